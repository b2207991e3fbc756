/*
 * Builds an editing form for an address DTO: a required name field, one field per enabled address
 * part (country as a select of known countries, the rest as text), subclass hooks, and optionally
 * a map. Edits to address fields go through onFieldChanged, which either clears the model's
 * location, hides a possibly stale static map, or, once manuallyAdjustLocation has switched to a
 * dynamic map, geocodes the changed address and stores the result through updateAddressModel.
 * previousSnapshot is shared by onFieldChanged, manuallyAdjustLocation and shouldLocateBeforeSave,
 * so geocoding is only asked for when the enabled address values differ from the last check. All
 * fields are built from the constructor, so subclass overrides of the hooks run before the
 * subclass constructor body.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;

public abstract class BaseAddressForm<DTO extends GeoLocatedAddressDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {

    /**
     * Decides which address parts are enabled and required, whether a map is used, and the default
     * country passed to geocoding.
     */
    private AddressConfigurationData configuration;
    private TextField name;
    private Map<AddressFields, Field<String>> addressFieldControls;
    /**
     * Static map image; null when the DTO gave no static map or after manuallyAdjustLocation, and
     * used together with mapHolder to tell whether any map exists.
     */
    private Widget map;
    /**
     * Dynamic map, created only by manuallyAdjustLocation.
     */
    private GoogleMapHolder mapHolder;
    private WidgetField mapField;
    /**
     * Set by manuallyAdjustLocation and never reset in this class; it switches onFieldChanged to
     * geocoding and makes shouldLocateBeforeSave return false.
     */
    private boolean manuallyLocated;
    /**
     * Enabled address values at the last check; null makes the next onFieldChanged treat the
     * address as changed.
     */
    private AddressHelper.AddressSnapshot previousSnapshot;

    @SuppressWarnings("all")
    public BaseAddressForm(final D dataEntity, AddressConfigurationData configuration) {
        super(dataEntity);
        this.configuration = configuration;
        addressFieldControls = new HashMap<AddressFields, Field<String>>();
        final DTO dto = dataEntity.getDto();
        // Taken from the initial DTO so that only later edits count as changes.
        previousSnapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), dto);
        initializeFields();
    }

    protected void initializeFields() {
        DTO dto = getModel();

        // Name
        name = bind(UserAddressDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        add(name);
        preprocessField(name);

        // Other fields
        final List<AddressFields> enabledAddressFields = configuration.getEnabledAddressFields();
        // The check is needed because EnumSet.copyOf throws on an empty collection that is not an
        // EnumSet.
        if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
            // Fields are laid out in AddressFields declaration order, not configuration order, and
            // duplicates in the list collapse to one field.
            Set<AddressFields> sortedFields = EnumSet.copyOf(enabledAddressFields);
            for (AddressFields addressField : sortedFields) {
                Field<String> field;
                if (addressField == AddressFields.COUNTRY) {
                    // Create as a select field
                    field = buildCountryField();
                } else {
                    // Create as a regular text field
                    field = new TextField();
                    field.setSize(FieldSize.LARGE);
                }
                // Set required and bind the DTO property
                if (configuration.getRequiredAddressFields().contains(addressField)) {
                    field.setRequired(true);
                }
                bind(AddressHelper.getDTOPropertyForField(addressField), field);
                field.setLabel(AddressHelper.resolveKey(enabledAddressFields, addressField));
                add(field);
                preprocessField(field);
                final Field<String> finalField = field;
                // Only address fields get this handler; editing the name neither clears the
                // location nor triggers geocoding.
                field.addChangeHandler(event -> onFieldChanged(false));
                addressFieldControls.put(addressField, finalField);
            }
        }

        // Runs after the address fields and before the map, so subclass fields appear between
        // them.
        initializeFieldsBeforeMap();

        // Add a static map
        if (isUseMap()) {
            // A null descriptor leaves map null; the empty map field is still added, hidden, so
            // manuallyAdjustLocation can reuse it.
            final GoogleMapsHelper.StaticMapDescriptor staticMap = GoogleMapsHelper.staticMap(dto);
            map = staticMap == null ? null : staticMap.image(UIHelper.LARGE_MAP_WIDTH, UIHelper.LARGE_MAP_HEIGHT);
            mapField = new WidgetField("", map);
            add(mapField);
            setVisible(mapField, map != null);
        }
    }

    protected void initializeFieldsBeforeMap() {
        // Do nothing. This might be implemented by subclasses
    }

    /**
     * Hook called for the name field and each address field right after it is added; the map field
     * does not pass through it.
     */
    protected void preprocessField(final Field<?> field) {
    }

    private SingleSelectionField<String> buildCountryField() {
        SingleSelectionField<String> country = new SingleSelectionField<String>(message(AddressFields.COUNTRY.getMessageKey()));
        // Empty is allowed, so no country need be chosen; option values are the country map keys
        // and labels its values.
        country.setAllowEmpty(true);
        Map<String, String> countries = Alnovel.getCountries();
        LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);
        country.setOptionResolver(new ValueOptionResolver<String>(resolver));
        country.setOptions(countries.keySet());
        return country;
    }

    /**
     * initMap is true only when called from manuallyAdjustLocation, asking for the dynamic map to
     * be initialised after a successful geocode.
     */
    private void onFieldChanged(boolean initMap) {
        if (mapHolder == null && map == null) {
            // No need to handle changes when we don't have any map
            updateAddressModel(null);
            return;
        }

        // If we have a map but it hasn't been manually located, hide the map, as it could be out of sync with the current address
        if (!manuallyLocated) {
            setVisible(mapField, false);
            return;
        }

        // Check if the address somehow changed (to avoid a geocoding call if the name changed, for instance)
        final AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), getModel());
        // A null previous snapshot always counts as changed; an unchanged address leaves the map
        // and location as they are.
        if (previousSnapshot == null || !previousSnapshot.equals(snapshot)) {
            previousSnapshot = snapshot;
            // The address changed: the map is shown only if a location is found
            final Consumer<LatLongDTO> updateAction = result -> {
                setVisible(mapField, result != null);
                updateAddressModel(result);
            };

            // If the address can't be localized (because there are not enough fields), simply ensure location is empty
            if (!AddressHelper.isLocalizable(getModel())) {
                Notification.error(Translation.message(UsersKeys.Addresses.LOCATE_FAILED));
                updateAction.accept(null);
                return;
            }

            // Locate according to the new address
            mapHolder.locate(configuration.getDefaultCountry(), RpcCallback.callback(
                    result -> {
                        updateAction.accept(result);
                        // When an old map existed, initialize it
                        if (initMap) {
                            mapHolder.initMap();
                        }
                    }, caught -> {
                        updateAction.accept(null);
                    }
            ));
        }
    }

    public boolean isUseMap() {
        return configuration.isUseMap();
    }

    /**
     * Geocodes the current model through the modal helper, which forwards the located point or
     * failure to the callback.
     */
    public void locate(LocalizeAddressInformation info, RpcCallback<LatLongDTO> callback) {
        info.locate(new AddressDTOMapInfoProvider(getModel()), configuration.getDefaultCountry(), callback);
    }

    /**
     * Replaces any static map with a dynamic one and from then on keeps the location in step with
     * address edits.
     */
    public void manuallyAdjustLocation() {
        manuallyLocated = true;
        map = null;
        mapHolder = GoogleMapsHelper.instance().newMapHolder(new AddressDTOMapInfoProvider(getModel()), GoogleMapHolder.Format.DYNAMIC, UIHelper.LARGE_MAP_WIDTH, UIHelper.LARGE_MAP_HEIGHT);
        mapHolder.setSingleMark(true);
        if (mapField == null) {
            mapField = new WidgetField("", mapHolder);
            add(mapField);
        } else {
            mapField.setWidget(mapHolder);
        }
        // An address with no location is geocoded even when unchanged, so the dynamic map gets a
        // place; a located one keeps its location, which the new map shows.
        if (getModel().isLocated()) {
            setVisible(mapField, true);
        } else {
            previousSnapshot = null;
        }
        // If the address is located and unchanged since the last snapshot, no geocoding happens
        // here, so initMap is not called from this path.
        onFieldChanged(true);
    }

    /**
     * Only for the static-map flow: returns true when the enabled address values changed since the
     * last snapshot or the entity DTO is not located, and stores the new snapshot, so a second
     * call with no edits on a located DTO returns false. previousSnapshot is non-null here because
     * only manuallyAdjustLocation nulls it, and that also sets manuallyLocated.
     */
    public boolean shouldLocateBeforeSave() {
        if (!manuallyLocated && isUseMap()) {
            AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(
                    configuration.getEnabledAddressFields(), getModel());
            boolean hasChanged = !previousSnapshot.equals(snapshot);
            previousSnapshot = snapshot;
            if (!hasChanged && data.getDto().isLocated()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The located flag mirrors whether a location was given; a null model is ignored.
     */
    public void updateAddressModel(LatLongDTO location) {
        GeoLocatedAddressDTO address = getModel();
        if (address != null) {
            address.setLocated(location != null);
            address.setLocation(location);
        }
    }
}
