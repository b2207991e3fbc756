/*
 * Shows a user's addresses read-only, each as a section with a status note, an optional static
 * map, the enabled address parts in AddressFields order, contact info and custom values, and
 * action buttons. Setting a default calls the RPC service, reloads the list data and redraws;
 * removal is handed to the listener set through setRemoveListener; edit or view navigates to the
 * details page. An empty list shows one message section whose wording depends on whether the list
 * belongs to the logged user.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.rpc.users.UserAddressRpcService;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class UserAddressResults extends SimpleForm {

    /**
     * Not checked for null: it must be set before a remove button is clicked, and remove buttons
     * exist only for users managing addresses.
     */
    private Consumer<UserAddressVO> removeListener;

    private UserAddressRpcService addressService = UserAddressRpcService.get();
    private UserAddressListData data;
    private AddressConfigurationData configData;
    /**
     * Owner of the addresses, compared with the logged user for the empty message and used to
     * locate the list on reload.
     */
    private Long userId;

    public UserAddressResults(UserAddressListData data, AddressConfigurationData configData, Long userId) {
        this.data = data;
        this.userId = userId;
        this.configData = configData;
        setWidth("100%");
        render();
    }

    public void setRemoveListener(Consumer<UserAddressVO> removeListener) {
        this.removeListener = removeListener;
    }

    private void render() {
        clear();
        final List<? extends GeoLocatedAddressVO> addresses = data.getAddresses();
        if (CollectionHelper.isEmpty(addresses)) {
            // Show empty results to the user
            FieldsPanel panel = new FieldsPanel();
            // The logged user's own list and another user's list get different empty messages.
            String label = Translation.message(LoggedUser.getUserId().equals(userId) ? UsersKeys.Addresses.NO_ADDRESS : UsersKeys.Addresses.NO_USER_ADDRESS);
            panel.startSection(label);
            add(panel);
            return;
        }
        showAddresses();
    }

    private void setDefault(UserAddressVO address) {
        // Only this object is flagged locally; the displayed flags come from the list reloaded
        // after the call succeeds.
        address.setDefaultAddress(true);
        addressService.markAsDefault(address.getId(), result ->
                addressService.getAddressListData(UsersHelper.getLocator(userId), addressListData -> {
                    data = addressListData;
                    Notification.information(Translation.message(UsersKeys.Addresses.NEW_DEFAULT_SET));
                    showAddresses();
                }));
    }

    private void showAddresses() {
        clear();
        List<? extends GeoLocatedAddressVO> addresses = data.getAddresses();
        if (!CollectionHelper.isEmpty(addresses)) {
            add(new HorizontalRule());
        }
        for (GeoLocatedAddressVO locatedAddress : addresses) {
            // Every entry is assumed to be a UserAddressVO.
            UserAddressVO address = (UserAddressVO) locatedAddress;
            // Stays a single space when the address is neither default nor hidden.
            StringBuilder addressInfoStr = new StringBuilder(" ");
            boolean isDefault = address.isDefaultAddress();
            // Hidden only counts when privacy is enabled.
            boolean hidden = data.isEnablePrivacy() && address.isHidden();
            // An address both default and hidden gets the combined message, not two.
            if (isDefault && hidden) {
                addressInfoStr.append(Translation.message(UsersKeys.Addresses.DEFAULT_AND_PRIVATE_ADDRESS));
            } else if (isDefault) {
                addressInfoStr.append(Translation.message(UsersKeys.Addresses.DEFAULT_ADDRESS));
            } else if (hidden) {
                addressInfoStr.append(Translation.message(UsersKeys.Addresses.IS_HIDDEN));
            }
            String label = address.getName();
            startSection(label, addressInfoStr.toString());

            // Add the map
            if (configData.isUseMap()) {
                GeoLocatedAddressVOMapInfoProvider infoProvider = new GeoLocatedAddressVOMapInfoProvider(address);
                add(GoogleMapsHelper.instance().newMapHolder(infoProvider, GoogleMapHolder.Format.STATIC));
            }

            final List<AddressFields> enabledAddressFields = configData.getEnabledAddressFields();
            if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
                // EnumSet.copyOf throws on an empty list, hence the check above, and gives the
                // same order as the edit form.
                Set<AddressFields> sortedFields = EnumSet.copyOf(enabledAddressFields);
                for (AddressFields field : sortedFields) {
                    final MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
                    if (field == AddressFields.COUNTRY) {
                        // The country is a select box! Show as the label, not value
                        LabelResolver<String> cresolver = new MappingLabelResolver<String>(Alnovel.getCountries());
                        String country = cresolver.resolveLabelFor(address.getCountry());
                        addValue(key, country);
                    } else {
                        addValue(key, AddressHelper.getValue(field, address));
                    }
                }
            }

            final AddressContactInfoVO contactInfo = address.getContactInfo();
            // The landline extension is not displayed here, only the phone.
            if (data.isContactInfoEnabled() && contactInfo != null) {
                // Show address contact info values
                addValue(UsersKeys.ContactInfos.EMAIL, contactInfo.getEmail());
                addValue(UsersKeys.ContactInfos.MOBILE_PHONE, contactInfo.getMobilePhone());
                addValue(UsersKeys.ContactInfos.LAND_LINE_PHONE, contactInfo.getLandLinePhone());

                if (CollectionHelper.isNotEmpty(contactInfo.getCustomValues())) {
                    for (CustomFieldValueVO fieldValue : contactInfo.getCustomValues()) {
                        SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(fieldValue);
                        // Custom values whose view widget is missing or empty are skipped.
                        if (viewWidget != null && viewWidget.getWidget() != null) {
                            addWidget(fieldValue.getField().getName(), viewWidget);
                        }
                    }
                }
            }

            FieldsPanel bottomPanel = new FieldsPanel();
            // Remove and set-default are offered only to users managing addresses; set-default is
            // left out for the current default.
            if (data.isManagesAddresses()) {
                // Remove
                ActionButton delete = new ActionButton(Translation.message(GeneralKeys.Ui.REMOVE));
                delete.addClickHandler((ClickEvent event) -> {
                    removeListener.accept(address);
                });

                // Set default
                if (!isDefault) {
                    // If the address is already a default address, hide the button
                    ActionButton setDefault = new ActionButton(Translation.message(UsersKeys.Addresses.SET_DEFAULT));
                    setDefault.addClickHandler((ClickEvent event) -> {
                        setDefault(address);
                    });
                    bottomPanel.addAction(setDefault, ActionPanel.Position.RIGHT);
                }
                bottomPanel.addAction(delete, ActionPanel.Position.RIGHT);
            }
            // Edit
            ActionButton editOrView = new ActionButton(Translation.message(
                    data.isManagesAddresses() || data.isCanManagePrivacy() ? GeneralKeys.Ui.EDIT : GeneralKeys.Ui.VIEW));
            editOrView.addClickHandler((ClickEvent event) -> {
                Navigation.push(AddressesPageAnchor.DETAILS, "id", address.getId());
            });
            bottomPanel.addAction(editOrView, ActionPanel.Position.RIGHT);
            add(bottomPanel);
        }
        clearFloats();
    }
}
