/*
 * Supplies the building blocks that subclasses call to assemble a user registration form:
 * username, mobile and landline phone fields, password fields, temporary image uploads and address
 * fields. Each is bound to the AbstractUserRegistrationDTO model or to the address DTO held in the
 * registration data. Address handling is the stateful part. addAddressFields creates one control
 * per enabled address field, optionally behind a checkbox that toggles them, and records a
 * snapshot of the address. shouldLocalizeBeforeSave later compares a fresh snapshot against that
 * one to decide whether to geolocate, so addAddressFields must run before it.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.MultiTempImagesUpload;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;

/**
 * Common fields on every registration form
 */
public abstract class AbstractRegistrationForm extends AbstractUserForm {
    /**
     * Created only for transient models whose data allow images.
     */
    private MultiTempImagesUpload imagesUpload;

    protected AbstractRegistrationData data;
    /**
     * May be null; isAddressRequired then reports that no address is required.
     */
    protected AddressConfigurationData addressConfigurationData;

    protected TextField username;
    protected PhoneNumberField mobilePhone;
    protected BooleanField mobilePhoneEnabledForSms;
    protected PhoneNumberField landlinePhone;
    protected SingleSelectionField<PhoneDTO> selectSmsPhone;
    /**
     * Holds one control per enabled address field. addAddressFields fills it, and the checkbox
     * handler walks it to toggle the controls.
     */
    private Map<AddressFields, Field<String>> addressFieldControls;
    /**
     * Holds the address state at the last comparison. addAddressFields sets it, and each
     * shouldLocalizeBeforeSave call that finds an address replaces it.
     */
    private AddressHelper.AddressSnapshot previousSnapshot;
    /**
     * Exists only when the configuration does not require an address; ticking it then makes the
     * address required.
     */
    private BooleanField addressCheckbox;

    public AbstractRegistrationForm(AbstractRegistrationData data) {
        super(data);
        this.data = data;
        this.addressConfigurationData = data.getAddressConfiguration();
    }

    public boolean canLocalize() {
        // All three conditions must hold. isAddressRequired is false for a null configuration, so
        // the isUseMap call is reached only when the configuration is present.
        if (isAddressRequired() && data.isCanCreateAddress() && addressConfigurationData.isUseMap()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the address form data, if any
     */
    public UserAddressDTO getAddress() {
        final UserAddressData addressData = data.getAddressData();
        return addressData == null ? null : addressData.getDto();
    }

    @Override
    public AbstractUserRegistrationDTO getModel() {
        return (AbstractUserRegistrationDTO) super.getModel();
    }

    public boolean isAddressRequired() {
        if (addressConfigurationData == null) {
            return false;
        }

        // The checkbox counts only once it has been created, so before addAddressFields runs only
        // the configuration decides.
        if (addressConfigurationData.isRequiredAddress() || (addressCheckbox != null && addressCheckbox.getValue())) {
            return true;
        }

        return false;
    }

    public boolean shouldLocalizeBeforeSave() {
        // Returns true when the enabled address fields differ from the previous snapshot, or when
        // they are unchanged but the address is not yet located. Example: after the user edits the
        // street, the first call returns true. Once the address is located, a second call with no
        // further edits returns false, because the first call stored the new snapshot. Returns
        // false when there is no address.
        final UserAddressDTO address = getAddress();
        if (address != null) {
            final AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(data.getAddressConfiguration().getEnabledAddressFields(), address);
            final boolean hasChanged = !previousSnapshot.equals(snapshot);
            previousSnapshot = snapshot;
            if (!hasChanged && address.isLocated()) {
                // The address hasn't changed - don't locate
                return false;
            }
            return true;
        }
        return false;
    }

    protected void addAddressCheckbox() {
        addressCheckbox = new BooleanField();
        // Toggling shows or hides every address control, reapplies its configured required flag
        // and resets its value to the configured default. Values typed before unticking are
        // therefore discarded.
        addressCheckbox.addChangeHandler(event -> {
            for (AddressFields f : addressFieldControls.keySet()) {
                Field<String> addressField = addressFieldControls.get(f);
                setVisible(addressField, addressCheckbox.getValue());
                boolean required = data.getAddressConfiguration().getRequiredAddressFields().contains(f);
                addressField.setRequired(required);

                setDefaultAddressValue(f, addressField);
            }
        });
        addressCheckbox.setLabel(message(UsersKeys.Addresses.ADDRESS_SINGLE_LINE));
        add(addressCheckbox);
    }

    protected void addAddressFields() {
        // When address creation is allowed, this requires the registration data to carry an
        // address, because default values are written straight into it.
        if (!data.isCanCreateAddress()) {
            return;
        }

        final List<AddressFields> addressFields = data.getAddressConfiguration().getEnabledAddressFields();
        addressFieldControls = new HashMap<>();
        // EnumSet.copyOf rejects an empty collection that is not an EnumSet, hence the empty
        // fallback. The EnumSet also orders the fields by enum declaration order rather than
        // configuration order.
        Set<AddressFields> sortedFields = CollectionHelper.isEmpty(addressFields) ? new HashSet<>() : EnumSet.copyOf(addressFields);
        final AddressDTO address = getAddress();

        // For an optional address, the checkbox is added before the fields and later controls
        // their visibility.
        if (!addressConfigurationData.isRequiredAddress()) {
            addAddressCheckbox();
        }

        for (AddressFields addressField : sortedFields) {
            final Field<String> field;

            if (addressField == AddressFields.COUNTRY) {
                // This is special - it has to be a select field with a
                // value -> label resolver
                field = buildCountryField(addressField);
            } else {
                final MessageKey key = AddressHelper.resolveKey(addressFields, addressField);
                field = new TextField(message(key));
                final Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(addressField);
                // Writes the configured default into the address before binding, so the field
                // opens showing it.
                final String value = AddressHelper.getDefaultValue(addressField, data.getAddressConfiguration());
                address.set(property, value);
                field.setSize(FieldSize.LARGE);
                field.bind(address, property);
                field.setName(NestedProperty.nested(AbstractUserRegistrationDTO.ADDRESSES, property).getName());
            }
            add(field);
            // Required flags are set here only when the address itself is required; for an
            // optional address, the checkbox handler sets them.
            if (addressConfigurationData.isRequiredAddress() && CollectionHelper.isNotEmpty(data.getAddressConfiguration().getRequiredAddressFields())) {
                boolean required = data.getAddressConfiguration().getRequiredAddressFields().contains(addressField);
                field.setRequired(required);
            }
            addressFieldControls.put(addressField, field);
        }
        // Unticks the checkbox and fires the change event so the handler runs once, hiding the
        // fields and resetting them to their defaults.
        if (addressCheckbox != null) {
            addressCheckbox.setValue(false);
            addressCheckbox.fireChangeEvent();
        }
        // The baseline is taken after the defaults are applied, so untouched defaults do not count
        // as an edit.
        previousSnapshot = AddressHelper.snapshot(addressFields, getAddress());
    }

    protected void addImages() {
        // Images are offered only for a transient model whose data permit them, capped at the
        // configured maximum.
        if (getModel().isTransient() && data.isCanCreateImages()) {
            imagesUpload = bind(AbstractUserRegistrationDTO.UPLOADED_IMAGES, new MultiTempImagesUpload(message(UsersKeys.Users.IMAGES), TempImageTarget.USER_REGISTRATION));
            imagesUpload.setMaxItems(data.getMaxImages());
            add(imagesUpload);
        }
    }

    protected void addPasswords() {
        // A fresh list is assigned before the helper adds the password fields that fill it.
        getModel().setPasswords(new ArrayList<>());
        UserRegistrationFormHelper.addPasswordFields(this, data.getPasswordsData(), getModel().getPasswords());
    }

    protected void addPhones() {
        if (data.isCanCreateMobilePhone()) {
            final MobilePhoneData mobileData = data.getMobilePhoneData();

            mobilePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_MOBILE), mobileData);
            mobilePhone.setName(AbstractUserRegistrationDTO.MOBILE_PHONES.getName());
            mobilePhone.setAcceptNestedValidationErrors(true);
            mobilePhone.setRequired(data.isMobileRequired());
            add(mobilePhone);

            // The SMS control is added only when manual verification is allowed, and is given the
            // phone's verified flag.
            if (mobileData.isCanManuallyVerify()) {
                mobilePhone.addEnableForSms(mobileData.isVerified());
            }
        }

        if (data.isCanCreateLandlinePhone()) {
            landlinePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_LANDLINE), data.getLandLinePhoneData());
            landlinePhone.setName(AbstractUserRegistrationDTO.LAND_LINE_PHONES.getName());
            landlinePhone.setAcceptNestedValidationErrors(true);
            landlinePhone.setRequired(data.isLandLineRequired());
            add(landlinePhone);
        }
    }

    /**
     * Adds the username field, if this form supports it. This method is invoked by subclasses at the appropriated block for this field
     */
    protected void addUsernameField() {
        // A generated username needs no input field.
        if (data.isGeneratedUsername()) {
            // No username?
            return;
        }

        UserProfileFieldActions loginNameActions = CustomFieldHelper.findActions(BasicProfileField.LOGIN_NAME, data.getProfileFieldActions());
        // The field is also skipped when there are no actions for the login name or they do not
        // allow viewing it. Otherwise it is always required.
        if (loginNameActions == null || !loginNameActions.isView()) {
            // No view login?
            return;
        }

        username = bind(AbstractUserRegistrationDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));

        username.setRequired(true);
        username.setSize(FieldSize.LARGE);
        add(username);
    }

    private Field<String> buildCountryField(AddressFields field) {
        final Map<String, String> countries = Alnovel.getCountries();
        final LabelResolver<String> resolver = new MappingLabelResolver<>(countries);

        // The options are the country map's keys, shown with labels looked up in the same map; an
        // empty choice is allowed.
        final SingleSelectionField<String> country = new SingleSelectionField<String>(message(field.getMessageKey()));
        country.setAllowEmpty(true);
        country.setOptionResolver(new ValueOptionResolver<>(resolver));
        // As with the text fields, the configured default country is written into the address
        // before binding.
        getAddress().setCountry(AddressHelper.getDefaultValue(field, data.getAddressConfiguration()));
        country.bind(getAddress(), AddressHelper.getDTOPropertyForField(field));
        country.setSize(FieldSize.LARGE);
        country.setOptions(countries.keySet());
        country.setName(NestedProperty.nested(AbstractUserRegistrationDTO.ADDRESSES, UserAddressDTO.COUNTRY).getName());
        return country;
    }

    /**
     * Overwrites whatever value the bound bean and the field hold with the configured default.
     */
    private void setDefaultAddressValue(AddressFields f, Field<String> addressField) {
        // Runs for every control from the checkbox handler, whichever way the checkbox is toggled.
        final String defaultValue = AddressHelper.getDefaultValue(f, data.getAddressConfiguration());
        addressField.getBoundBean().set(addressField.getBoundProperty(), defaultValue);
        addressField.setValue(defaultValue);
    }

}
