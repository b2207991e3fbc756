/*
 * Builds the GWT form that edits one channel's ChannelConfigurationDTO. It binds each widget to a
 * DTO property and creates only the fields that the ChannelConfigurationData allows for that
 * channel: access, identity providers, payments, receiving payments, credentials, PIN and IP
 * whitelist. When an inherited configuration exists, each field's view widget gets the inherited
 * value. The constructor builds and wires the fields, and initialize adds them in sections and
 * registers the payment handlers, so initialize has to run before updateFields when payments or
 * POS are enabled. Change handlers that call one another keep visibility and option lists
 * consistent, and updateFields replays them by firing change events. onBeforeSave then rewrites
 * the model so hidden or empty choices are stored in normalized form.
 */
package org.alnovel.client.app.system.channelconfigurations;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AvailabilityField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.EnumLabelResolver;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Availability;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.PinChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Specialized form for channel configurations. This implementation is complex and must
 * handle many particularities of each specific channel.
 */
public class ChannelConfigurationForm extends DTOForm<ChannelConfigurationDTO, ChannelConfigurationData> {

    /*
     * Some instance variables where many methods need them
     */
    protected boolean accessEnabled;
    /**
     * True only when the data offers payment principal types and the channel is not easy invoice.
     * For easy invoice the payment principal types field goes into the access section instead, and
     * no payments section is built.
     */
    protected boolean paymentEnabled;
    /**
     * True when the data offers principal types for receiving payments. It gates both the
     * construction of the receive-payment fields and the receive payments section in initialize.
     */
    protected boolean posEnabled;

    /*
     * The general fields
     */
    protected ChannelInheritanceControl inheritanceControl;

    /**
     * Bound to the ENABLED property. Its change handler reruns updateFields, which shows or hides
     * every other field according to the effective enabled state. Its details widget carries the
     * inheritance control.
     */
    protected BooleanField enabled;
    /**
     * Its option list depends on whether the channel can be disabled.
     */
    protected SingleSelectionField<UserChannelAccess> userAccess;

    /**
     * Created only for EASY_INVOICE and TICKET channels that also have access principal types. A
     * null value here makes updateLogin return without touching any visibility.
     */
    protected SingleSelectionField<Boolean> allowLogin;
    /**
     * Required selection among the access principal types. Its change handler hides the access
     * credentials when the only selected type is an access client.
     */
    protected MultiSelectionField<PrincipalTypeVO> principalTypes;
    /**
     * Absent when the default principal type availability is DISABLED. Its options exclude access
     * clients and the trusted device type.
     */
    protected SingleSelectionField<PrincipalTypeVO> defaultPrincipalType;
    /**
     * Created only when the data lists identity providers, together with the registration field
     * below.
     */
    protected MultiSelectionField<IdentityProviderVO> identityProviders;
    protected SingleSelectionField<RegistrationWithIdentityProviders> registrationWithIdentityProviders;

    /**
     * Built in one of two places: in the access block for easy invoice, or in the payments block
     * when paymentEnabled. paymentEnabled is false for easy invoice, so at most one of the two
     * bindings is made.
     */
    protected MultiSelectionField<PrincipalTypeVO> paymentPrincipalTypes;
    /**
     * This field, the contacts field and the default identification method field exist only when
     * the data has identification methods.
     */
    protected BooleanField autocompleteOnPayment;
    protected BooleanField contactsOnPayment;
    protected BooleanField allowScanQRCodeOnPayment;
    /**
     * The handler built by addChangeHandler recomputes its options, keeping only the
     * identification methods that the other payment fields make usable.
     */
    protected RadioButtonGroupField<IdentificationMethod> defaultPaymentIdMethod;
    /**
     * Once the payment handler has run, this field is offered only the currently selected payment
     * principal types. Its value is cleared when it is no longer among them.
     */
    protected SingleSelectionField<PrincipalTypeVO> defaultPaymentPrincipalType;

    /**
     * Receive-payment counterparts of the payment fields above. They are built only when
     * posEnabled and are driven by receivePaymentChangeHandler.
     */
    protected MultiSelectionField<PrincipalTypeVO> receivePrincipalTypes;
    protected BooleanField autocompleteOnReceivePayment;
    protected BooleanField contactsOnReceivePayment;
    protected BooleanField allowScanQRCodeOnReceivePayment;
    protected RadioButtonGroupField<IdentificationMethod> defaultReceivePaymentIdMethod;
    protected SingleSelectionField<PrincipalTypeVO> defaultReceivePaymentPrincipalType;

    /**
     * Access credential field. Its change handler keeps the secondary password different from it
     * and refreshes the PIN information texts.
     */
    protected SingleSelectionField<PasswordTypeVO> accessPassword;
    /**
     * Offers null, DISABLED, OPTIONAL and REQUIRED. Null is labelled as none and means no second
     * factor, and onBeforeSave stores it as DISABLED.
     */
    protected AvailabilityField secondaryAccessDevice;
    // Hidden when secondaryAccessDevice is null or REQUIRED
    protected SingleSelectionField<PasswordTypeVO> secondaryAccessPassword;

    // Only when the confirmation credential supports devices
    protected AvailabilityField confirmationDevice;
    // Required when confirmationDevice is DISABLED or OPTIONAL
    protected SingleSelectionField<PasswordTypeVO> confirmationPassword;

    // Only on stateful channels
    protected BooleanField confirmationPasswordOncePerSession;
    // Only on stateful channels which can activate trusted devices or use a secondary credential
    protected BooleanField skipConfirmationForTrustedDevices;

    // Only if the channel can activate trusted devices
    protected BooleanField requireAuthenticationForDeviceConfirmation;
    // This one only appears if secondaryAccessDevice is missing (null)
    protected BooleanField requireTrustedDeviceForLogin;

    // Only if the channel has an IP whitelist
    protected CheckBoxWrapperField<String> ipWhitelist;

    // Only supported on stateful channels
    protected TimeIntervalField sessionTimeout;

    /**
     * Handlers returned by addChangeHandler in initialize. updateFields invokes them directly with
     * a null event, so they must be assigned before updateFields runs with payments or POS
     * enabled.
     */
    private ChangeHandler paymentChangeHandler;
    private ChangeHandler receivePaymentChangeHandler;
    /**
     * Created only when the data lists principal types that allow a QR code.
     */
    private MultiSelectionField<PrincipalTypeVO> principalTypesAllowingQrCode;


    /**
     * Not bound to any DTO property. Its value decides whether the model holds pinConfiguration or
     * null, both in updatePinConfigurationFields and in onBeforeSave.
     */
    private BooleanField enablePin;
    /**
     * The three PIN fields are bound to the pinConfiguration object rather than to the form model.
     * Their edits stay there until the model is pointed at that object.
     */
    private IntegerField pinLength;
    private IntegerField maxPinTries;
    private TimeIntervalField pinExpiresAfter;
    /**
     * Holds either the DTO's own PIN configuration or a default one. It is kept while the PIN is
     * disabled, so turning the PIN back on restores the values typed before.
     */
    private PinChannelConfigurationDTO pinConfiguration;

    /**
     * The data must carry a DTO with a channel. The inherited configuration may be null, in which
     * case no field receives a view value from it.
     */
    public ChannelConfigurationForm(final ChannelConfigurationData data) {
        super(data, true);
        // Resolves the built-in channel from the channel's internal name. The isPay flag only
        // decides whether the allow login field is created.
        BuiltInChannel builtIn = BuiltInChannel.getByInternalName(data.getDto().getChannel().getInternalName());
        boolean isPay = ObjectHelper.isOneOf(builtIn, BuiltInChannel.EASY_INVOICE, BuiltInChannel.TICKET);

        accessEnabled = CollectionHelper.isNotEmpty(data.getAccessPrincipalTypes());
        paymentEnabled = CollectionHelper.isNotEmpty(data.getPaymentPrincipalTypes()) && !easyInvoice();
        // POS fields depend only on the data offering receive-payment principal types.
        posEnabled = CollectionHelper.isNotEmpty(data.getPosPrincipalTypes());

        ChannelConfigurationDTO dto = data.getDto();
        ChannelConfigurationDTO inherited = data.getInherited();

        // General
        inheritanceControl = new ChannelInheritanceControl(dto, inherited);
        // Toggling "define" sets editability to the model's defined flag and re-derives the PIN
        // checkbox. It then recomputes all visibility through updateFields.
        inheritanceControl.addDefineValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                ChannelConfigurationDTO dto = getModel();
                setEditable(dto.isDefined());

                // The checkbox is checked when a PIN configuration exists: the model's own one
                // when defined, otherwise the inherited one.
                PinChannelConfigurationDTO pinConf = dto.isDefined() ? dto.getPinConfiguration() : data.getInherited().getPinConfiguration();
                if (enablePin != null) {
                    enablePin.setValue(pinConf != null);
                }

                // Runs after the PIN checkbox update, so updatePinConfigurationFields inside it
                // sees the new checkbox value.
                updateFields();

            }
        });
        // The inheritance control is shown only when the data is editable.
        inheritanceControl.setVisible(data.isEditable());

        enabled = bind(ChannelConfigurationDTO.ENABLED, new BooleanField(message(SystemKeys.ChannelConfigurations.ENABLED)));
        enabled.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateFields();
            }
        });
        // Each "inherited != null" block in the constructor hands the inherited value to the
        // field's view widget. The same pattern repeats for most fields below.
        if (inherited != null) {
            enabled.setValueForViewWidget(inherited.isEnabled());
        }
        enabled.setDetailsWidget(inheritanceControl);
        if (CollectionHelper.isNotEmpty(data.getPrincipalTypesAllowingQrCode())) {
            principalTypesAllowingQrCode = bind(ChannelConfigurationDTO.PRINCIPAL_TYPES_ALLOWING_QR_CODE,
                    new MultiSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS)));
            principalTypesAllowingQrCode.setOptions(data.getPrincipalTypesAllowingQrCode());
            if (inherited != null) {
                principalTypesAllowingQrCode.setValueForViewWidget(inherited.getPrincipalTypesAllowingQrCode());
            }
        }
        userAccess = bind(ChannelConfigurationDTO.USER_ACCESS, new SingleSelectionField<UserChannelAccess>(message(SystemKeys.ChannelConfigurations.USER_ACCESS)));
        // Allowing empty only provides the "please select" entry. Because the field is required, a
        // choice must still be made.
        userAccess.setAllowEmpty(true);
        userAccess.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        userAccess.setRequired(true);
        // When the channel cannot be disabled, only DEFAULT_ENABLED and ENFORCED_ENABLED are
        // offered, so no disabling choice exists.
        if (data.isCanDisable()) {
            userAccess.setOptions(Arrays.asList(UserChannelAccess.values()));
        } else {
            userAccess.setOptions(Arrays.asList(UserChannelAccess.DEFAULT_ENABLED, UserChannelAccess.ENFORCED_ENABLED));
        }

        if (inherited != null) {
            userAccess.setValueForViewWidget(inherited.getUserAccess());
        }

        // One availability controls three default principal type fields at once: DISABLED builds
        // none of them, and REQUIRED makes each of them required.
        Availability defaultAvailability = data.getDefaultPrincipalTypeAvailability();
        // For the payment and receive-payment defaults, the empty entry reads "no default" when
        // OPTIONAL and "please select" for any other availability. The access default field below
        // uses the "no default" label regardless.
        String emptyDefaultPrincipalTypeLabel = message(defaultAvailability == Availability.OPTIONAL ? SystemKeys.ChannelConfigurations.NO_DEFAULT_PRINCIPAL_TYPE : GeneralKeys.Ui.PLEASE_SELECT);

        // Access
        if (accessEnabled) {
            if (isPay) {
                // Offers true and false, with labels taken from the enable and disable keys rather
                // than plain yes and no.
                allowLogin = bind(ChannelConfigurationDTO.ALLOW_LOGIN, new SingleSelectionField<Boolean>(message(SystemKeys.ChannelConfigurations.ALLOW_LOGIN)));
                allowLogin.setOptionResolver(new ValueOptionResolver<Boolean>(new BooleanLabelResolver(SystemKeys.ChannelConfigurations.ALLOW_LOGIN_ENABLE, SystemKeys.ChannelConfigurations.ALLOW_LOGIN_DISABLE)));
                allowLogin.setOptions(Arrays.asList(true, false));
                // Changing allow login reruns updateLogin, which shows or hides the access fields.
                allowLogin.addChangeHandler(e -> updateLogin());
            }

            // Easy invoice uses its own label wording for the access principal types.
            principalTypes = bind(ChannelConfigurationDTO.PRINCIPAL_TYPES, new MultiSelectionField<PrincipalTypeVO>(message(easyInvoice() ? SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES_EASY_INVOICE : SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES)));
            principalTypes.setRequired(true);
            principalTypes.setOptions(data.getAccessPrincipalTypes());
            if (inherited != null) {
                principalTypes.setValueForViewWidget(inherited.getPrincipalTypes());
            }
            // Reruns the check that hides the access credentials when the selection is a single
            // access client type.
            principalTypes.addChangeHandler(this::principalTypeChangeHandler);
            // For easy invoice the payment principal types sit next to the access types.
            // paymentEnabled is false here, so the payments block below does not bind the field a
            // second time.
            if (easyInvoice()) {
                paymentPrincipalTypes = bind(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, new MultiSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES_EASY_INVOICE)));
                paymentPrincipalTypes.setOptions(data.getPaymentPrincipalTypes());
                if (inherited != null) {
                    paymentPrincipalTypes.setValueForViewWidget(inherited.getPaymentPrincipalTypes());
                }
            }
            // Required only when the availability is REQUIRED. With OPTIONAL, the empty "no
            // default" entry is a valid choice.
            if (defaultAvailability != Availability.DISABLED) {
                defaultPrincipalType = bind(ChannelConfigurationDTO.DEFAULT_PRINCIPAL_TYPE, new SingleSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.DEFAULT_PRINCIPAL_TYPE)));
                defaultPrincipalType.setAllowEmpty(true);
                defaultPrincipalType.setRequired(defaultAvailability == Availability.REQUIRED);
                defaultPrincipalType.setEmptyLabel(message(SystemKeys.ChannelConfigurations.NO_DEFAULT_PRINCIPAL_TYPE));
                // Options exclude ACCESS_CLIENT types and the trusted device type; see
                // getAccessPrincipalTypesForDefault.
                defaultPrincipalType.setOptions(getAccessPrincipalTypesForDefault());
                if (inherited != null) {
                    defaultPrincipalType.setValueForViewWidget(inherited.getDefaultPrincipalType());
                }
            }
        }

        // Identity providers
        if (CollectionHelper.isNotEmpty(data.getIdentityProviders())) {
            identityProviders = bind(ChannelConfigurationDTO.IDENTITY_PROVIDERS, new MultiSelectionField<IdentityProviderVO>(message(SystemKeys.ChannelConfigurations.IDENTITY_PROVIDERS)));
            identityProviders.setOptionResolver(new ValueOptionResolver<IdentityProviderVO>(new DisabledPropertyStyleNameResolver(IdentityProviderVO.ENABLED)));
            identityProviders.setOptions(data.getIdentityProviders());
            // Selecting providers can reveal the registration field; see updateIdentityProviders.
            identityProviders.addChangeHandler(e -> updateIdentityProviders());

            registrationWithIdentityProviders = bind(ChannelConfigurationDTO.REGISTRATION_WITH_IDENTITY_PROVIDERS, new SingleSelectionField<RegistrationWithIdentityProviders>(message(SystemKeys.ChannelConfigurations.REGISTRATION_WITH_IDENTITY_PROVIDERS)));
            // Every RegistrationWithIdentityProviders value is offered. Neither this field nor
            // identityProviders gets an inherited view value.
            registrationWithIdentityProviders.setOptions(Arrays.asList(RegistrationWithIdentityProviders.values()));
        }

        // Payments
        if (paymentEnabled) {
            paymentPrincipalTypes = bind(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, new MultiSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES)));
            paymentPrincipalTypes.setOptions(data.getPaymentPrincipalTypes());
            if (inherited != null) {
                paymentPrincipalTypes.setValueForViewWidget(inherited.getPaymentPrincipalTypes());
            }

            // Unlike the identification method fields, the QR code option does not depend on the
            // data having identification methods.
            allowScanQRCodeOnPayment = bind(ChannelConfigurationDTO.ALLOW_SCAN_QR_CODE_ON_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.ALLOW_SCAN_QR_CODE_ON_PAYMENT)));
            if (inherited != null) {
                allowScanQRCodeOnPayment.setValueForViewWidget(inherited.isAllowScanQrCodeOnPayment());
            }

            // The payment handler reads these three fields only under this same condition, so
            // their null values are never dereferenced when the condition is false.
            if (data.isHasIdentificationMethods()) {
                autocompleteOnPayment = bind(ChannelConfigurationDTO.AUTOCOMPLETE_ON_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_PAYMENT)));
                if (inherited != null) {
                    autocompleteOnPayment.setValueForViewWidget(inherited.isAutocompleteOnPayment());
                }

                contactsOnPayment = bind(ChannelConfigurationDTO.CONTACTS_ON_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.CONTACTS_ON_PAYMENT)));
                if (inherited != null) {
                    contactsOnPayment.setValueForViewWidget(inherited.isContactsOnPayment());
                }

                defaultPaymentIdMethod = bind(ChannelConfigurationDTO.DEFAULT_PAYMENT_ID_METHOD, new RadioButtonGroupField<IdentificationMethod>(message(SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_ID_METHOD)));
                defaultPaymentIdMethod.setOptions(Arrays.asList(IdentificationMethod.values()));
                if (inherited != null) {
                    defaultPaymentIdMethod.setValueForViewWidget(inherited.getDefaultPaymentIdMethod());
                }
            }

            // The options start as every payment principal type. The payment handler later narrows
            // them to the selected types.
            if (defaultAvailability != Availability.DISABLED) {
                defaultPaymentPrincipalType = bind(ChannelConfigurationDTO.DEFAULT_PAYMENT_PRINCIPAL_TYPE, new SingleSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_PRINCIPAL_TYPE)));
                defaultPaymentPrincipalType.setAllowEmpty(true);
                defaultPaymentPrincipalType.setRequired(defaultAvailability == Availability.REQUIRED);
                defaultPaymentPrincipalType.setEmptyLabel(emptyDefaultPrincipalTypeLabel);
                defaultPaymentPrincipalType.setOptions(data.getPaymentPrincipalTypes());
                if (inherited != null) {
                    defaultPaymentPrincipalType.setValueForViewWidget(inherited.getDefaultPaymentPrincipalType());
                }
            }
        }

        // POS
        if (posEnabled) {
            // Options come from the POS principal types of the data.
            receivePrincipalTypes = bind(ChannelConfigurationDTO.RECEIVE_PAYMENT_PRINCIPAL_TYPES, new MultiSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.RECEIVE_PAYMENT_PRINCIPAL_TYPES)));
            receivePrincipalTypes.setOptions(data.getPosPrincipalTypes());
            if (inherited != null) {
                receivePrincipalTypes.setValueForViewWidget(inherited.getReceivePaymentPrincipalTypes());
            }

            allowScanQRCodeOnReceivePayment = bind(ChannelConfigurationDTO.ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT)));
            if (inherited != null) {
                allowScanQRCodeOnReceivePayment.setValueForViewWidget(inherited.isAllowScanQrCodeOnReceivePayment());
            }

            // The receive-payment handler reads these three fields only under this same condition.
            if (data.isHasIdentificationMethods()) {
                autocompleteOnReceivePayment = bind(ChannelConfigurationDTO.AUTOCOMPLETE_ON_RECEIVE_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_RECEIVE_PAYMENT)));
                if (inherited != null) {
                    autocompleteOnReceivePayment.setValueForViewWidget(inherited.isAutocompleteOnReceivePayment());
                }

                contactsOnReceivePayment = bind(ChannelConfigurationDTO.CONTACTS_ON_RECEIVE_PAYMENT, new BooleanField(message(SystemKeys.ChannelConfigurations.CONTACTS_ON_RECEIVE_PAYMENT)));
                if (inherited != null) {
                    contactsOnReceivePayment.setValueForViewWidget(inherited.isContactsOnReceivePayment());
                }

                defaultReceivePaymentIdMethod = bind(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_ID_METHOD, new RadioButtonGroupField<IdentificationMethod>(message(SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_ID_METHOD)));
                defaultReceivePaymentIdMethod.setOptions(Arrays.asList(IdentificationMethod.values()));
                if (inherited != null) {
                    defaultReceivePaymentIdMethod.setValueForViewWidget(inherited.getDefaultReceivePaymentIdMethod());
                }
            }

            if (defaultAvailability != Availability.DISABLED) {
                defaultReceivePaymentPrincipalType = bind(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE, new SingleSelectionField<PrincipalTypeVO>(message(SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE)));
                defaultReceivePaymentPrincipalType.setAllowEmpty(true);
                defaultReceivePaymentPrincipalType.setRequired(defaultAvailability == Availability.REQUIRED);
                defaultReceivePaymentPrincipalType.setEmptyLabel(emptyDefaultPrincipalTypeLabel);
                // Like the payment default, it is later limited to the selected receive-payment
                // types.
                defaultReceivePaymentPrincipalType.setOptions(data.getPosPrincipalTypes());
                if (inherited != null) {
                    defaultReceivePaymentPrincipalType.setValueForViewWidget(inherited.getDefaultReceivePaymentPrincipalType());
                }
            }
        }

        // Access credentials
        if (useCredentialFor(CredentialUsage.ACCESS)) {
            accessPassword = bind(ChannelConfigurationDTO.ACCESS_PASSWORD, new SingleSelectionField<PasswordTypeVO>(message(SystemKeys.ChannelConfigurations.ACCESS_PASSWORD)));
            accessPassword.setAllowEmpty(true);
            accessPassword.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
            // Required only when the access credential availability is REQUIRED; otherwise an
            // empty choice is accepted.
            accessPassword.setRequired(data.getAccessCredential() == Availability.REQUIRED);
            accessPassword.setOptions(data.getAccessPasswordTypes());
            accessPassword.addChangeHandler(this::accessPasswordChangeHandler);
            if (inherited != null) {
                accessPassword.setValueForViewWidget(inherited.getAccessPassword());
            }
        }
        // Option list for the device fields. A null first entry means no device and no password,
        // and the EnumLabelResolver labels it none.
        List<Availability> deviceAvailabilityOptions = new ArrayList<>();
        deviceAvailabilityOptions.addAll(Arrays.asList(null, Availability.DISABLED, Availability.OPTIONAL, Availability.REQUIRED));
        if (useCredentialFor(CredentialUsage.SECONDARY)) {
            secondaryAccessDevice = bind(ChannelConfigurationDTO.SECONDARY_DEVICE_AVAILABILITY, new AvailabilityField(deviceAvailabilityOptions, new EnumLabelResolver(Availability.resolverForConfirmationMethod(), GeneralKeys.Ui.NONE),
                    message(SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_CONFIRMATION_METHOD)));
            // Each change reruns the trusted device visibility rules and the password rules for
            // the secondary credential.
            secondaryAccessDevice.addChangeHandler(e -> secondaryDeviceAvailabilityChanged());
            if (inherited != null) {
                // getVisualAvailability turns an inherited DISABLED device with no secondary
                // password into null, so the view shows none rather than DISABLED.
                secondaryAccessDevice.setValueForViewWidget(getVisualAvailability(inherited, true));
            }
            secondaryAccessPassword = bind(ChannelConfigurationDTO.SECONDARY_PASSWORD, new SingleSelectionField<PasswordTypeVO>(message(SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_PASSWORD)));
            secondaryAccessPassword.setAllowEmpty(true);
            // The empty entry is labelled none and the field starts optional.
            // deviceAvailabilityChanged later makes it required for a DISABLED or OPTIONAL device.
            secondaryAccessPassword.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            secondaryAccessPassword.setRequired(false);
            // Offers the confirmation password types minus the currently chosen access password.
            secondaryAccessPassword.setOptions(getSecondaryAccessPasswordOptions());
            if (inherited != null) {
                secondaryAccessPassword.setValueForViewWidget(inherited.getSecondaryPassword());
            }
        }

        // Confirmation credentials
        if (useCredentialFor(CredentialUsage.CONFIRMATION)) {

            if (data.isConfirmationCredentialWithDeviceSupported()) {
                if (data.getConfirmationCredential() == Availability.REQUIRED) {
                    // When confirmation is required, the leading null entry is removed, so the
                    // confirmation device cannot be set to none.
                    deviceAvailabilityOptions.remove(0);
                }
                confirmationDevice = bind(ChannelConfigurationDTO.CONFIRMATION_DEVICE_AVAILABILITY, new AvailabilityField(deviceAvailabilityOptions, new EnumLabelResolver(Availability.resolverForConfirmationMethod(), GeneralKeys.Ui.NONE),
                        message(SystemKeys.ChannelConfigurations.CONFIRMATION_METHOD)));
                // The lambda reads the confirmationPassword field when the event fires. It
                // therefore sees the field assigned just below, even though that assignment comes
                // later in the constructor.
                confirmationDevice.addChangeHandler(e -> deviceAvailabilityChanged(data.getConfirmationCredential(), confirmationDevice.getValue(), confirmationPassword));
                if (inherited != null) {
                    confirmationDevice.setValueForViewWidget(getVisualAvailability(inherited, false));
                }
            }
            confirmationPassword = bind(ChannelConfigurationDTO.CONFIRMATION_PASSWORD, new SingleSelectionField<PasswordTypeVO>(message(SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD)));
            // Example: a REQUIRED confirmation credential gives a required field whose empty entry
            // reads "please select". Any other availability makes the empty entry read none.
            confirmationPassword.setRequired(data.getConfirmationCredential() == Availability.REQUIRED);
            confirmationPassword.setAllowEmpty(true);
            confirmationPassword.setEmptyLabel(message(confirmationPassword.isRequired() ? GeneralKeys.Ui.PLEASE_SELECT : GeneralKeys.Ui.NONE));
            confirmationPassword.setOptions(data.getConfirmationPasswordTypes());
            // A change updates the PIN information text and the once-per-session and
            // skip-confirmation visibility.
            confirmationPassword.addChangeHandler(this::confirmationPasswordChangeHandler);
            if (inherited != null) {
                confirmationPassword.setValueForViewWidget(inherited.getConfirmationPassword());
            }

            // Once-per-session and skip-for-trusted-devices are built only for stateful channels.
            // Their wording depends on whether the confirmation credential supports devices.
            if (data.isStatefulChannel()) {
                confirmationPasswordOncePerSession = bind(ChannelConfigurationDTO.CONFIRMATION_ONCE_PER_SESSION,
                        new BooleanField(message(data.isConfirmationCredentialWithDeviceSupported() ?
                        SystemKeys.ChannelConfigurations.CONFIRMATION_ONCE_PER_SESSION :
                        SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD_ONCE_PER_SESSION)));
                if (inherited != null) {
                    confirmationPasswordOncePerSession.setValueForViewWidget(inherited.isConfirmationOncePerSession());
                }

                // Built when the channel can activate trusted devices or has a secondary
                // credential. updateConfirmationPasswordFields decides whether it is shown.
                if (data.isCanActivateTrustedDevice() || useCredentialFor(CredentialUsage.SECONDARY)) {
                    skipConfirmationForTrustedDevices = bind(ChannelConfigurationDTO.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES,
                            new BooleanField(message(data.isConfirmationCredentialWithDeviceSupported() ?
                            SystemKeys.ChannelConfigurations.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES :
                            SystemKeys.ChannelConfigurations.SKIP_CONFIRMATION_PASSWORD_FOR_TRUSTED_DEVICES)));
                    if (inherited != null) {
                        skipConfirmationForTrustedDevices.setValueForViewWidget(inherited.isSkipConfirmationForTrustedDevices());
                    }
                }
            }

            // Trusted device settings
            if (data.isCanActivateTrustedDevice()) {
                // Built only inside the confirmation credential block, so a channel without a
                // confirmation credential has neither trusted device field.
                requireAuthenticationForDeviceConfirmation = bind(ChannelConfigurationDTO.REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION, new BooleanField(message(SystemKeys.ChannelConfigurations.REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION)));
                if (inherited != null) {
                    requireAuthenticationForDeviceConfirmation.setValueForViewWidget(inherited.isRequireAuthenticationForDeviceConfirmation());
                }

                requireTrustedDeviceForLogin = bind(ChannelConfigurationDTO.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN, new BooleanField(message(SystemKeys.ChannelConfigurations.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN)));
                // Its changes rerun updateConfirmationPasswordFields. When there is no secondary
                // device field, this checkbox decides whether confirmation can be skipped.
                requireTrustedDeviceForLogin.addChangeHandler(evt -> updateConfirmationPasswordFields());

                if (inherited != null) {
                    requireTrustedDeviceForLogin.setValueForViewWidget(inherited.isRequireTrustedDeviceForLogin());
                }
            }
        }

        // Session timeout
        if (data.isStatefulChannel()) {
            // Session timeouts can be entered in units from seconds up to hours.
            sessionTimeout = bind(ChannelConfigurationDTO.SESSION_TIMEOUT, new TimeIntervalField(message(SystemKeys.ChannelConfigurations.SESSION_TIMEOUT), TimeField.SECONDS, TimeField.HOURS));
        }

        // PIN related fields
        if (data.isPinSupported()) {
            // Not bound. Its change handler attaches pinConfiguration to the model or detaches it.
            enablePin = new BooleanField(SystemKeys.ChannelConfigurations.DEVICE_PIN_ENABLE);
            enablePin.addChangeHandler(e -> updatePinConfigurationFields());

            // The checkbox starts checked only if the DTO already has a PIN configuration.
            // Otherwise a default object is prepared so the PIN fields have values to show.
            pinConfiguration = dto.getPinConfiguration();
            enablePin.setValue(pinConfiguration != null);
            if (pinConfiguration == null) {
                pinConfiguration = getDefaultPinChannelConfiguration();
            }

            pinLength = new IntegerField(message(SystemKeys.ChannelConfigurations.DEVICE_PIN_LENGTH));
            pinLength.setRequired(true);
            pinLength.setAllowNull(true);
            // Named after the nested pinConfiguration property path, although it is bound to the
            // separate pinConfiguration object. It is marked required yet allows null in the
            // widget.
            pinLength.setName(NestedProperty.nested(ChannelConfigurationDTO.PIN_CONFIGURATION, PinChannelConfigurationDTO.PIN_LENGTH).getName());
            pinLength.bind(pinConfiguration, PinChannelConfigurationDTO.PIN_LENGTH);
            maxPinTries = new IntegerField(message(SystemKeys.ChannelConfigurations.DEVICE_PIN_MAX_TRIES));
            maxPinTries.setRequired(true);
            maxPinTries.setAllowNull(true);
            maxPinTries.setName(NestedProperty.nested(ChannelConfigurationDTO.PIN_CONFIGURATION, PinChannelConfigurationDTO.MAX_PIN_TRIES).getName());
            maxPinTries.bind(pinConfiguration, PinChannelConfigurationDTO.MAX_PIN_TRIES);
            // PIN expiry can be entered in units from days up to years.
            pinExpiresAfter = new TimeIntervalField(message(SystemKeys.ChannelConfigurations.DEVICE_PIN_EXPIRES_AFTER), TimeField.DAYS, TimeField.YEARS);
            pinExpiresAfter.setRequired(true);
            pinExpiresAfter.setName(NestedProperty.nested(ChannelConfigurationDTO.PIN_CONFIGURATION, PinChannelConfigurationDTO.PIN_EXPIRES_AFTER).getName());
            pinExpiresAfter.bind(pinConfiguration, PinChannelConfigurationDTO.PIN_EXPIRES_AFTER);

            // Inherited PIN values feed the view widgets only when the inherited configuration has
            // a PIN configuration of its own.
            PinChannelConfigurationDTO inheritedPinConfiguration = inherited == null ? null : inherited.getPinConfiguration();
            if (inheritedPinConfiguration != null) {
                pinLength.setValueForViewWidget(inheritedPinConfiguration.getPinLength());
                maxPinTries.setValueForViewWidget(inheritedPinConfiguration.getMaxPinTries());
                pinExpiresAfter.setValueForViewWidget(inheritedPinConfiguration.getPinExpiresAfter());
            }
        }

        // IP whitelist
        if (data.isHasIpWhitelist()) {
            TextAreaField ipWhitelistField = new TextAreaField(message(SystemKeys.ChannelConfigurations.IP_WHITELIST));
            // The wrapper's checkbox is bound to USE_IP_WHITELIST on the DTO, separately from the
            // text bound to IP_WHITELIST.
            ipWhitelist = bind(ChannelConfigurationDTO.IP_WHITELIST, new CheckBoxWrapperField<String>(ipWhitelistField));
            ipWhitelist.getEnabledField().bind(dto, ChannelConfigurationDTO.USE_IP_WHITELIST);
            ipWhitelist.setText(message(SystemKeys.ChannelConfigurations.IP_WHITELIST_ANY));

            if (inherited != null) {
                // When the inherited whitelist is null, the view shows the "any" text set just
                // above.
                ipWhitelist.setValueForViewWidget(ObjectHelper.<String>defaultValue(inherited.getIpWhitelist(), ipWhitelist.getText()));
            }
        }
    }


    /**
     * Adds fields in display order: the general fields, the access section, then the payments and
     * receive payments sections. Fields that were never built are skipped by null checks or by the
     * same conditions the constructor used.
     */
    public void initialize() {
        add(enabled);
        // Mirrors the setReadOnly override, so the enabled checkbox cannot be edited on channels
        // that cannot be disabled.
        if (!data.isCanDisable()) {
            enabled.setReadOnly(true);
        }

        add(principalTypesAllowingQrCode);

        startSection(message(SystemKeys.ChannelConfigurations.SECTION_ACCESS));
        add(userAccess);
        if (allowLogin != null) {
            add(allowLogin);
        }
        if (principalTypes != null) {
            add(principalTypes);
        }
        // Easy invoice shows its payment principal types inside the access section.
        if (easyInvoice()) {
            add(paymentPrincipalTypes);
        }
        if (defaultPrincipalType != null) {
            add(defaultPrincipalType);
        }
        if (identityProviders != null) {
            add(identityProviders);
        }
        if (registrationWithIdentityProviders != null) {
            add(registrationWithIdentityProviders);
        }
        // These blocks repeat the constructor's useCredentialFor conditions, which guarantees that
        // the fields added here exist.
        if (useCredentialFor(CredentialUsage.ACCESS)) {
            add(accessPassword);
        }
        if (useCredentialFor(CredentialUsage.SECONDARY)) {
            add(secondaryAccessDevice);
            add(secondaryAccessPassword);
        }
        if (useCredentialFor(CredentialUsage.CONFIRMATION)) {
            if (data.isConfirmationCredentialWithDeviceSupported()) {
                add(confirmationDevice);
            }
            add(confirmationPassword);
        }
        if (confirmationPasswordOncePerSession != null) {
            add(confirmationPasswordOncePerSession);
        }
        if (skipConfirmationForTrustedDevices != null) {
            add(skipConfirmationForTrustedDevices);
        }
        if (requireAuthenticationForDeviceConfirmation != null) {
            add(requireAuthenticationForDeviceConfirmation);
        }
        if (requireTrustedDeviceForLogin != null) {
            add(requireTrustedDeviceForLogin);
        }
        if (sessionTimeout != null) {
            add(sessionTimeout);
        }
        if (enablePin != null) {
            add(enablePin);
            add(pinLength);
            add(maxPinTries);
            add(pinExpiresAfter);
        }
        if (ipWhitelist != null) {
            add(ipWhitelist);
        }

        // The payments section is started only when paymentEnabled, and each field is added only
        // if it was built.
        if (paymentEnabled) {
            startSection(message(SystemKeys.ChannelConfigurations.SECTION_PERFORM_PAYMENTS));
            if (paymentPrincipalTypes != null) {
                add(paymentPrincipalTypes);
            }
            if (allowScanQRCodeOnPayment != null) {
                add(allowScanQRCodeOnPayment);
            }
            if (autocompleteOnPayment != null) {
                add(autocompleteOnPayment);
            }
            if (contactsOnPayment != null) {
                add(contactsOnPayment);
            }
            if (defaultPaymentIdMethod != null) {
                add(defaultPaymentIdMethod);
            }
            if (defaultPaymentPrincipalType != null) {
                add(defaultPaymentPrincipalType);
            }
        }

        if (posEnabled) {
            startSection(message(SystemKeys.ChannelConfigurations.SECTION_RECEIVE_PAYMENTS));
            if (receivePrincipalTypes != null) {
                add(receivePrincipalTypes);
            }
            if (allowScanQRCodeOnReceivePayment != null) {
                add(allowScanQRCodeOnReceivePayment);
            }
            if (autocompleteOnReceivePayment != null) {
                add(autocompleteOnReceivePayment);
            }
            if (contactsOnReceivePayment != null) {
                add(contactsOnReceivePayment);
            }
            if (defaultReceivePaymentIdMethod != null) {
                add(defaultReceivePaymentIdMethod);
            }
            if (defaultReceivePaymentPrincipalType != null) {
                add(defaultReceivePaymentPrincipalType);
            }
        }

        // Handlers are attached after all fields are added. The returned handlers are kept so
        // updateFields can rerun them without an event.
        if (paymentEnabled) {
            paymentChangeHandler = addChangeHandler(autocompleteOnPayment, contactsOnPayment, defaultPaymentIdMethod, paymentPrincipalTypes, defaultPaymentPrincipalType);
        }
        if (posEnabled) {
            receivePaymentChangeHandler = addChangeHandler(autocompleteOnReceivePayment, contactsOnReceivePayment, defaultReceivePaymentIdMethod, receivePrincipalTypes, defaultReceivePaymentPrincipalType);
        }

        // Sets the initial visibility of the access fields for pay channels and of the
        // registration field.
        updateLogin();
        updateIdentityProviders();
    }

    /**
     * Rewrites the model just before saving, so the PIN and device choices are stored in the form
     * the save expects.
     */
    public void onBeforeSave() {
        ChannelConfigurationDTO dto = getModel();
        // A missing or unchecked PIN checkbox discards the PIN configuration.
        if (enablePin == null || !enablePin.getValue()) {
            // Don't try to save pin configuration if it was unset
            dto.setPinConfiguration(null);
        }

        // Example: an OPTIONAL device keeps the chosen password and marks it required. A REQUIRED
        // device clears the password and marks it not required. A null device is stored as
        // DISABLED, with no password.
        if (secondaryAccessDevice != null) {
            // If the device is OPTIONAL or DISABLED, the password will be required
            if (secondaryAccessDevice.getValue() == Availability.DISABLED || secondaryAccessDevice.getValue() == Availability.OPTIONAL) {
                dto.setSecondaryPasswordRequired(true);
            } else {
                // If the device is required or null, then the password is always optional
                if (secondaryAccessDevice.getValue() == null) {
                    // If the device is null, also set the availability to DISABLED
                    secondaryAccessDevice.unbind();
                    dto.setSecondaryDeviceAvailability(Availability.DISABLED);
                }
                dto.setSecondaryPassword(null);
                dto.setSecondaryPasswordRequired(false);
            }
        }

        // The confirmation device and password follow the same rules as the secondary ones above.
        if (confirmationDevice != null) {
            // If the device is OPTIONAL or DISABLED, the password will be required
            if (confirmationDevice.getValue() == Availability.DISABLED || confirmationDevice.getValue() == Availability.OPTIONAL) {
                dto.setConfirmationPasswordRequired(true);
            } else {
                // If the device is required or null, then the password is always optional
                if (confirmationDevice.getValue() == null) {
                    // If the device is null, also set the availability to DISABLED
                    confirmationDevice.unbind();
                    dto.setConfirmationDeviceAvailability(Availability.DISABLED);
                }
                dto.setConfirmationPassword(null);
                dto.setConfirmationPasswordRequired(false);
            }
        }
    }

    /**
     * Forces read-only on the enabled field when the channel cannot be disabled, whatever readOnly
     * value the caller passes. Every other field uses the requested value.
     */
    @Override
    public Widget setReadOnly(final FieldsPanel.FieldWidgetData data, final boolean readOnly) {
        // The enabled field is always read-only when the channel cannot be disabled
        if (data.getField() == enabled) {
            if (!this.data.isCanDisable()) {
                return super.setReadOnly(data, true);
            }
        }
        return super.setReadOnly(data, readOnly);
    }

    /**
     * Handles a change in the enabled/defined fields, making editable only by the defined property
     */
    public void updateFields() {
        // The effective enabled flag comes from the inherited configuration when the model is not
        // defined or the inherited one is locked. Otherwise it comes from the model.
        ChannelConfigurationDTO dto = getModel();
        boolean isEnabled;
        if (!dto.isDefined() || (data.getInherited() != null && data.getInherited().isLocked())) {
            isEnabled = data.getInherited().isEnabled();
        } else {
            isEnabled = dto.isEnabled();
        }

        // Hide/show all the fields
        for (TableFlowPanel.WidgetData data : widgetData.values()) {
            if (data instanceof FieldsPanel.FieldWidgetData) {
                FieldsPanel.FieldWidgetData fieldData = (FieldsPanel.FieldWidgetData) data;
                Field<?> field = fieldData.getField();
                if (field != enabled) {
                    setVisible(field, isEnabled);
                }
            }
        }
        // Sections follow the same effective enabled flag as their fields.
        showSections(isEnabled);
        if (isEnabled) {
            // Order matters here. The PIN fields are handled first, then device availabilities are
            // normalized, and only then do the payment handlers and fired events rerun the
            // dependent visibility rules.
            updatePinConfigurationFields();

            // Handle possible device availabilities that no longer make sense
            fixDeviceAvailabilities();

            // Update the payment identification methods and default principal types
            if (paymentEnabled) {
                // A null event works because the handler body never reads its event.
                paymentChangeHandler.onChange(null);
            }
            if (posEnabled) {
                receivePaymentChangeHandler.onChange(null);
            }

            // Handle possible changes in the confirmation credentials
            if (useCredentialFor(CredentialUsage.SECONDARY)) {
                // This condition matches the one that created secondaryAccessDevice, so the field
                // exists here.
                secondaryAccessDevice.fireChangeEvent();
            }

            // Fires the confirmation device event when devices are supported, otherwise the
            // password event. These reach deviceAvailabilityChanged or
            // confirmationPasswordChangeHandler respectively.
            if (data.isConfirmationCredentialWithDeviceSupported()) {
                confirmationDevice.fireChangeEvent();

            } else if (confirmationPassword != null) {
                confirmationPassword.fireChangeEvent();
            }

            // Re-apply the visibility of the access passwords for the selected principal types
            if (accessEnabled) {
                // accessEnabled guarantees that principalTypes was built. The event reruns
                // principalTypeChangeHandler.
                principalTypes.fireChangeEvent();
            }
        }

        // These run in either case, after the blanket visibility pass above.
        updateLogin();
        updateIdentityProviders();
    }

    /**
     * Add all the change handlers to update the payment/receive payment identification methods and default types
     */
    protected ChangeHandler addChangeHandler(final BooleanField autoCompleteField, final BooleanField contactsField, final RadioButtonGroupField<IdentificationMethod> idMethodField, final MultiSelectionField<PrincipalTypeVO> principalTypesField, final SingleSelectionField<PrincipalTypeVO> defaultPrincipalType) {
        // Builds one handler shared by the principal types, autocomplete, contacts and
        // identification method fields of either payments or receive payments. It narrows the
        // identification methods to the usable ones and writes the chosen method straight into the
        // model. It also limits the default principal type to the selected types.
        ChangeHandler changeHandler = event -> {
            // Identification methods
            ArrayList<IdentificationMethod> options = new ArrayList<IdentificationMethod>(Arrays.asList(IdentificationMethod.values()));
            boolean showDefaultPT = false;
            // orEmpty turns a null selection into an empty list before sorting, so currentValue is
            // not null below.
            List<PrincipalTypeVO> currentValue = CollectionHelper.sort(CollectionHelper.orEmpty(principalTypesField.getValue()));
            if (data.isHasIdentificationMethods()) {
                // With autocomplete off, contacts off and no principal types, no method is usable.
                // Both dependent fields are hidden, and the options and model are left as they
                // were.
                if (!autoCompleteField.getValue() && !contactsField.getValue() && CollectionHelper.isEmpty(currentValue)) {
                    // No valid identification method: hide default identification method and default user
                    setVisible(defaultPrincipalType, false);
                    setVisible(idMethodField, false);
                    return;
                }

                // Example: autocomplete on, contacts off and two principal types selected removes
                // only CONTACTS, leaving AUTOCOMPLETE and PRINCIPAL_TYPE among the options.
                if (!autoCompleteField.getValue()) {
                    options.remove(IdentificationMethod.AUTOCOMPLETE);
                }
                if (!contactsField.getValue()) {
                    options.remove(IdentificationMethod.CONTACTS);
                }
                if (CollectionHelper.isEmpty(currentValue)) {
                    options.remove(IdentificationMethod.PRINCIPAL_TYPE);
                }

                IdentificationMethod previousValue = idMethodField.getValue();
                // The previous value is read before the options are replaced, so it can be kept if
                // it is still offered.
                idMethodField.setOptions(options);
                if (options.size() == 1) {
                    // Hide the field when there's a single option
                    idMethodField.setValue(options.get(0));

                    /*
                     * Since a single options ensures that it's valid to set it, we must set the model directly.
                     * The reason is that if the form is disabled, this combo is hidden because it has a single option,
                     * but then when saving, the value will be null (2 invalid configurations: PT selected but not in the
                     * allowed state or a multi-selection with single value).
                     * Note this might be quite tricky, since still there might be changes in these change handlers, but
                     * we need this value anyway.
                     */
                    getModel().set(idMethodField.getBoundProperty(), options.get(0));
                    setVisible(idMethodField, false);
                } else {
                    // Set the value so the binding will update the property (even if the field is hidden)
                    if (!options.contains(previousValue)) {
                        // A previous value that is no longer offered, including null, falls back
                        // to PRINCIPAL_TYPE before being written to the field and the model.
                        previousValue = IdentificationMethod.PRINCIPAL_TYPE;
                    }
                    idMethodField.setValue(previousValue);
                    getModel().set(idMethodField.getBoundProperty(), previousValue);
                    setVisible(idMethodField, true);
                }
                // The default principal type is shown only when the selected method is
                // PRINCIPAL_TYPE.
                showDefaultPT = idMethodField.getValue() == IdentificationMethod.PRINCIPAL_TYPE;
            } else {
                // Without identification methods, the default principal type field is shown
                // unconditionally.
                showDefaultPT = true;
            }
            // A channel whose default principal type is disabled (OIDC) has no field for it
            if (defaultPrincipalType == null) {
                return;
            }
            // The default can only be one of the selected principal types, in sorted order.
            List<PrincipalTypeVO> possibleDefaults = new ArrayList<PrincipalTypeVO>(currentValue);

            defaultPrincipalType.setOptions(possibleDefaults);
            /*
             * If one of the principal types change, the default value might be gone, although this should be hidden
             * depending on the identification method selected
             */
            PrincipalTypeVO defaultPTValue = defaultPrincipalType.getValue();
            // Example: types A and B are selected with default B. Deselecting B sets the default
            // to null and fires its change event, so listeners see the reset.
            if (currentValue == null || !currentValue.contains(defaultPTValue)) {
                defaultPrincipalType.setValue(null);
                defaultPrincipalType.fireChangeEvent();
            }
            setVisible(defaultPrincipalType, showDefaultPT);
        };
        // The principal types field triggers the handler in every case. The other three fields
        // exist and are listened to only when the data has identification methods.
        principalTypesField.addChangeHandler(changeHandler);
        if (data.isHasIdentificationMethods()) {
            autoCompleteField.addChangeHandler(changeHandler);
            contactsField.addChangeHandler(changeHandler);
            idMethodField.addChangeHandler(changeHandler);
        }
        // Returned so updateFields can invoke it directly.
        return changeHandler;
    }

    /**
     * Example: the access password is set to P while the secondary is also P. The user is warned,
     * the secondary is cleared, and its options are rebuilt without P.
     */
    private void accessPasswordChangeHandler(final ChangeEvent e) {
        if (secondaryAccessPassword != null) {
            // The secondary password cannot be the same as the access password
            PasswordTypeVO secondary = secondaryAccessPassword.getValue();
            PasswordTypeVO primary = accessPassword.getValue();
            if (secondary != null && primary != null && secondary.equals(primary)) {
                Notification.warning(message(SystemKeys.ChannelConfigurations.RESET_SECONDARY_ACCESS_PASSWORD));
                secondaryAccessPassword.setValue(null);
            }
            // Rebuilt even when nothing was cleared, so the secondary options never include the
            // current access password.
            secondaryAccessPassword.setOptions(getSecondaryAccessPasswordOptions());
        }
        // The PIN information texts depend on the access password.
        updatePinText();
    }

    /**
     * Refreshes the PIN text first, then the fields whose visibility depends on the confirmation
     * password.
     */
    private void confirmationPasswordChangeHandler(final ChangeEvent e) {
        updatePinText();
        updateConfirmationPasswordFields();
    }

    /**
     * Handles changes in the device availabilities, either for login or confirmation
     */
    private void deviceAvailabilityChanged(final Availability initialValueFromData, final Availability newValue, final SingleSelectionField<?> passwordField) {
        if (!getModel().isDefined()) {
            // This field is disabled...
            return;
        }
        // No device or a required device means the password is not used. It is cleared, its change
        // event is fired so its own handler updates, and it is hidden.
        if (newValue == null || newValue == Availability.REQUIRED) {
            passwordField.setValue(null);
            passwordField.fireChangeEvent();
            setVisible(passwordField, false);
        } else {
            setVisible(passwordField, true);
        }

        // Captured before the changes, so a flip of the required flag can be detected below.
        boolean isAlreadyRequired = passwordField.isRequired();
        // Example: with the data's credential OPTIONAL, choosing DISABLED makes the password
        // required with "please select". Choosing REQUIRED sets required back to false, clears any
        // validation message and labels the empty entry none.
        if (newValue == Availability.DISABLED || newValue == Availability.OPTIONAL) {
            passwordField.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
            passwordField.setRequired(true);
        } else {
            passwordField.setValidationResult(null);
            passwordField.setRequired(initialValueFromData == Availability.REQUIRED);
            passwordField.setEmptyLabel(message(passwordField.isRequired() ? GeneralKeys.Ui.PLEASE_SELECT : GeneralKeys.Ui.NONE));
        }
        // The XOR is true only when the required flag changed. The current options are then set
        // again, refreshing the list for the new required state and empty label.
        if (isAlreadyRequired ^ passwordField.isRequired()) {
            passwordField.setOptions(passwordField.getOptions());
        }

        // Device and password changes can change whether once-per-session and skip confirmation
        // apply.
        updateConfirmationPasswordFields();
    }

    /**
     * Check if this is channel is easy invoice or not
     */
    private boolean easyInvoice() {
        // Compares the DTO channel's internal name with that of the built-in EASY_INVOICE channel.
        return BuiltInChannel.EASY_INVOICE.getInternalName().equals(data.getDto().getChannel().getInternalName());
    }

    /**
     * Handle device availability fields where both device and password can be null (this means, no second factor)
     */
    private void fixDeviceAvailabilities() {
        // When the model is not defined, the inherited configuration decides what is shown.
        ChannelConfigurationDTO dto = getModel().isDefined() ? getModel() : data.getInherited();
        if (secondaryAccessDevice != null) {
            // A DISABLED device with no password reads as none: the device field is set to null
            // and its password is hidden.
            if (getVisualAvailability(dto, true) == null) {
                secondaryAccessDevice.setValue(null);
                setVisible(secondaryAccessPassword, false);
            } else {
                setVisible(secondaryAccessPassword, true);
            }
        }
        if (confirmationDevice != null) {
            // The confirmation device and password are treated the same way.
            if (getVisualAvailability(dto, false) == null) {
                confirmationDevice.setValue(null);
                setVisible(confirmationPassword, false);
            } else {
                setVisible(confirmationPassword, true);
            }
        }
    }

    /**
     * Get all possible access principal types that can be used as default, which is any principal type except the
     * ACCESS_CLIENT ones and the trusted device
     */
    private List<PrincipalTypeVO> getAccessPrincipalTypesForDefault() {
        List<PrincipalTypeVO> types = new ArrayList<>();
        for (PrincipalTypeVO pt : getData().getAccessPrincipalTypes()) {
            // Skips access client types, and the trusted device type by internal name.
            if (pt.getNature() != PrincipalTypeNature.ACCESS_CLIENT && !pt.getInternalName().equals(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName())) {
                types.add(pt);
            }
        }
        return types;
    }

    /**
     * Creates a default {@link PinChannelConfigurationDTO}
     */
    private PinChannelConfigurationDTO getDefaultPinChannelConfiguration() {
        // Defaults are a PIN length of 5, at most 3 tries, and expiry after 4 years.
        PinChannelConfigurationDTO pinConfiguration = new PinChannelConfigurationDTO();
        pinConfiguration.setPinLength(5);
        pinConfiguration.setMaxPinTries(3);
        pinConfiguration.setPinExpiresAfter(ModelHelper.timeInterval(4, TimeField.YEARS));
        return pinConfiguration;
    }

    /**
     * Gets the valid options for the secondary password
     */
    private Collection<?> getSecondaryAccessPasswordOptions() {
        // With no access password chosen, every confirmation password type is offered. Otherwise
        // every type except the access password is offered, compared with equals.
        if (accessPassword.getValue() == null) {
            return data.getConfirmationPasswordTypes();
        } else {
            return data.getConfirmationPasswordTypes().stream().filter(pt -> !pt.equals(accessPassword.getValue())).collect(Collectors.toList());
        }
    }

    /**
     * Get the visible availability to show for this pair/confirmation credential
     */
    private Availability getVisualAvailability(final ChannelConfigurationDTO dto, final boolean loginConfirmation) {

        // Example: a secondary availability of DISABLED with no secondary password gives null,
        // shown as none. DISABLED with a password, or any other availability, is returned
        // unchanged.
        if (loginConfirmation) {
            // A method can be either disabled (i.e not used), or on (i.e a devie/password is configured)
            return dto.getSecondaryDeviceAvailability() == Availability.DISABLED && dto.getSecondaryPassword() == null ? null : dto.getSecondaryDeviceAvailability();
        } else {
            // A method can be either disabled (i.e not used), or on (i.e a devie/password is configured)
            return dto.getConfirmationDeviceAvailability() == Availability.DISABLED && dto.getConfirmationPassword() == null ? null : dto.getConfirmationDeviceAvailability();
        }
    }

    /**
     * Hides the passwords used when the access principal type is ACCESS_CLIENT
     */
    private void principalTypeChangeHandler(final ChangeEvent event) {
        if (principalTypes != null) {
            Set<PrincipalTypeVO> selected = principalTypes.getValue();
            // Only a selection of exactly one principal type whose nature is ACCESS_CLIENT counts.
            boolean singleAccessClient = CollectionHelper.size(selected) == 1 && CollectionHelper.first(selected).getNature() == PrincipalTypeNature.ACCESS_CLIENT;

            // The model's access password, secondary password and secondary device availability
            // are cleared along with hiding their fields, so hidden values are not kept in the
            // model.
            if (singleAccessClient) {
                getModel().setAccessPassword(null);
                hide(accessPassword);
                
                getModel().setSecondaryPassword(null);
                hide(secondaryAccessPassword);
                
                getModel().setSecondaryDeviceAvailability(null);
                hide(secondaryAccessDevice);
            } else {
                show(accessPassword);
                show(secondaryAccessDevice);
                // The secondary password reappears only for a non-null, non-REQUIRED device,
                // matching the rule in deviceAvailabilityChanged.
                if (secondaryAccessDevice != null && secondaryAccessDevice.getValue() != null &&
                        secondaryAccessDevice.getValue() != Availability.REQUIRED) {
                    // Show secondary password?
                    show(secondaryAccessPassword);
                }
            }
        }
    }

    /**
     * Handles changes in the secondary access device availability
     */
    private void secondaryDeviceAvailabilityChanged() {
        // The trusted device login and device confirmation authentication options are shown only
        // when no secondary device is chosen.
        boolean visible = secondaryAccessDevice.getValue() == null;
        if (requireTrustedDeviceForLogin != null) {
            setVisible(requireTrustedDeviceForLogin, visible);
            // Hiding also resets the flag to false and fires its change event, which reruns
            // updateConfirmationPasswordFields.
            if (!visible) {
                requireTrustedDeviceForLogin.setValue(false);
                requireTrustedDeviceForLogin.fireChangeEvent();
            }
        }
        if (requireAuthenticationForDeviceConfirmation != null) {
            setVisible(requireAuthenticationForDeviceConfirmation, visible);
        }
        // Then applies the shared password rules, using the secondary credential availability from
        // the data.
        deviceAvailabilityChanged(data.getSecondaryCredential(), secondaryAccessDevice.getValue(), secondaryAccessPassword);
    }

    /**
     * Updates the confirmation password once per session and the skip confirmation for trusted devices fields
     */
    private void updateConfirmationPasswordFields() {
        boolean visible;
        // With device support, visible means a confirmation device is chosen. Otherwise the
        // password must be required or filled in.
        if (data.isConfirmationCredentialWithDeviceSupported()) {
            visible = confirmationDevice != null && confirmationDevice.getValue() != null;
        } else {
            visible = confirmationPassword != null && (confirmationPassword.isRequired() || confirmationPassword.getValue() != null);
        }
        if (confirmationPasswordOncePerSession != null) {
            setVisible(confirmationPasswordOncePerSession, visible);
        }
        if (skipConfirmationForTrustedDevices != null) {
            // Show if this the conditions are met AND (the login method is optional OR missing (therefore, it can be trusted)
            boolean canBeTrusted;
            // Example: a secondary device of OPTIONAL allows trust, while null allows it only if
            // the channel can activate trusted devices. REQUIRED or DISABLED never allow it.
            // Without a secondary device field, trust is possible only when
            // requireTrustedDeviceForLogin exists and is unchecked.
            if (secondaryAccessDevice != null) {
                Availability secondaryValue = secondaryAccessDevice.getValue();
                canBeTrusted = secondaryValue == Availability.OPTIONAL ||
                        (data.isCanActivateTrustedDevice() && secondaryValue == null);
            } else {
                canBeTrusted = requireTrustedDeviceForLogin != null && !requireTrustedDeviceForLogin.getValue();
            }
            // Both conditions must hold for the skip option to appear.
            setVisible(skipConfirmationForTrustedDevices, visible && canBeTrusted);
        }
    }

    private void updateIdentityProviders() {
        if (registrationWithIdentityProviders != null) {
            // Uses the model's identity providers rather than the field's value.
            setVisible(registrationWithIdentityProviders, CollectionHelper.isNotEmpty(getModel().getIdentityProviders()));
        }
    }

    private void updateLogin() {
        if (allowLogin == null) {
            // Only pay channels have the allow login field
            return;
        }
        // A null value counts as not allowed, which hides the access fields.
        boolean allowed = Boolean.TRUE.equals(allowLogin.getValue());
        setVisible(principalTypes, allowed);
        setVisible(defaultPrincipalType, allowed);
        setVisible(accessPassword, allowed);
        setVisible(secondaryAccessDevice, allowed);
        setVisible(secondaryAccessPassword, allowed);
    }

    /**
     * Updates the fields corresponding to the PIN configuration
     */
    private void updatePinConfigurationFields() {
        if (enablePin == null) {
            return;
        }
        // The PIN fields follow the checkbox even when the model is not defined.
        boolean pinEnabled = enablePin.getValue();
        if (getModel().isDefined()) {
            // Don't change the model value unless it is defined
            getModel().setPinConfiguration(pinEnabled ? pinConfiguration : null);
        }
        setVisible(pinLength, pinEnabled);
        setVisible(maxPinTries, pinEnabled);
        setVisible(pinExpiresAfter, pinEnabled);
        updatePinText();
    }

    /**
     * Update the PIN description, which depends on different factors such if the PIN is enabled, if there's a device for
     * access or if you use the same method for login and confirmation
     */
    private void updatePinText() {
        // The access password gets the PIN text when the PIN is enabled and an access password is
        // chosen.
        boolean pinEnabled = enablePin != null && enablePin.getValue();
        final String informationText = message(SystemKeys.ChannelConfigurations.OR_DEVICE_PIN_IF_ACTIVE);
        if (accessPassword != null) {
            accessPassword.setInformationText(pinEnabled && accessPassword.getValue() != null ? informationText : "");
        }
        if (confirmationPassword != null) {
            PasswordTypeVO confirmationType = confirmationPassword.getValue();
            // Example: PIN off, a mobile access password M for PIN, and confirmation type M shows
            // the text, provided an access password field exists. A confirmation type matching
            // neither the access password nor M shows no text.
            confirmationPassword.setInformationText(confirmationType != null && accessPassword != null && (pinEnabled || data.getMobileAccessPasswordForPin() != null) &&
                    (confirmationType.equals(accessPassword.getValue()) || confirmationType.equals(data.getMobileAccessPasswordForPin())) ? informationText : "");
        }
    }

    /**
     * Evaluates if a the credential will be visible for a certain login usage (i.e access, confirmation or secondary
     * credential)
     */
    private boolean useCredentialFor(final CredentialUsage usage) {
        // Returns true for any availability other than DISABLED, including null. A null usage
        // makes the switch throw a NullPointerException.
        switch (usage) {
            case ACCESS:
                if (data.getAccessCredential() != Availability.DISABLED) {
                    return true;
                }
                break;
            case SECONDARY:
                if (data.getSecondaryCredential() != Availability.DISABLED) {
                    return true;
                }
                break;
            case CONFIRMATION:
                if (data.getConfirmationCredential() != Availability.DISABLED) {
                    return true;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown credential usage:" + usage);
        }
        return false;
    }

}
