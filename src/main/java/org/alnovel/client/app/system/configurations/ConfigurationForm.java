/*
 * Builds the administration form that edits one ConfigurationDTO, where each value is either
 * defined locally or inherited from a parent configuration. The constructor creates the sections
 * in a fixed order, and each create method binds widgets to DTO properties. The overridden add
 * attaches an inheritance control to every top-level bound field; that control switches the field
 * between its own value and the parent's and toggles read-only. Nested beans such as SMTP, SMS or
 * address settings go through CompoundFieldBuilder, where one label-only main field carries the
 * control for all its dependent fields. The update and on methods show or hide fields from
 * effective values, and run after creation and again from change handlers, property listeners and
 * define-value handlers.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CountrySelectionField;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.DimensionsField;
import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.FileSizeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LatLongField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.TimeZoneSelectionField;
import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Bean;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.AddressConfigurationDTO;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.SmtpSecurity;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Fields are kept so the update and on methods can toggle each other's visibility after creation.
 * Fields that are created only for some kinds of configuration stay null otherwise.
 */
@SuppressWarnings("deprecation")
public class ConfigurationForm extends ConfigurationEntityDTOForm<ConfigurationDTO, ConfigurationData> {
    /**
     * Upper bound passed to the maxResults field through setMaxValue.
     */
    private final static int MAX_RESULTS = 99999;

    /**
     * Builds a nested bean property of the DTO as one main label field followed by dependent
     * fields bound to the nested bean. Subclasses supply the dependent fields and the handler that
     * refreshes their visibility, and call build once.
     */
    private abstract class CompoundFieldBuilder<T extends Bean> {
        /**
         * Property of the DTO that holds the nested bean, such as the SMTP or SMS configuration.
         */
        private Property<T, ConfigurationDTO> mainProperty;
        /**
         * Every dependent field added so far, in order; onMainFieldChanged walks this list to set
         * read-only state and reset values.
         */
        private List<Field<?>> dependentFields = new ArrayList<>();
        /**
         * Label field bound to the main property; it is assigned in build and carries the
         * inheritance control for the whole group.
         */
        private Field<?> mainField;

        /**
         * Only stores the property; nothing is built until build is called.
         */
        public CompoundFieldBuilder(final Property<T, ConfigurationDTO> mainProperty) {
            this.mainProperty = mainProperty;
        }

        /**
         * Builds the fields of this compound field
         */
        public void build(final MessageKey mainPropertyMessageKey, final T mainPropertyInstance) {
            initMainPropertyModel(mainPropertyInstance);
            mainField = addMainField(mainProperty, mainPropertyMessageKey, dependentFields);
            addDependentFields();
            onMainFieldChanged(mainProperty, mainField, dependentFields, false);
            addMainFieldChangeHandler();
        }

        /**
         * Binds the field to the nested bean and not to the DTO, so the overridden add finds a
         * bound bean that is not a ConfigurationDTO and gives it no inheritance control of its
         * own; the main field governs it instead.
         */
        protected <H> void addDependentField(
                final Field<H> field,
                final Property<H, T> dependentProperty) {
            // Never null here, because build runs initMainPropertyModel before addDependentFields.
            final T bean = getModel().get(mainProperty);
            field.bind(bean, dependentProperty);
            // The combined property is used only for its name, so the field is named after the
            // full path from the DTO rather than after the dependent property alone.
            final NestedProperty<H, ConfigurationDTO> nested = NestedProperty.nested(mainProperty, dependentProperty);

            // The inherited DTO and its nested bean may each be null; in either case the view
            // widget keeps whatever value it already had.
            final ConfigurationDTO inherited = data.getInheritedDTO();
            if (inherited != null) {
                final T inheritedBean = inherited.get(mainProperty);
                if (inheritedBean != null) {
                    final H inheritedValue = inheritedBean.get(dependentProperty);
                    // Only the view widget shows the parent value; the bound nested bean keeps its
                    // own value.
                    field.setValueForViewWidget(inheritedValue);
                }
            }
            field.setName(nested.getName());
            add(field);
            // Recorded after adding so later read-only and reset passes reach this field too.
            dependentFields.add(field);
        }

        /**
         * Implementations create each dependent field and pass it to addDependentField, in display
         * order.
         */
        protected abstract void addDependentFields();

        /**
         * The label has an empty doSetValue, so it shows only its caption and details widget,
         * never the nested bean itself. It is bound to the DTO property so the overridden add
         * treats it like any top-level field and may attach the inheritance control.
         */
        protected LabelField addMainField(final Property<T, ConfigurationDTO> mainProperty,
                final MessageKey mainPropertyMessageKey, final List<Field<?>> dependentFields) {
            final LabelField field = bind(mainProperty, new LabelField(message(mainPropertyMessageKey)) {
                @Override
                protected void doSetValue(final Object value) {
                }
            });
            // The details widget is read only after adding, because the form's add override is
            // where the inheritance control gets attached.
            ConfigurationForm.this.add(field);
            final Widget detailsWidget = field.getDetailsWidget();
            // The control exists only when the form is editable and the field was added inside a
            // section; otherwise the group has no define toggle.
            if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
                final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
                // Toggling define resets every dependent value to the inherited one and then
                // reruns the visibility handler, since the reset may change which dependents
                // apply.
                control.addDefineValueChangeHandler(event -> {
                    onMainFieldChanged(mainProperty, field, dependentFields, true);
                    addMainFieldChangeHandler();
                });
            }
            return field;
        }

        /**
         * Called at the end of build and again after each define toggle; implementations refresh
         * dependent field visibility, or do nothing.
         */
        protected abstract void addMainFieldChangeHandler();

        /**
         * An existing nested bean from the loaded DTO is kept; the passed instance is used only
         * when the DTO has none.
         */
        private void initMainPropertyModel(final T mainPropertyInstance) {
            // Initialize with the instance, so all dependent fields are bound
            if (getModel().get(mainProperty) == null) {
                getModel().set(mainProperty, mainPropertyInstance);
            }
        }

        /**
         * Decides whether the group counts as defined. It is never defined if the parent locks the
         * main property, always defined for the global default, and otherwise defined only if the
         * model lists the main property as defined. Example: the parent locks the SMTP
         * configuration, so mainDefined is false and every SMTP field becomes read-only even if
         * the child had its own values.
         */
        private void onMainFieldChanged(final Property<T, ConfigurationDTO> mainProperty, final Field<?> mainField,
                final List<Field<?>> dependentField, final boolean setValues) {
            final String mainPropertyName = mainProperty.getName();
            final ConfigurationDTO inherited = data.getInheritedDTO();
            // With no inherited DTO nothing can be locked by a parent.
            final boolean mainLockedInParent = inherited == null ? false : inherited.getLockedProperties().contains(
                    mainPropertyName);
            // The lock check comes first, so a parent lock overrides both the global-default case
            // and the local defined set.
            final boolean mainDefined = mainLockedInParent ? false : data.isGlobalDefault() ? true : getModel()
                    .getDefinedProperties().contains(mainPropertyName);

            // Set the read-only state
            setReadOnly(mainField, !mainDefined);
            for (final Field<?> field : dependentFields) {
                setReadOnly(field, !mainDefined);

                // Reset the values to the inherited ones when requested
                if (setValues) {
                    // Stays null when there is no parent or the parent has no nested bean, so the
                    // dependent value is cleared.
                    Object inheritedValue = null;
                    if (inherited != null) {
                        final Bean inheritedMainProp = inherited.get(mainProperty);
                        if (inheritedMainProp != null) {
                            inheritedValue = inheritedMainProp.get(field.getBoundProperty());
                        }
                    }
                    ((Field<Object>) field).setValue(inheritedValue);
                    field.getBoundBean().set(field.getBoundProperty(), inheritedValue);
                }
            }
        }
    }

    /**
     * Shows the parent configuration for every configuration except the global default; it is
     * never editable.
     */
    private LabelField parentLabel;
    /**
     * Either a links field or a plain label, depending on the viewer's permission; created only
     * for persisted configurations.
     */
    private Field<?> usedByGroups;
    /**
     * Checkbox wrapper that lets a global admin on the network choose between the inherited root
     * URL and an own one.
     */
    private CheckBoxWrapperField<String> wrappedRootUrl;
    /**
     * Always bound and created, but added to the form directly only for the global default and
     * inside wrappedRootUrl in the wrapper case.
     */
    private UrlField rootUrl;
    /**
     * Created only for configurations that are neither the global nor a network default.
     */
    private TextField path;
    /**
     * Sections shown only when the configuration applies to guests; updateFields toggles them.
     */
    private Collection<TableFlowPanel.Section> guestSections = new ArrayList<TableFlowPanel.Section>();
    /**
     * Individual widgets in other sections that updateFields shows or hides together with the
     * guest sections.
     */
    private Collection<Widget> guestWidgets = new ArrayList<Widget>();

    // Users section
    private MultiSelectionField<ProfileField> privacyControlledProfileFields;
    /**
     * Bound like the rest; its property listener drives the visibility of emailValidation.
     */
    private BooleanField emailRequired;
    /**
     * Only created for the global or network default, otherwise null.
     */
    private BooleanField emailUnique;
    private MultiSelectionField<EmailValidation> emailValidation;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultEmailPrivacy;
    private BooleanField generatedUsername;
    private TextField regexForUsername;
    private IntegerRangeField usernameLength;
    /**
     * Only created when the data lists individual document directories, otherwise null.
     */
    private SingleSelectionField<String> storageDirectories;

    // Localization section
    private SingleSelectionField<LanguageVO> defaultLanguage;
    private MultiSelectionField<LanguageVO> allowedLanguages;
    private CountrySelectionField country;
    private SingleSelectionField<NumberFormat> numberFormat;
    private SingleSelectionField<DistanceUnit> distanceUnit;
    private SingleSelectionField<DateFormat> dateFormat;
    private SingleSelectionField<TimeFormat> timeFormat;
    private SingleSelectionField<ListSeparator> listSeparator;
    private TimeZoneSelectionField timeZoneId;

    // Address section
    private MultiSelectionField<AddressFields> enabledAddressFields;
    private MultiSelectionField<AddressFields> requiredAddressFields;
    private TextField defaultRegion;
    private TextField defaultCity;
    private BooleanField requiredAddress;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultAddressPrivacy;

    // Phones section
    private BooleanField landLineEnableExtension;
    private BooleanField landLineRequired;
    private BooleanField mobileRequired;
    /**
     * Only created for the global or network default, otherwise null.
     */
    private BooleanField mobileUnique;
    private BooleanField alwaysShowInternationalPhoneNumber;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultPhonePrivacy;

    // Display section
    private TextField applicationName;
    private TextField applicationDescription;
    private TextField applicationUsername;
    private IntegerField autocompleteResults;
    private IntegerField maxResults;
    private BooleanField skipTotalCount;
    private UserFormatConfigurationField userFormatForManagers;
    private UserFormatConfigurationField userFormatForOthers;
    private UserFormatConfigurationField userShortFormat;
    /**
     * Wraps userShortFormat in a checkbox; the binding is on the wrapper, not on the inner field.
     */
    private CheckBoxWrapperField<UserFormatConfigurationDTO> userShortFormatWrapper;
    private TextField nameLabel;
    private IntegerField maxLeftBanners;
    private IntegerField maxRightBanners;
    private IntegerField bannerRotateSeconds;
    private BooleanField useLeftSpaceForGuests;
    private SingleSelectionField<ResultType> usersResultType;
    private SingleSelectionField<ResultType> adsResultType;
    private SingleSelectionField<UserOrderBy> usersSortOrder;
    private SingleSelectionField<AdOrderBy> adsSortOrder;
    private SingleSelectionField<AdCategoryResultType> adCategoriesResultType;
    private IntegerField adSubCategoriesResults;
    private SingleSelectionField<DefaultAccountHistoryPeriod> defaultAccountHistoryPeriod;
    private SingleSelectionField<ProfileField> profileFieldInAccountTitle;
    private MultiSelectionField<ProfileField> profileFieldsInAccount;
    private MultiSelectionField<AccountStatusIndicator> accountStatusIndicators;
    private SingleSelectionField<MenuType> usersMenuType;
    private SingleSelectionField<MenuType> guestsMenuType;
    private TextField loginUrl;
    private TextField logoutUrl;

    // Link generation
    private SingleSelectionField<CustomScriptVO> linkGenerationScript;
    private TextAreaField linkGenerationScriptParameters;

    // User search in menu
    private SingleSelectionField<UserSearchInMenuMode> userSearchInMenuMode;
    private GroupMultiSelectionField groupsForUserSearchInMenu;
    /**
     * Set after the first user format warning so later edits to any format field stay silent for
     * the rest of this form's life.
     */
    private boolean userFormatWarned;

    // Mobile application section
    private BooleanField allowQuickPaymentMobile;
    private BooleanField enableBluetoothPrinterMobile;
    private SingleSelectionField<Integer> defaultMapZoomMobile;
    private TextField playStoreUrlMobile;
    private TextField appleStoreUrlMobile;
    /**
     * Wraps a text area bound to the private key; the wrapper's checkbox is bound to the key-set
     * flag.
     */
    private CheckBoxWrapperField<String> firebasePrivateKey;

    // Maps and directory section
    private BooleanField useMap;
    /**
     * Wraps the server key field; its view widget shows a masked value when a key exists locally
     * or through inheritance.
     */
    private CheckBoxWrapperField<String> mapServerApiKey;
    private TextField mapBrowserApiKey;
    private IntegerField maxResultsOnMap;
    private LatLongField defaultMapLocation;
    private SingleSelectionField<Integer> defaultMapZoomWeb;
    /**
     * Created only when the application is not in global mode, otherwise null.
     */
    private SingleSelectionField<CustomFieldVO> mapDirectoryField;

    // Account number section
    private BooleanField accountNumberEnabled;
    private TextField accountNumberMask;
    private SingleSelectionField<CustomScriptVO> accountNumberScript;
    private TextAreaField accountNumberScriptParameters;

    // Custom session section
    private BooleanField customSessionEnabled;
    private SingleSelectionField<CustomScriptVO> customSessionScript;
    private TextAreaField customSessionScriptParameters;

    // Emails section
    private TextField smtpHost;
    private IntegerField smtpPort;
    private TextField smtpUser;
    private CheckBoxWrapperField<String> smtpPassword;
    private RadioButtonGroupField<SmtpSecurity> smtpSecurity;
    private TextField smtpFromAddress;
    private TextField emailName;
    private CheckBoxWrapperField<Integer> smtpMaxRecipients;

    // Outbound SMS section
    private BooleanField smsEnabled;
    private TextField smsGatewayUrl;
    private CheckBoxWrapperField<String> smsUsername;
    private CheckBoxWrapperField<String> smsPassword;
    private RadioButtonGroupField<SmsRequestType> smsRequestType;
    private CheckBoxWrapperField<String> smsHeaders;
    private TextAreaField smsPostBody;
    private BooleanField smsAsciiOnly;
    private TextField smsEncoding;
    private SingleSelectionField<CustomScriptVO> smsScript;
    private TextAreaField smsScriptParameters;
    private CheckBoxWrapperField<Integer> smsMaxMessagesPerMonth;
    private CheckBoxWrapperField<Integer> smsMaxMessagesToUnregistered;

    // Restrictions section
    private SingleSelectionField<AllowAccessMode> allowAccessMode;
    private FileSizeField maxUploadSize;
    private DimensionsField maxImageDimensions;
    private DimensionsField maxMediumThumbDimensions;
    private DimensionsField maxSmallThumbDimensions;
    private DimensionsField maxTinyThumbDimensions;
    private FileSizeField maxPngSize;
    private IntegerField jpegQuality;
    private IntegerField maxUserTempImages;
    private IntegerField maxGuestTempImages;
    private BooleanField allowMultipleReports;
    private IntegerField givenVeryBadRefs;
    private IntegerField receivedVeryBadRefs;
    private IntegerField invalidUsernameAttempts;
    private IntegerField invalidPosPayerAttempts;
    private TimeIntervalField remoteAddressBlockTime;
    private IntegerField maxBlockedUsers;
    private TimeIntervalField remoteAddressBlockTimeByBlockedUsers;

    // Guests section
    private BooleanField includeInSitemap;
    private GroupMultiSelectionField groupsForUserSearch;
    // Groups for user directory
    private GroupMultiSelectionField groupsForUserDirectory;
    private GroupMultiSelectionField groupsForViewProfile;
    private MultiSelectionField<GroupVO> possibleInitialGroups;
    private SingleSelectionField<ForgotPasswordMode> forgotPasswordMode;
    private RadioButtonGroupField<SendMedium> forgotPasswordSendMedium;
    private BooleanField captchaOnPublicRegistration;
    private GroupMultiSelectionField visibleAdGroups;
    private BooleanField allowViewUserAd;
    private BooleanField allowViewUserWebShop;
    private BooleanField hideAdPriceToGuests;
    private BooleanField hideAdOwnerToGuests;
    private TextField communityMenuLabel;
    private TextField marketplaceMenuLabel;
    private ConfigurationGuestProfileFieldsField guestProfileFields;
    private MultiSelectionField<CustomFieldVO> adFieldsVisibleToGuests;

    // Logging section
    private BooleanField enableServicesLog;
    private BooleanField enableTasksLog;
    /**
     * Together with enableTasksLog, created only for the global default; the whole logging section
     * is built only when the data asks to show logging fields.
     */
    private IntegerField maxLogEntries;
    private BooleanField logServicesParameters;
    private BooleanField logServicesResults;
    private BooleanField logServicesForGuests;
    private BooleanField logServicesWritesOnly;

    // Keep a dictionary of props and listeners in order to fire changes later
    private Map<Property<?, ?>, List<PropertyChangeListener>> listeners = new HashMap<>();
    /**
     * Cached result of getVisibleBasicUserGroups; null until first use.
     */
    private List<BasicGroupVO> visibleUserGroups;

    /**
     * Builds every section in display order. Each create method adds its fields to the section
     * started just before it, so starting a section and calling its create method must stay
     * paired. The account number and custom session sections exist only for the global or network
     * default; logging only when the data asks for it.
     */
    public ConfigurationForm(final ConfigurationData data) {
        super(data, true);
        // The create methods all read data, so it is assigned before any of them runs.
        this.data = data;
        setHideEmptyFields(false);
        setDefaultLabelWidth("40%");
        setDefaultFieldWidth("55%");

        createBasicFields();

        startSection(message(SystemKeys.Configurations.SECTION_USER_DATA));
        createUserDataFields();

        startSection(message(SystemKeys.Configurations.SECTION_LOCALIZATION));
        createLocalizationFields();

        startSection(message(SystemKeys.Configurations.SECTION_ADDRESSES));
        createAddressSection();

        startSection(message(SystemKeys.Configurations.SECTION_PHONES));
        createPhonesSection();

        startSection(message(SystemKeys.Configurations.SECTION_DISPLAY));
        createDisplayFields();

        startSection(message(SystemKeys.Configurations.SECTION_MOBILE_APPLICATION));
        createMobileApplicationFields();

        startSection(message(SystemKeys.Configurations.SECTION_MAPS_DIRECTORY));
        createMapsAndDirectoryFields();

        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            startSection(message(SystemKeys.Configurations.SECTION_ACCOUNT_NUMBER));
            createAccountNumberFields();

            startSection(message(SystemKeys.Configurations.SECTION_CUSTOM_SESSION));
            createCustomSessionFields();
        }

        startSection(message(SystemKeys.Configurations.SECTION_EMAILS));
        createEmailFields();

        startSection(message(SystemKeys.Configurations.SECTION_OUTBOUND_SMS));
        createOutboundSmsFields();

        startSection(message(SystemKeys.Configurations.SECTION_RESTRICTIONS));
        createRestrictionsFields();

        startSection(message(SystemKeys.Configurations.SECTION_ALERTS));
        createAlertsFields();

        // The section handle is kept so updateFields can hide the whole guests section.
        guestSections.add(startSection(message(SystemKeys.Configurations.SECTION_GUESTS)));
        createGuestsFields();

        if (data.isShowLoggingFields()) {
            startSection(message(SystemKeys.Configurations.SECTION_LOGGING));
            createLoggingFields();
        }

        // Hide/display fields depending on current values
        updateFields();
    }

    /**
     * Attaches inheritance handling to each field bound directly to a ConfigurationDTO when it is
     * added within a section. Dependent fields of compound groups are bound to nested beans and
     * pass through unchanged, as does any widget that is not a field.
     */
    @Override
    protected void add(final TableFlowPanel.WidgetData widgetData) {
        FieldsPanel.FieldWidgetData fieldDataToSetReaonly = null;
        if (widgetData instanceof FieldsPanel.FieldWidgetData && getCurrentSection() != null) {
            // Fields bound to the configuration get an inheritance control
            final FieldsPanel.FieldWidgetData fieldData = (FieldsPanel.FieldWidgetData) widgetData;
            final Field field = fieldData.getField();
            final Bean boundBean = field == null ? null : field.getBoundBean();
            final Property<Object, ConfigurationDTO> property = field == null ? null : field.getBoundProperty();
            if (property != null && boundBean instanceof ConfigurationDTO) {
                final ConfigurationDTO dto = data.getDto();
                final ConfigurationDTO inheritedDTO = data.getInheritedDTO();

                // Outside the global default, inheritedDTO is dereferenced without a null check,
                // so the data must supply a parent there.
                final boolean lockedInParent = data.isGlobalDefault() ? false : inheritedDTO.getLockedProperties().contains(
                        property.getName());
                // The global default has no parent, so its parent value is null and nothing is
                // locked.
                final Object parentValue = data.isGlobalDefault() ? null : inheritedDTO.get(property);
                // Captured once when the field is added; the define handler below always restores
                // this original value, not later edits.
                final Object value = dto.get(property);
                if (data.isEditable()) {
                    // The values are already set on the models, but I set explicitly on the view widgets
                    field.setValueForViewWidget(parentValue);
                    final ConfigurationPropertyInheritanceControl control = new ConfigurationPropertyInheritanceControl(
                            data, property);
                    // Example: the parent has 50 and the own value was 100. Clearing define stores
                    // 50, and setting define again restores 100. If the own value was empty,
                    // setting define stores 50 as well, since ObjectHelper.isNotEmpty rejects it.
                    control.addDefineValueChangeHandler(event -> {
                        final boolean defined = event.getValue();
                        // Set the value accordingly in the dto
                        if (defined && ObjectHelper.isNotEmpty(value)) {
                            dto.set(property, value);
                        } else {
                            dto.set(property, parentValue);
                        }
                        setReadOnly(field, !defined);
                        // Runs the listeners recorded by addPropertyChangeListener so dependent
                        // visibility follows the newly effective value.
                        firePropertyChange(property);
                    });
                    field.setDetailsWidget(control);
                    // Read-only when the parent locks the property, or when a non-global
                    // configuration does not define it yet.
                    if (lockedInParent || (!data.isGlobalDefault() && !dto.getDefinedProperties().contains(
                            property.getName()))) {
                        // We should only set readonly when the whole line was processed
                        fieldDataToSetReaonly = fieldData;
                    }
                } else {
                    // A read-only view shows the own value and falls back to the parent when the
                    // own value is null.
                    field.setValueForViewWidget(value == null ? parentValue : value);
                }
            }
        }
        super.add(widgetData);
        if (fieldDataToSetReaonly != null) {
            // Applied after super.add so the read-only state covers the whole added line.
            setReadOnly(fieldDataToSetReaonly, true);
        }
    }

    /**
     * createBasicFields calls addConfigurationEntityFields itself, right after the parent label,
     * so the automatic addition is turned off.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }

    /**
     * Warns once: the first instant change shows the alert and removes its own handler. The
     * MutableObject holds the registration because the lambda needs it before the assignment
     * completes.
     */
    private void addAccountNumberMaskChangeHandler() {
        final MutableObject<HandlerRegistration> handler = new MutableObject<>();
        handler.set(accountNumberMask.addInstantChangeHandler(event -> {
            Notification.alert(message(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK_WARN));
            handler.get().removeHandler();
        }));
    }

    /**
     * Registers on the model and records the listener, so firePropertyChange can invoke the same
     * listeners when only the define state changed. computeIfAbsent creates the list on the first
     * registration for a property.
     */
    private void addPropertyChangeListener(
            final Property<?, ? super ConfigurationDTO> property,
            final PropertyChangeListener listener) {
        getModel().addPropertyChangeListener(property, listener);
        listeners.computeIfAbsent(property, p -> new ArrayList<>()).add(listener);
    }

    /**
     * Account number group: the enabled flag shows the mask and script fields, and a chosen script
     * shows its parameters.
     */
    private void createAccountNumberFields() {
        final CompoundFieldBuilder<AccountNumberConfigurationDTO> builder = new CompoundFieldBuilder<AccountNumberConfigurationDTO>(
                ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                accountNumberEnabled = new BooleanField(message(SystemKeys.Configurations.ACCOUNT_NUMBER_ENABLED));
                addDependentField(accountNumberEnabled, AccountNumberConfigurationDTO.ENABLED);
                // Every field that affects visibility reruns updateAccountNumberFields, which
                // reads all of them fresh.
                accountNumberEnabled.addChangeHandler(event -> updateAccountNumberFields());

                accountNumberMask = new TextField(message(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK));
                addDependentField(accountNumberMask, AccountNumberConfigurationDTO.MASK);
                // Registered after the mask field is created, because the handler is attached to
                // that field.
                addAccountNumberMaskChangeHandler();

                accountNumberScript = new SingleSelectionField<>(
                        message(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT));
                // An empty selection, labelled as none, means no script, which also hides the
                // parameters.
                accountNumberScript.setAllowEmpty(true);
                accountNumberScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                accountNumberScript.setOptions(data.getAccountNumberScripts());
                addDependentField(accountNumberScript, AccountNumberConfigurationDTO.SCRIPT);
                accountNumberScript.addChangeHandler(event -> updateAccountNumberFields());

                accountNumberScriptParameters = new TextAreaField(
                        message(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT_PARAMETERS));
                addDependentField(accountNumberScriptParameters, AccountNumberConfigurationDTO.SCRIPT_PARAMETERS);
            }

            @Override
            protected void addMainFieldChangeHandler() {
                updateAccountNumberFields();
            }
        };
        // The new instance is used only if the loaded DTO has no account number configuration.
        builder.build(SystemKeys.Configurations.ACCOUNT_NUMBER, new AccountNumberConfigurationDTO());
    }

    /**
     * Address group, then the plain address fields. The set of enabled address fields limits the
     * options offered for required address fields.
     */
    private void createAddressSection() {
        final CompoundFieldBuilder<AddressConfigurationDTO> builder = new CompoundFieldBuilder<AddressConfigurationDTO>(
                ConfigurationDTO.ADDRESS_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                enabledAddressFields = new MultiSelectionField<>(message(SystemKeys.Configurations.ADDRESS_FIELDS));
                addDependentField(enabledAddressFields, AddressConfigurationDTO.ENABLED_ADDRESS_FIELDS);
                // Every address field kind is offered.
                enabledAddressFields.setOptions(EnumSet.allOf(AddressFields.class));
                // Keeps the required-field options in step with the enabled fields.
                enabledAddressFields.addChangeHandler(event -> updateRequiredAddressFields());

                requiredAddressFields = new MultiSelectionField<>(
                        message(SystemKeys.Configurations.REQUIRED_ADDRESS_FIELDS));
                addDependentField(requiredAddressFields, AddressConfigurationDTO.REQUIRED_ADDRESS_FIELDS);
            }

            @Override
            protected void addMainFieldChangeHandler() {
                updateRequiredAddressFields();
            }
        };
        // The fresh instance fills the model only when the DTO has no address configuration yet.
        builder.build(SystemKeys.Configurations.ADDRESS_CONFIGURATION, new AddressConfigurationDTO());

        defaultCity = bind(ConfigurationDTO.DEFAULT_CITY,
                new TextField(message(SystemKeys.Configurations.DEFAULT_CITY)));
        add(defaultCity);

        defaultRegion = bind(ConfigurationDTO.DEFAULT_REGION,
                new TextField(message(SystemKeys.Configurations.DEFAULT_REGION)));
        add(defaultRegion);

        requiredAddress = bind(ConfigurationDTO.REQUIRED_ADDRESS,
                new BooleanField(message(SystemKeys.Configurations.REQUIRED_ADDRESS)));
        add(requiredAddress);

        defaultAddressPrivacy = bind(ConfigurationDTO.DEFAULT_ADDRESS_PRIVACY,
                new SingleSelectionField<>(message(SystemKeys.Configurations.USER_DATA_PRIVACY_ADDRESS)));
        defaultAddressPrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultAddressPrivacy);
    }

    /**
     * Both thresholds are plain integer fields with no maximum set here.
     */
    private void createAlertsFields() {
        givenVeryBadRefs = bind(ConfigurationDTO.GIVEN_VERY_BAD_REFS,
                new IntegerField(message(SystemKeys.Configurations.GIVEN_VERY_BAD_REFS)));
        add(givenVeryBadRefs);

        receivedVeryBadRefs = bind(ConfigurationDTO.RECEIVED_VERY_BAD_REFS,
                new IntegerField(message(SystemKeys.Configurations.RECEIVED_VERY_BAD_REFS)));
        add(receivedVeryBadRefs);
    }

    /**
     * Creates the parent label, entity fields, root URL, path and used-by-groups fields. How the
     * root URL is shown depends on the kind of configuration and on whether the user is a global
     * admin on the network.
     */
    private void createBasicFields() {
        final ConfigurationDTO configuration = data.getDto();
        if (!data.isGlobalDefault()) {
            // The parent is not editable
            parentLabel = new LabelField(SystemKeys.Configurations.PARENT, configuration.getParent());
            add(parentLabel);
        }
        addConfigurationEntityFields();

        // Bound even when it is never added, so the change handler and wrapper below all work on
        // the same field.
        rootUrl = bind(ConfigurationDTO.ROOT_URL, new UrlField(message(SystemKeys.Configurations.ROOT_URL)));
        // Only for configurations that are neither defaults do root URL changes alter whether
        // guest sections apply.
        if (!data.isGlobalDefault() && !data.isNetworkDefault()) {
            rootUrl.addChangeHandler(event -> updateFields());
        }

        // Ordinary admins of a non-global configuration see the root URL only as a label: the own
        // URL when the configuration defines one, the inherited one otherwise.
        if (!data.isGlobalDefault() && !Alnovel.getUserInitializationData().isGlobalAdminOnNetwork()) {
            if (!configuration.isDefineRootUrl()) {
                add(new LabelField(SystemKeys.Configurations.ROOT_URL, data.getInheritedRootUrl()));
            } else {
                add(new LabelField(SystemKeys.Configurations.ROOT_URL, configuration.getRootUrl()));
            }
        } else if (data.isGlobalDefault()) {
            rootUrl.setRequired(true);
            add(rootUrl);
        } else {
            // The checkbox is bound to DEFINE_ROOT_URL, and the URL is required only while the box
            // is ticked.
            wrappedRootUrl = new CheckBoxWrapperField<String>(data.getInheritedRootUrl(), rootUrl);
            wrappedRootUrl.getEnabledField().bind(configuration, ConfigurationDTO.DEFINE_ROOT_URL);
            wrappedRootUrl.addChangeHandler(e -> rootUrl.setRequired(wrappedRootUrl.isEnabled()));
            add(wrappedRootUrl);
        }

        // Path changes also rerun updateFields, since a non-blank path makes the configuration
        // apply to guests.
        if (!data.isNetworkDefault() && !data.isGlobalDefault()) {
            path = bind(ConfigurationDTO.PATH, new TextField(message(SystemKeys.Configurations.PATH)));
            path.addChangeHandler(event -> updateFields());
            add(path);
        }
        // Only a saved configuration can already be in use by groups.
        if (configuration.isPersistent()) {
            if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                // Global configurations link to the global group details page, others to the
                // regular one.
                usedByGroups = new EntityCollectionLinksField<>(message(SystemKeys.Configurations.USED_BY_GROUPS),
                        data.getDto().isGlobal() ? GroupsPageAnchor.GLOBAL_DETAILS
                                : GroupsPageAnchor.DETAILS);
                ((EntityCollectionLinksField) usedByGroups).setValue(data.getUsedByGroups());
            } else {
                // Without view permission the group names are only joined with commas into a plain
                // label.
                final StringBuilder results = new StringBuilder("");
                results.append(StringHelper.join(data.getUsedByGroups(), ", "));
                usedByGroups = new LabelField(SystemKeys.Configurations.USED_BY_GROUPS, results.toString());
            }
            add(usedByGroups);
        }
    }

    /**
     * Custom session group: the enabled flag shows the script, and a chosen script shows its
     * parameters.
     */
    private void createCustomSessionFields() {
        final CompoundFieldBuilder<CustomSessionConfigurationDTO> builder = new CompoundFieldBuilder<CustomSessionConfigurationDTO>(
                ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                customSessionEnabled = new BooleanField(message(SystemKeys.Configurations.CUSTOM_SESSION_ENABLED));
                addDependentField(customSessionEnabled, CustomSessionConfigurationDTO.ENABLED);
                customSessionEnabled.addChangeHandler(event -> updateCustomSessionFields());

                customSessionScript = new SingleSelectionField<>(
                        message(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT));
                // Unlike the other script selectors this one is required, so an enabled custom
                // session must name a script.
                customSessionScript.setRequired(true);
                customSessionScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                customSessionScript.setOptions(data.getCustomSessionScripts());
                addDependentField(customSessionScript, CustomSessionConfigurationDTO.SCRIPT);
                customSessionScript.addChangeHandler(event -> updateCustomSessionFields());

                customSessionScriptParameters = new TextAreaField(
                        message(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT_PARAMETERS));
                addDependentField(customSessionScriptParameters, CustomSessionConfigurationDTO.SCRIPT_PARAMETERS);
            }

            @Override
            protected void addMainFieldChangeHandler() {
                updateCustomSessionFields();
            }
        };
        builder.build(SystemKeys.Configurations.CUSTOM_SESSION, new CustomSessionConfigurationDTO());
    }

    /**
     * Display section. Only the global default marks fields required, since other configurations
     * may inherit the values. Several handlers here depend on fields created later, so the
     * visibility calls come after those fields exist.
     */
    @SuppressWarnings("unchecked")
    private void createDisplayFields() {
        final boolean required = data.isGlobalDefault();
        applicationName = bind(ConfigurationDTO.APPLICATION_NAME,
                new TextField(message(SystemKeys.Configurations.APPLICATION_NAME)));
        applicationName.setSize(FieldSize.LARGE);
        applicationName.setRequired(required);
        add(applicationName);

        applicationDescription = bind(ConfigurationDTO.APPLICATION_DESCRIPTION,
                new TextField(message(SystemKeys.Configurations.APPLICATION_DESCRIPTION)));
        add(applicationDescription);

        applicationUsername = bind(ConfigurationDTO.APPLICATION_USERNAME,
                new TextField(message(SystemKeys.Configurations.APPLICATION_USERNAME)));
        applicationUsername.setSize(FieldSize.LARGE);
        applicationUsername.setRequired(required);
        add(applicationUsername);

        autocompleteResults = bind(ConfigurationDTO.AUTOCOMPLETE_RESULTS,
                new IntegerField(message(SystemKeys.Configurations.AUTOCOMPLETE_RESULTS)));
        autocompleteResults.setRequired(required);
        add(autocompleteResults);

        // Created and capped before binding, so the 99999 maximum is in place when the value
        // arrives.
        maxResults = new IntegerField(message(SystemKeys.Configurations.MAX_RESULTS));
        maxResults.setRequired(required);
        maxResults.setMaxValue(MAX_RESULTS);
        bind(ConfigurationDTO.MAX_RESULTS, maxResults);
        add(maxResults);

        skipTotalCount = bind(ConfigurationDTO.SKIP_TOTAL_COUNT,
                new BooleanField(message(SystemKeys.Configurations.SKIP_TOTAL_COUNT)));
        add(skipTotalCount);

        // Adapts the boolean define toggle to warnUserFormatChange, which ignores its event.
        final ValueChangeHandler<Boolean> userFormatWarn = v -> warnUserFormatChange(null);
        userFormatForManagers = bind(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS, new UserFormatConfigurationField(
                message(SystemKeys.Configurations.USER_FORMAT_FOR_MANAGERS), data.getProfileFields()));
        userFormatForManagers.setRequired(required);
        // Any edit of a user format shows the one-time warning.
        userFormatForManagers.addChangeHandler(this::warnUserFormatChange);
        add(userFormatForManagers);
        // The control exists only when the form is editable; toggling define also changes the
        // effective format, so it warns too.
        if (userFormatForManagers.getDetailsWidget() instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) userFormatForManagers
                    .getDetailsWidget();
            control.addDefineValueChangeHandler(userFormatWarn);
        }

        userFormatForOthers = bind(ConfigurationDTO.USER_FORMAT_FOR_OTHERS,
                new UserFormatConfigurationField(message(SystemKeys.Configurations.USER_FORMAT_FOR_OTHERS),
                        data.getProfileFields()));
        userFormatForOthers.setRequired(required);
        userFormatForOthers.addChangeHandler(this::warnUserFormatChange);
        add(userFormatForOthers);
        if (userFormatForOthers.getDetailsWidget() instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) userFormatForOthers
                    .getDetailsWidget();
            control.addDefineValueChangeHandler(userFormatWarn);
        }

        // The inner field is not bound; the wrapper is, so unticking the box can represent having
        // no short format.
        userShortFormat = new UserFormatConfigurationField(message(SystemKeys.Configurations.USER_SHORT_FORMAT),
                data.getProfileFields());
        userShortFormatWrapper = bind(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION,
                new CheckBoxWrapperField<UserFormatConfigurationDTO>(userShortFormat));
        add(userShortFormatWrapper);
        if (userShortFormatWrapper.getDetailsWidget() instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) userShortFormatWrapper
                    .getDetailsWidget();
            control.addDefineValueChangeHandler(userFormatWarn);
        }
        userShortFormatWrapper.addChangeHandler(this::warnUserFormatChange);

        nameLabel = bind(ConfigurationDTO.NAME_LABEL, new TextField(message(SystemKeys.Configurations.NAME_LABEL)));
        add(nameLabel);

        userSearchInMenuMode = bind(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE, new SingleSelectionField<>(message(
                SystemKeys.Configurations.USER_SEARCH_IN_MENU_MODE)));
        // A global configuration cannot offer SPECIFIC_GROUPS, so every mode except that one is
        // listed; other configurations get every mode.
        userSearchInMenuMode.setOptions(getModel().isGlobal() ? EnumSet.complementOf(EnumSet
                .of(UserSearchInMenuMode.SPECIFIC_GROUPS)) : EnumSet.allOf(UserSearchInMenuMode.class));
        // The property listener also fires through firePropertyChange on a define toggle, while
        // the change handler covers direct edits.
        addPropertyChangeListener(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE, event -> onUserSearchInMenuModeChange());
        userSearchInMenuMode.addChangeHandler(event -> onUserSearchInMenuModeChange());
        add(userSearchInMenuMode);

        groupsForUserSearchInMenu = bind(ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU,
                new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH_IN_MENU)));
        // Unchecked cast; the same list is offered without removing admin groups.
        groupsForUserSearchInMenu.setOptions((Collection<BasicGroupVO>) data.getVisibleGroups());
        add(groupsForUserSearchInMenu);

        maxLeftBanners = bind(ConfigurationDTO.MAX_LEFT_BANNERS,
                new IntegerField(message(SystemKeys.Configurations.MAX_LEFT_BANNERS)));
        add(maxLeftBanners);

        maxRightBanners = bind(ConfigurationDTO.MAX_RIGHT_BANNERS,
                new IntegerField(message(SystemKeys.Configurations.MAX_RIGHT_BANNERS)));
        add(maxRightBanners);

        bannerRotateSeconds = bind(ConfigurationDTO.BANNER_ROTATE_SECONDS,
                new IntegerField(message(SystemKeys.Configurations.BANNER_ROTATE_SECONDS)));
        add(bannerRotateSeconds);

        useLeftSpaceForGuests = bind(ConfigurationDTO.USE_LEFT_SPACE_FOR_GUESTS,
                new BooleanField(message(SystemKeys.Configurations.USE_LEFT_SPACE_FOR_GUESTS)));
        // Hidden together with the guest sections when the configuration does not apply to guests.
        guestWidgets.add(useLeftSpaceForGuests);
        add(useLeftSpaceForGuests);

        usersSortOrder = bind(ConfigurationDTO.USERS_SORT_ORDER,
                new SingleSelectionField<UserOrderBy>(message(SystemKeys.Configurations.USERS_SORT_ORDER)));
        // RANDOM is left out of the sort orders offered.
        usersSortOrder.setOptions(EnumSet.complementOf(EnumSet.of(UserOrderBy.RANDOM)));
        add(usersSortOrder);

        usersResultType = bind(ConfigurationDTO.USERS_RESULT_TYPE,
                new SingleSelectionField<ResultType>(message(SystemKeys.Configurations.USERS_RESULT_TYPE)));
        usersResultType.setOptions(Arrays.asList(ResultType.values()));
        add(usersResultType);

        adsSortOrder = bind(ConfigurationDTO.ADS_SORT_ORDER,
                new SingleSelectionField<AdOrderBy>(message(SystemKeys.Configurations.ADS_SORT_ORDER)));
        adsSortOrder.setOptions(EnumSet.complementOf(EnumSet.of(AdOrderBy.RANDOM)));
        add(adsSortOrder);

        adsResultType = bind(ConfigurationDTO.ADS_RESULT_TYPE,
                new SingleSelectionField<ResultType>(message(SystemKeys.Configurations.ADS_RESULT_TYPE)));
        adsResultType.setOptions(Arrays.asList(ResultType.values()));
        add(adsResultType);

        adCategoriesResultType = bind(
                ConfigurationDTO.AD_CATEGORIES_RESULT_TYPE,
                new SingleSelectionField<AdCategoryResultType>(message(SystemKeys.Configurations.AD_CATEGORIES_RESULT_TYPE)));
        adCategoriesResultType.setOptions(Arrays.asList(AdCategoryResultType.values()));
        // The sub-category count matters only for IMAGE_LIST. The handler reads
        // adSubCategoriesResults, which is created below, so it must only run after this method
        // finishes.
        adCategoriesResultType.addChangeHandler(e -> setVisible(adSubCategoriesResults, adCategoriesResultType
                .getValue() == AdCategoryResultType.IMAGE_LIST));
        add(adCategoriesResultType);
        adSubCategoriesResults = bind(ConfigurationDTO.AD_SUB_CATEGORIES_RESULTS,
                new IntegerField(message(SystemKeys.Configurations.AD_SUB_CATEGORIES_RESULTS)));
        add(adSubCategoriesResults);
        // Initial visibility, set once the field exists.
        setVisible(adSubCategoriesResults,
                adCategoriesResultType.getValue() == AdCategoryResultType.IMAGE_LIST);

        defaultAccountHistoryPeriod = bind(
                ConfigurationDTO.DEFAULT_ACCOUNT_HISTORY_PERIOD,
                new SingleSelectionField<DefaultAccountHistoryPeriod>(message(SystemKeys.Configurations.DEFAULT_ACCOUNT_HISTORY_PERIOD)));
        defaultAccountHistoryPeriod.setOptions(Arrays.asList(DefaultAccountHistoryPeriod.values()));
        add(defaultAccountHistoryPeriod);

        // A copy of the profile fields without ADDRESS and IMAGE, shared by the account title and
        // the account fields; removing from the copy leaves the data's list intact.
        final List<ProfileField> optionsProfileFieldsInAccount = new ArrayList<>(data.getProfileFields());
        optionsProfileFieldsInAccount.remove(BasicProfileField.ADDRESS);
        optionsProfileFieldsInAccount.remove(BasicProfileField.IMAGE);
        profileFieldInAccountTitle = bind(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE,
                new SingleSelectionField<>(message(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE)));
        // An empty title choice is labelled as the default title.
        profileFieldInAccountTitle.setAllowEmpty(true);
        profileFieldInAccountTitle.setEmptyLabel(message(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT));
        profileFieldInAccountTitle.setOptions(optionsProfileFieldsInAccount);
        add(profileFieldInAccountTitle);

        profileFieldsInAccount = bind(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT,
                new MultiSelectionField<ProfileField>(message(SystemKeys.Configurations.PROFILE_FIELDS_IN_ACCOUNT)));
        profileFieldsInAccount.setOptions(optionsProfileFieldsInAccount);
        add(profileFieldsInAccount);

        accountStatusIndicators = bind(ConfigurationDTO.ACCOUNT_STATUS_INDICATORS,
                new MultiSelectionField<AccountStatusIndicator>(message(SystemKeys.Configurations.ACCOUNT_STATUS_INDICATORS)));
        accountStatusIndicators.setOptions(Arrays.asList(AccountStatusIndicator.values()));
        add(accountStatusIndicators);

        usersMenuType = bind(ConfigurationDTO.USERS_MENU_TYPE,
                new SingleSelectionField<>(message(SystemKeys.Configurations.USERS_MENU_TYPE)));
        usersMenuType.setRequired(required);
        usersMenuType.setOptions(Arrays.asList(MenuType.values()));
        add(usersMenuType);

        loginUrl = bind(ConfigurationDTO.LOGIN_URL, new TextField(message(SystemKeys.Configurations.LOGIN_URL)));
        add(loginUrl);

        logoutUrl = bind(ConfigurationDTO.LOGOUT_URL, new TextField(message(SystemKeys.Configurations.LOGOUT_URL)));
        add(logoutUrl);

        // Link generation is added at the end of the display section.
        createLinkGenerationFields();

        // Needs to call here after fields have been added
        onUserSearchInMenuModeChange();
    }

    /**
     * Email section: an SMTP compound group followed by the email name field. Only the global
     * default requires the host, port, from address and email name.
     */
    private void createEmailFields() {
        final boolean required = data.isGlobalDefault();
        final CompoundFieldBuilder<SmtpConfigurationDTO> builder = new CompoundFieldBuilder<SmtpConfigurationDTO>(
                ConfigurationDTO.SMTP_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                // Never null, because build places a bean in the model before dependent fields are
                // added.
                final SmtpConfigurationDTO smtpConfiguration = getModel().getSmtpConfiguration();

                smtpHost = new TextField(message(SystemKeys.Configurations.SMTP_HOST));
                addDependentField(smtpHost, SmtpConfigurationDTO.HOST);
                smtpHost.setRequired(required);
                smtpHost.setSize(FieldSize.LARGE);

                smtpPort = new IntegerField(message(SystemKeys.Configurations.SMTP_PORT));
                addDependentField(smtpPort, SmtpConfigurationDTO.PORT);
                smtpPort.setRequired(required);

                smtpUser = new TextField(message(SystemKeys.Configurations.SMTP_USER));
                addDependentField(smtpUser, SmtpConfigurationDTO.USER);
                smtpUser.setSize(FieldSize.LARGE);

                final PasswordField smtpPasswordField = new PasswordField(
                        message(SystemKeys.Configurations.SMTP_PASSWORD));
                smtpPassword = new CheckBoxWrapperField<String>(smtpPasswordField);
                addDependentField(smtpPassword, SmtpConfigurationDTO.PASSWORD);
                // The wrapper checkbox is bound to PASSWORD_SET on the nested SMTP bean.
                smtpPassword.getEnabledField().bind(smtpConfiguration, SmtpConfigurationDTO.PASSWORD_SET);

                // The stored password is not shown; the field only states that one is defined.
                if (smtpConfiguration.isPasswordSet()) {
                    smtpPassword.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
                }
                // Cleared after the hint is set, so the flag starts false in the model whatever
                // was loaded.
                smtpConfiguration.setPasswordSet(false);

                smtpSecurity = new RadioButtonGroupField<SmtpSecurity>(
                        message(SystemKeys.Configurations.SMTP_SECURITY));
                smtpSecurity.setOptions(Arrays.asList(SmtpSecurity.values()));
                addDependentField(smtpSecurity, SmtpConfigurationDTO.SECURITY);

                final IntegerField smtpMaxRecipientsField = new IntegerField(
                        message(SystemKeys.Configurations.SMTP_MAX_RECIPIENTS));
                smtpMaxRecipients = new CheckBoxWrapperField<Integer>(smtpMaxRecipientsField);
                addDependentField(smtpMaxRecipients, SmtpConfigurationDTO.MAX_RECIPIENTS);

                smtpFromAddress = new TextField(message(SystemKeys.Configurations.SMTP_FROM_ADDRESS));
                addDependentField(smtpFromAddress, SmtpConfigurationDTO.FROM_ADDRESS);
                smtpFromAddress.setRequired(required);
                smtpFromAddress.setSize(FieldSize.LARGE);
            }

            // The SMTP fields never change visibility, so there is nothing to refresh.
            @Override
            protected void addMainFieldChangeHandler() {
                // Nothing to do
            }

        };
        // NONE security applies only when the DTO has no SMTP configuration yet.
        final SmtpConfigurationDTO smtpConfiguration = new SmtpConfigurationDTO();
        smtpConfiguration.setSecurity(SmtpSecurity.NONE);
        builder.build(SystemKeys.Configurations.SMTP_CONFIGURATION, smtpConfiguration);

        emailName = bind(ConfigurationDTO.EMAIL_NAME, new TextField(message(SystemKeys.Configurations.EMAIL_NAME)));
        emailName.setSize(FieldSize.LARGE);
        emailName.setRequired(required);
        add(emailName);
    }

    /**
     * Guests section. Group selections control several dependent labels and flags, and the
     * visibility refresh runs at the end once all those fields exist.
     */
    private void createGuestsFields() {
        final boolean required = data.isGlobalDefault();

        includeInSitemap = bind(ConfigurationDTO.INCLUDE_IN_SITEMAP,
                new BooleanField(message(SystemKeys.Configurations.INCLUDE_IN_SITEMAP)));
        add(includeInSitemap);

        groupsForUserSearch = bind(ConfigurationDTO.GROUPS_FOR_USER_SEARCH,
                new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH)));
        // Group choices here exclude admin groups, as for the other guest group fields.
        groupsForUserSearch.setOptions(getVisibleBasicUserGroups());
        groupsForUserSearch.addChangeHandler(event -> onGroupsForUserSearchChange());
        add(groupsForUserSearch);
        Widget detailsWidget = groupsForUserSearch.getDetailsWidget();
        // Toggling define changes the effective groups, so the community label is reconsidered
        // too.
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl userControl = (ConfigurationPropertyInheritanceControl) detailsWidget;
            userControl.addDefineValueChangeHandler(event -> onGroupsForUserSearchChange());
        }

        // Groups for user directory
        groupsForUserDirectory = bind(ConfigurationDTO.GROUPS_FOR_USER_DIRECTORY,
                new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_USER_DIRECTORY)));
        groupsForUserDirectory.setOptions(getVisibleBasicUserGroups());
        add(groupsForUserDirectory);

        groupsForViewProfile = bind(ConfigurationDTO.GROUPS_FOR_VIEW_PROFILE,
                new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_VIEW_PROFILE)));
        groupsForViewProfile.setOptions(getVisibleBasicUserGroups());
        add(groupsForViewProfile);

        guestProfileFields = bind(ConfigurationDTO.GUEST_PROFILE_FIELDS,
                new ConfigurationGuestProfileFieldsField(message(SystemKeys.Configurations.GUEST_PROFILE_FIELDS),
                        !data.isEditable()));
        add(guestProfileFields);

        possibleInitialGroups = bind(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS,
                new MultiSelectionField<GroupVO>(message(SystemKeys.Configurations.POSSIBLE_INITIAL_GROUPS)));
        possibleInitialGroups.setOptions(data.getPossibleInitialGroups());
        add(possibleInitialGroups);

        forgotPasswordMode = bind(ConfigurationDTO.FORGOT_PASSWORD_MODE, new SingleSelectionField<>(message(
                SystemKeys.Configurations.FORGOT_PASSWORD_MODE)));
        forgotPasswordMode.setOptions(Arrays.asList(ForgotPasswordMode.values()));
        forgotPasswordMode.addChangeHandler(e -> updateForgotPassword());
        add(forgotPasswordMode);

        forgotPasswordSendMedium = bind(ConfigurationDTO.FORGOT_PASSWORD_SEND_MEDIUM,
                new RadioButtonGroupField<>(message(SystemKeys.Configurations.FORGOT_PASSWORD_SEND_MEDIUM)));
        forgotPasswordSendMedium.setLabelResolver(new DefaultEmptyLabelResolver<>(
                SystemKeys.Configurations.FORGOT_PASSWORD_SEND_MEDIUM_BOTH));
        // null is added as an extra option and labelled with the resolver's key, so a null send
        // medium is a selectable choice.
        final List<SendMedium> forgotPasswordSendMediums = new ArrayList<>(EnumSet.allOf(SendMedium.class));
        forgotPasswordSendMediums.add(null);
        forgotPasswordSendMedium.setOptions(forgotPasswordSendMediums);
        add(forgotPasswordSendMedium);
        // Hide/display the forgot password send medium accordingly to the current forgot password mode
        updateForgotPassword();

        captchaOnPublicRegistration = bind(ConfigurationDTO.CAPTCHA_ON_PUBLIC_REGISTRATION,
                new BooleanField(message(SystemKeys.Configurations.CAPTCHA_ON_PUBLIC_REGISTRATION)));
        add(captchaOnPublicRegistration);

        guestsMenuType = bind(ConfigurationDTO.GUESTS_MENU_TYPE,
                new SingleSelectionField<>(message(SystemKeys.Configurations.GUESTS_MENU_TYPE)));
        guestsMenuType.setRequired(required);
        guestsMenuType.setOptions(Arrays.asList(MenuType.values()));
        guestWidgets.add(guestsMenuType);
        add(guestsMenuType);

        visibleAdGroups = bind(ConfigurationDTO.VISIBLE_AD_GROUPS,
                new GroupMultiSelectionField(message(SystemKeys.Configurations.VISIBLE_AD_GROUPS)));
        // Choosing ad groups shows the view-ad, web shop and marketplace label fields through
        // onVisibleAdGroupsChange.
        visibleAdGroups.setOptions(getVisibleBasicUserGroups());
        visibleAdGroups.addChangeHandler(event -> onVisibleAdGroupsChange());
        add(visibleAdGroups);
        detailsWidget = visibleAdGroups.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl adControl = (ConfigurationPropertyInheritanceControl) detailsWidget;
            adControl.addDefineValueChangeHandler(event -> onVisibleAdGroupsChange());
        }

        adFieldsVisibleToGuests = bind(ConfigurationDTO.AD_FIELDS_VISIBLE_TO_GUESTS,
                new MultiSelectionField<CustomFieldVO>(message(SystemKeys.Configurations.AD_FIELDS_VISIBLE_TO_GUESTS)));
        adFieldsVisibleToGuests.setOptions(data.getAdFieldsVisibleToGuests());
        add(adFieldsVisibleToGuests);

        allowViewUserAd = bind(ConfigurationDTO.ALLOW_VIEW_USER_AD,
                new BooleanField(message(SystemKeys.Configurations.ALLOW_VIEW_USER_AD)));
        add(allowViewUserAd);

        allowViewUserWebShop = bind(ConfigurationDTO.ALLOW_VIEW_USER_WEB_SHOP,
                new BooleanField(message(SystemKeys.Configurations.ALLOW_VIEW_USER_WEB_SHOP)));
        add(allowViewUserWebShop);

        hideAdOwnerToGuests = bind(ConfigurationDTO.HIDE_AD_OWNER_TO_GUESTS,
                new BooleanField(message(SystemKeys.Configurations.HIDE_AD_OWNER_TO_GUESTS)));
        add(hideAdOwnerToGuests);

        hideAdPriceToGuests = bind(ConfigurationDTO.HIDE_AD_PRICE_TO_GUESTS,
                new BooleanField(message(SystemKeys.Configurations.HIDE_AD_PRICE_TO_GUESTS)));
        add(hideAdPriceToGuests);

        communityMenuLabel = bind(ConfigurationDTO.COMMUNITY_MENU_LABEL,
                new TextField(message(SystemKeys.Configurations.COMMUNITY_MENU_LABEL)));
        communityMenuLabel.setSize(FieldSize.LARGE);
        add(communityMenuLabel);

        marketplaceMenuLabel = bind(ConfigurationDTO.MARKETPLACE_MENU_LABEL,
                new TextField(message(SystemKeys.Configurations.MARKETPLACE_MENU_LABEL)));
        marketplaceMenuLabel.setSize(FieldSize.LARGE);
        add(marketplaceMenuLabel);

        // Needs to call here after fields have been added
        onGroupsForUserSearchChange();
        onVisibleAdGroupsChange();
    }

    /**
     * Link generation group: only a chosen script shows its parameters.
     */
    private void createLinkGenerationFields() {
        final CompoundFieldBuilder<LinkGenerationConfigurationDTO> builder = new CompoundFieldBuilder<LinkGenerationConfigurationDTO>(
                ConfigurationDTO.LINK_GENERATION_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                linkGenerationScript = new SingleSelectionField<>(
                        message(SystemKeys.Configurations.LINK_GENERATION_SCRIPT));
                linkGenerationScript.setAllowEmpty(true);
                linkGenerationScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                linkGenerationScript.setOptions(data.getLinkGenerationScripts());
                addDependentField(linkGenerationScript, LinkGenerationConfigurationDTO.SCRIPT);
                linkGenerationScript.addChangeHandler(event -> updateLinkGenerationFields());

                linkGenerationScriptParameters = new TextAreaField(
                        message(SystemKeys.Configurations.LINK_GENERATION_SCRIPT_PARAMETERS));
                addDependentField(linkGenerationScriptParameters, LinkGenerationConfigurationDTO.SCRIPT_PARAMETERS);
            }

            @Override
            protected void addMainFieldChangeHandler() {
                updateLinkGenerationFields();
            }
        };
        // The new instance is used only if the DTO has none.
        builder.build(SystemKeys.Configurations.LINK_GENERATION, new LinkGenerationConfigurationDTO());

    }

    /**
     * Localization section. Every field is bound and configured first and all are added at the end
     * in display order. Only the global default marks them required.
     */
    @SuppressWarnings("unchecked")
    private void createLocalizationFields() {
        final boolean required = data.isGlobalDefault();
        defaultLanguage = bind(ConfigurationDTO.DEFAULT_LANGUAGE, new SingleSelectionField<LanguageVO>(
                message(SystemKeys.Configurations.DEFAULT_LANGUAGE), true));
        defaultLanguage.setOptions(data.getLanguages());
        defaultLanguage.setRequired(required);

        allowedLanguages = bind(ConfigurationDTO.ALLOWED_LANGUAGES,
                new MultiSelectionField<LanguageVO>(message(SystemKeys.Configurations.ALLOWED_LANGUAGES)));
        // Unchecked cast; the allowed languages come from the network languages, not from the full
        // language list used for the default language.
        allowedLanguages.setOptions((Collection<LanguageVO>) data.getNetworkLanguages());

        country = bind(ConfigurationDTO.COUNTRY, new CountrySelectionField(
                message(SystemKeys.Configurations.COUNTRY), data.getLocalizationData(), null));
        country.setRequired(required);

        numberFormat = bind(ConfigurationDTO.NUMBER_FORMAT, new SingleSelectionField<NumberFormat>(
                message(SystemKeys.Configurations.NUMBER_FORMAT), true));
        numberFormat.setOptions(Arrays.asList(NumberFormat.values()));
        numberFormat.setRequired(required);

        distanceUnit = bind(ConfigurationDTO.DISTANCE_UNIT, new SingleSelectionField<DistanceUnit>(
                message(SystemKeys.Configurations.DISTANCE_UNIT), true));
        distanceUnit.setOptions(Arrays.asList(DistanceUnit.values()));
        distanceUnit.setRequired(required);

        dateFormat = bind(ConfigurationDTO.DATE_FORMAT, new SingleSelectionField<DateFormat>(
                message(SystemKeys.Configurations.DATE_FORMAT), true));
        dateFormat.setOptions(Arrays.asList(DateFormat.values()));
        dateFormat.setRequired(required);

        timeFormat = bind(ConfigurationDTO.TIME_FORMAT, new SingleSelectionField<TimeFormat>(
                message(SystemKeys.Configurations.TIME_FORMAT), true));
        timeFormat.setOptions(Arrays.asList(TimeFormat.values()));
        timeFormat.setRequired(required);

        listSeparator = bind(ConfigurationDTO.LIST_SEPARATOR, new SingleSelectionField<ListSeparator>(
                message(SystemKeys.Configurations.LIST_SEPARATOR), true));
        listSeparator.setOptions(Arrays.asList(ListSeparator.values()));
        listSeparator.setRequired(required);

        timeZoneId = bind(ConfigurationDTO.TIME_ZONE_ID, new TimeZoneSelectionField(
                message(SystemKeys.Configurations.TIME_ZONE_ID), data.getLocalizationData(), null));
        timeZoneId.setRequired(required);
        // Ties the time zone field to the selected country.
        timeZoneId.setCountrySelectionField(country);

        add(defaultLanguage);
        add(allowedLanguages);
        add(country);
        add(numberFormat);
        add(distanceUnit);
        add(dateFormat);
        add(timeFormat);
        add(listSeparator);
        add(timeZoneId);
    }

    /**
     * Logging section. The tasks log and max log entries exist only for the global default; the
     * services log detail flags follow the effective enable-services-log value.
     */
    private void createLoggingFields() {
        final boolean required = data.isGlobalDefault();
        if (data.isGlobalDefault()) {
            enableTasksLog = bind(ConfigurationDTO.ENABLE_TASKS_LOG,
                    new BooleanField(message(SystemKeys.Configurations.ENABLE_TASKS_LOG)));
            add(enableTasksLog);
        }
        enableServicesLog = bind(ConfigurationDTO.ENABLE_SERVICES_LOG,
                new BooleanField(message(SystemKeys.Configurations.ENABLE_SERVICES_LOG)));
        // Registered directly on the DTO rather than through addPropertyChangeListener, so
        // firePropertyChange does not reach it; the define handler below covers toggles.
        data.getDto().addPropertyChangeListener(ConfigurationDTO.ENABLE_SERVICES_LOG,
                evt -> updateLoggingFields());
        add(enableServicesLog);
        final Widget detailsWidget = enableServicesLog.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            control.addDefineValueChangeHandler(event -> updateLoggingFields());
        }

        logServicesParameters = bind(ConfigurationDTO.LOG_SERVICES_PARAMETERS,
                new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_PARAMETERS)));
        add(logServicesParameters);

        logServicesResults = bind(ConfigurationDTO.LOG_SERVICES_RESULTS,
                new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_RESULTS)));
        add(logServicesResults);

        logServicesForGuests = bind(ConfigurationDTO.LOG_SERVICES_FOR_GUESTS,
                new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_FOR_GUESTS)));
        add(logServicesForGuests);

        // Not one of the fields hidden by updateLoggingFields, so it stays visible whatever the
        // services log setting.
        logServicesWritesOnly = bind(ConfigurationDTO.LOG_SERVICES_WRITES_ONLY, new BooleanField(
                message(SystemKeys.Configurations.LOG_SERVICES_WRITES_ONLY)));
        add(logServicesWritesOnly);

        if (data.isGlobalDefault()) {
            final IntegerField integerField = new IntegerField(message(SystemKeys.Configurations.MAX_LOG_ENTRIES));
            // Capped at 9999999 before binding.
            integerField.setMaxValue(9999999);
            maxLogEntries = bind(ConfigurationDTO.MAX_LOG_ENTRIES, integerField);
            maxLogEntries.setRequired(required);
            maxLogEntries.setSize(FieldSize.SMALL);
            add(maxLogEntries);
        }

        // Runs after the three detail flags exist.
        updateLoggingFields();
    }

    /**
     * Maps and directory section. The server API key is never shown: a checkbox decides whether a
     * new key is sent, and the view shows a mask only when a key exists.
     */
    private void createMapsAndDirectoryFields() {
        final boolean required = data.isGlobalDefault();
        final ConfigurationDTO dto = getModel();

        useMap = bind(ConfigurationDTO.USE_MAP, new BooleanField(message(SystemKeys.Configurations.USE_MAP)));
        add(useMap);

        final TextField mapServerApiKeyField = bind(ConfigurationDTO.MAP_SERVER_API_KEY,
                new TextField(message(SystemKeys.Configurations.MAP_SERVER_API_KEY)));
        // The view widget shows a mask only when this configuration has a key, or when it does not
        // define the property and the parent has one; otherwise it is left untouched. That second
        // check dereferences the inherited DTO.
        mapServerApiKey = new CheckBoxWrapperField<String>(mapServerApiKeyField) {
            @Override
            protected void updateViewWidget(final Widget viewWidget, final String value) {
                if (dto.isMapServerApiKeySet() || (!dto.getDefinedProperties().contains(
                        ConfigurationDTO.MAP_SERVER_API_KEY.getName()) && data.getInheritedDTO().isMapServerApiKeySet())) {
                    super.updateViewWidget(viewWidget, "****");
                }
            };
        };
        // The wrapper checkbox is bound to MAP_SERVER_API_KEY_SET on the DTO.
        mapServerApiKey.getEnabledField().bind(dto, ConfigurationDTO.MAP_SERVER_API_KEY_SET);

        if (dto.isMapServerApiKeySet()) {
            mapServerApiKey.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
        }
        // Cleared after the hint is set, so the flag starts false in the model.
        dto.setMapServerApiKeySet(false);
        add(mapServerApiKey);

        mapBrowserApiKey = bind(ConfigurationDTO.MAP_BROWSER_API_KEY,
                new TextField(message(SystemKeys.Configurations.MAP_BROWSER_API_KEY)));
        add(mapBrowserApiKey);

        maxResultsOnMap = bind(ConfigurationDTO.MAX_RESULTS_ON_MAP,
                new IntegerField(message(SystemKeys.Configurations.MAX_RESULTS_ON_MAP)));
        maxResultsOnMap.setRequired(required);
        add(maxResultsOnMap);

        defaultMapLocation = bind(ConfigurationDTO.DEFAULT_MAP_LOCATION,
                new LatLongField(message(SystemKeys.Configurations.DEFAULT_MAP_LOCATION)));
        add(defaultMapLocation);

        // Zoom options come from IntegerSequence(0, 18); the mobile section builds the same
        // sequence.
        final IntegerSequence allowedZoomLevels = new IntegerSequence(0, 18);
        defaultMapZoomWeb = bind(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, new SingleSelectionField<Integer>(
                message(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB)));
        defaultMapZoomWeb.setOptions(allowedZoomLevels);
        defaultMapZoomWeb.setRequired(required);
        add(defaultMapZoomWeb);

        // The directory field choice is offered only when the application is not in global mode.
        if (!Alnovel.getInitializationData().isGlobalMode()) {
            mapDirectoryField = bind(ConfigurationDTO.MAP_DIRECTORY_FIELD, new SingleSelectionField<CustomFieldVO>(
                    message(SystemKeys.Configurations.MAP_DIRECTORY_FIELD)));
            mapDirectoryField.setAllowEmpty(true);
            mapDirectoryField.setEmptyLabel(message(SystemKeys.Configurations.MAP_DIRECTORY_FIELD_EMPTY));
            mapDirectoryField.setOptions(data.getMapDirectoryFields());
            add(mapDirectoryField);
        }

    }

    /**
     * Mobile application section. The private key follows the same pattern as other secrets: the
     * inner field is bound, the wrapper is added, and a set-flag drives a defined hint.
     */
    private void createMobileApplicationFields() {

        final IntegerSequence allowedZoomLevels = new IntegerSequence(0, 18);
        defaultMapZoomMobile = bind(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE, new SingleSelectionField<Integer>(
                message(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE)));
        defaultMapZoomMobile.setOptions(allowedZoomLevels);
        defaultMapZoomMobile.setRequired(data.isGlobalDefault());
        add(defaultMapZoomMobile);

        allowQuickPaymentMobile = bind(ConfigurationDTO.ALLOW_QUICK_PAYMENT_MOBILE,
                new BooleanField(message(SystemKeys.Configurations.ALLOW_QUICK_PAYMENT_MOBILE)));
        add(allowQuickPaymentMobile);

        enableBluetoothPrinterMobile = bind(ConfigurationDTO.ENABLE_BLUETOOTH_PRINTER_MOBILE,
                new BooleanField(message(SystemKeys.Configurations.ENABLE_BLUETOOTH_PRINTER_MOBILE)));
        add(enableBluetoothPrinterMobile);

        appleStoreUrlMobile = bind(ConfigurationDTO.APPLE_STORE_URL_MOBILE,
                new TextField(message(SystemKeys.Configurations.APPLE_STORE_URL_MOBILE)));
        add(appleStoreUrlMobile);

        playStoreUrlMobile = bind(ConfigurationDTO.PLAY_STORE_URL_MOBILE,
                new TextField(message(SystemKeys.Configurations.PLAY_STORE_URL_MOBILE)));
        add(playStoreUrlMobile);

        // Here the inner text area is bound, while the wrapper itself is added to the form
        // unbound.
        final TextAreaField firebasePrivateKeyField = bind(ConfigurationDTO.FIREBASE_PRIVATE_KEY,
                new TextAreaField(message(SystemKeys.Configurations.FIREBASE_PRIVATE_KEY)));
        firebasePrivateKey = new CheckBoxWrapperField<String>(firebasePrivateKeyField);
        add(firebasePrivateKey);
        // The checkbox is bound after the wrapper is added; the hint and the flag reset below
        // follow.
        firebasePrivateKey.getEnabledField().bind(getModel(), ConfigurationDTO.FIREBASE_PRIVATE_KEY_SET);

        if (getModel().isFirebasePrivateKeySet()) {
            firebasePrivateKey.setText(message(SystemKeys.Configurations.FIREBASE_PRIVATE_KEY_DEFINED));
        }
        // Cleared after the hint is set, so the flag starts false in the model.
        getModel().setFirebasePrivateKeySet(false);

    }

    /**
     * Outbound SMS group. Sending is either through a gateway URL or through a script; the enabled
     * flag, the script choice, the request type and the ASCII flag decide which fields are shown.
     */
    private void createOutboundSmsFields() {
        final CompoundFieldBuilder<OutboundSmsConfigurationDTO> builder = new CompoundFieldBuilder<OutboundSmsConfigurationDTO>(
                ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION) {

            @Override
            protected void addDependentFields() {
                final OutboundSmsConfigurationDTO smsConfiguration = getModel().getOutboundSmsConfiguration();

                // Never store a null request type
                if (smsConfiguration.getRequestType() == null) {
                    smsConfiguration.setRequestType(SmsRequestType.GET);
                }

                // A script already chosen makes the gateway URL optional from the start.
                final boolean hasCustomSenderClass = smsConfiguration.getScript() != null;

                smsEnabled = new BooleanField(message(SystemKeys.Configurations.SMS_ENABLED));
                addDependentField(smsEnabled, OutboundSmsConfigurationDTO.ENABLED);
                smsEnabled.addChangeHandler(event -> updateOutboundSmsFields());

                smsGatewayUrl = new TextField(message(SystemKeys.Configurations.SMS_GATEWAY_URL));
                addDependentField(smsGatewayUrl, OutboundSmsConfigurationDTO.GATEWAY_URL);
                smsGatewayUrl.setRequired(!hasCustomSenderClass);

                final TextField smsUsernameField = new TextField(message(SystemKeys.Configurations.SMS_USERNAME));
                smsUsername = new CheckBoxWrapperField<String>(smsUsernameField);
                addDependentField(smsUsername, OutboundSmsConfigurationDTO.USERNAME);

                final PasswordField smsPasswordField = new PasswordField(message(SystemKeys.Configurations.SMS_PASSWORD));
                smsPassword = new CheckBoxWrapperField<String>(smsPasswordField);
                addDependentField(smsPassword, OutboundSmsConfigurationDTO.PASSWORD);
                // The hint is set before the checkbox is bound and the flag cleared, as for the
                // SMTP password.
                if (smsConfiguration.isPasswordSet()) {
                    smsPassword.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
                }
                smsPassword.getEnabledField().bind(smsConfiguration, OutboundSmsConfigurationDTO.PASSWORD_SET);
                smsConfiguration.setPasswordSet(false);

                final TextAreaField smsHeadersField = new TextAreaField(message(SystemKeys.Configurations.SMS_HEADERS));
                smsHeaders = new CheckBoxWrapperField<String>(smsHeadersField);
                addDependentField(smsHeaders, OutboundSmsConfigurationDTO.HEADERS);
                // Headers start enabled only when the loaded headers are not blank.
                smsHeaders.setEnabled(StringHelper.isNotBlank(smsConfiguration.getHeaders()));

                smsRequestType = new RadioButtonGroupField<>(message(SystemKeys.Configurations.SMS_REQUEST_TYPE));
                smsRequestType.setOptions(Arrays.asList(SmsRequestType.values()));
                addDependentField(smsRequestType, OutboundSmsConfigurationDTO.REQUEST_TYPE);
                // The handler reads smsPostBody, created just below; it only runs on later
                // changes.
                smsRequestType.addChangeHandler(event -> setVisible(smsPostBody, smsRequestType.getValue() == SmsRequestType.POST));

                smsPostBody = new TextAreaField(message(SystemKeys.Configurations.SMS_POST_BODY));
                addDependentField(smsPostBody, OutboundSmsConfigurationDTO.POST_BODY);

                smsAsciiOnly = new BooleanField(message(SystemKeys.Configurations.SMS_ASCII_ONLY));
                addDependentField(smsAsciiOnly, OutboundSmsConfigurationDTO.ASCII_ONLY);
                // Ticking ASCII only hides the encoding field through updateOutboundSmsFields and
                // sets its value to UTF-8, so a required encoding is still present.
                smsAsciiOnly.addChangeHandler(event -> {
                    updateOutboundSmsFields();

                    if (smsAsciiOnly.isChecked()) {
                        smsEncoding.setValue("UTF-8");
                    }
                });

                smsEncoding = new TextField(message(SystemKeys.Configurations.SMS_ENCODING));
                addDependentField(smsEncoding, OutboundSmsConfigurationDTO.ENCODING);
                smsEncoding.setRequired(true);

                smsScript = new SingleSelectionField<>(message(SystemKeys.Configurations.SMS_SCRIPT));
                smsScript.setAllowEmpty(true);
                smsScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                smsScript.setOptions(data.getSmsScripts());
                addDependentField(smsScript, OutboundSmsConfigurationDTO.SCRIPT);
                smsScript.addChangeHandler(event -> updateOutboundSmsFields());

                smsScriptParameters = new TextAreaField(message(SystemKeys.Configurations.SMS_SCRIPT_PARAMETERS));
                addDependentField(smsScriptParameters, OutboundSmsConfigurationDTO.SCRIPT_PARAMETERS);

                final IntegerField smsMaxMessagesPerMonthField = new IntegerField(
                        message(SystemKeys.Configurations.SMS_MAX_MESSAGES_PER_MONTH));
                smsMaxMessagesPerMonthField.setMaxValue(Integer.MAX_VALUE);
                smsMaxMessagesPerMonth = new CheckBoxWrapperField<Integer>(smsMaxMessagesPerMonthField);
                addDependentField(smsMaxMessagesPerMonth, OutboundSmsConfigurationDTO.MAX_MESSAGES_PER_MONTH);
                // Starts enabled only for a positive monthly limit, so a loaded 0 shows the box
                // unticked.
                smsMaxMessagesPerMonth.setEnabled(smsConfiguration.getMaxMessagesPerMonth() != null
                        && smsConfiguration.getMaxMessagesPerMonth() > 0);

                final IntegerField smsMaxMessagesToUnregisteredField = new IntegerField(
                        message(SystemKeys.Configurations.SMS_MAX_MESSAGES_TO_UNREGISTERED));
                smsMaxMessagesToUnregisteredField.setMaxValue(Integer.MAX_VALUE);
                smsMaxMessagesToUnregistered = new CheckBoxWrapperField<Integer>(
                        smsMaxMessagesToUnregisteredField);
                addDependentField(smsMaxMessagesToUnregistered, OutboundSmsConfigurationDTO.MAX_MESSAGES_TO_UNREGISTERED);
                // Starts enabled for any non-null value, including 0.
                smsMaxMessagesToUnregistered.setEnabled(smsConfiguration.getMaxMessagesToUnregistered() != null);

            }

            @Override
            protected void addMainFieldChangeHandler() {
                updateOutboundSmsFields();
            }
        };
        // The new instance is used only if the DTO has no outbound SMS configuration.
        builder.build(SystemKeys.Configurations.OUTBOUND_SMS, new OutboundSmsConfigurationDTO());
    }

    /**
     * Phones section; the unique mobile flag exists only for the global or network default.
     */
    private void createPhonesSection() {

        alwaysShowInternationalPhoneNumber = bind(ConfigurationDTO.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER,
                new BooleanField(message(SystemKeys.Configurations.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER)));
        add(alwaysShowInternationalPhoneNumber);

        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            mobileUnique = bind(ConfigurationDTO.MOBILE_UNIQUE,
                    new BooleanField(message(SystemKeys.Configurations.MOBILE_UNIQUE)));
            // Unticking it shows a warning alert; ticking it shows nothing.
            mobileUnique.addChangeHandler(event -> {
                if (!mobileUnique.isChecked()) {
                    Notification.alert(SystemKeys.Configurations.MOBILE_UNIQUE_WARNING);
                }
            });
            add(mobileUnique);
        }
        mobileRequired = bind(ConfigurationDTO.MOBILE_REQUIRED,
                new BooleanField(message(SystemKeys.Configurations.MOBILE_REQUIRED)));
        add(mobileRequired);

        landLineRequired = bind(ConfigurationDTO.LAND_LINE_REQUIRED,
                new BooleanField(message(SystemKeys.Configurations.LAND_LINE_REQUIRED)));
        add(landLineRequired);

        landLineEnableExtension = bind(ConfigurationDTO.LAND_LINE_ENABLE_EXTENSION,
                new BooleanField(message(SystemKeys.Configurations.LAND_LINE_ENABLE_EXTENSION)));
        add(landLineEnableExtension);

        defaultPhonePrivacy = bind(ConfigurationDTO.DEFAULT_PHONE_PRIVACY,
                new SingleSelectionField<>(message(SystemKeys.Configurations.USER_DATA_PRIVACY_PHONE)));
        defaultPhonePrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultPhonePrivacy);
    }

    /**
     * Restrictions section; only the global default requires the image and access limits. The
     * remote address block times take values between minutes and months.
     */
    private void createRestrictionsFields() {
        final boolean required = data.isGlobalDefault();

        allowAccessMode = bind(ConfigurationDTO.ALLOW_ACCESS_MODE,
                new SingleSelectionField<AllowAccessMode>(message(SystemKeys.Configurations.ALLOW_ACCESS_MODE)));
        allowAccessMode.setRequired(required);
        allowAccessMode.setOptions(Arrays.asList(AllowAccessMode.values()));
        add(allowAccessMode);

        maxUploadSize = bind(ConfigurationDTO.MAX_UPLOAD_SIZE,
                new FileSizeField(message(SystemKeys.Configurations.MAX_UPLOAD_SIZE)));
        maxUploadSize.setRequired(required);
        add(maxUploadSize);

        maxImageDimensions = bind(ConfigurationDTO.MAX_IMAGE_DIMENSIONS,
                new DimensionsField(message(SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS)));
        maxImageDimensions.setRequired(required);
        add(maxImageDimensions);

        maxMediumThumbDimensions = bind(ConfigurationDTO.MAX_MEDIUM_THUMB_DIMENSIONS,
                new DimensionsField(message(SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS)));
        maxMediumThumbDimensions.setRequired(required);
        add(maxMediumThumbDimensions);

        maxSmallThumbDimensions = bind(ConfigurationDTO.MAX_SMALL_THUMB_DIMENSIONS,
                new DimensionsField(message(SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS)));
        maxSmallThumbDimensions.setRequired(required);
        add(maxSmallThumbDimensions);

        maxTinyThumbDimensions = bind(ConfigurationDTO.MAX_TINY_THUMB_DIMENSIONS,
                new DimensionsField(message(SystemKeys.Configurations.MAX_TINY_THUMB_DIMENSIONS)));
        maxTinyThumbDimensions.setRequired(required);
        add(maxTinyThumbDimensions);

        maxPngSize = bind(ConfigurationDTO.MAX_PNG_SIZE,
                new FileSizeField(message(SystemKeys.Configurations.MAX_PNG_SIZE)));
        maxPngSize.setRequired(required);
        add(maxPngSize);

        jpegQuality = bind(ConfigurationDTO.JPEG_QUALITY,
                new IntegerField(message(SystemKeys.Configurations.JPEG_QUALITY)));
        jpegQuality.setRequired(required);
        // Quality is capped at 100.
        jpegQuality.setMaxValue(100);
        add(jpegQuality);

        maxUserTempImages = bind(ConfigurationDTO.MAX_USER_TEMP_IMAGES,
                new IntegerField(message(SystemKeys.Configurations.MAX_USER_TEMP_IMAGES)));
        maxUserTempImages.setRequired(required);
        add(maxUserTempImages);

        maxGuestTempImages = bind(ConfigurationDTO.MAX_GUEST_TEMP_IMAGES,
                new IntegerField(message(SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES)));
        maxGuestTempImages.setRequired(required);
        add(maxGuestTempImages);

        allowMultipleReports = bind(ConfigurationDTO.ALLOW_MULTIPLE_REPORTS,
                new BooleanField(message(SystemKeys.Configurations.ALLOW_MULTIPLE_REPORTS)));
        add(allowMultipleReports);

        invalidUsernameAttempts = bind(ConfigurationDTO.INVALID_USERNAME_ATTEMPTS,
                new IntegerField(message(SystemKeys.Configurations.INVALID_USERNAME_ATTEMPTS)));
        add(invalidUsernameAttempts);
        // The username attempt limit and remote address block time hide with the guest sections.
        guestWidgets.add(invalidUsernameAttempts);

        invalidPosPayerAttempts = bind(ConfigurationDTO.INVALID_POS_PAYER_ATTEMPTS,
                new IntegerField(message(SystemKeys.Configurations.INVALID_POS_PAYER_ATTEMPTS)));
        add(invalidPosPayerAttempts);

        remoteAddressBlockTime = bind(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME, new TimeIntervalField(
                message(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME), TimeField.MINUTES,
                TimeField.MONTHS));
        add(remoteAddressBlockTime);
        guestWidgets.add(remoteAddressBlockTime);

        // The blocked-users limits exist only for the global or network default.
        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            maxBlockedUsers = bind(ConfigurationDTO.MAX_BLOCKED_USERS,
                    new IntegerField(message(SystemKeys.Configurations.MAX_BLOCKED_USERS)));
            add(maxBlockedUsers);

            remoteAddressBlockTimeByBlockedUsers = bind(
                    ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS,
                    new TimeIntervalField(message(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS), TimeField.MINUTES, TimeField.MONTHS));
            add(remoteAddressBlockTimeByBlockedUsers);
        }
    }

    /**
     * User data section. Email required and generated username each drive another field's
     * visibility through property listeners, with a refresh at the end once those fields exist.
     */
    private void createUserDataFields() {
        privacyControlledProfileFields = bind(
                ConfigurationDTO.PRIVACY_CONTROLLED_PROFILE_FIELDS,
                new MultiSelectionField<ProfileField>(message(SystemKeys.Configurations.PRIVACY_CONTROLLED_PROFILE_FIELDS)));
        privacyControlledProfileFields.setOptions(data.getProfileFields());
        add(privacyControlledProfileFields);

        emailRequired = bind(ConfigurationDTO.EMAIL_REQUIRED,
                new BooleanField(message(SystemKeys.Configurations.EMAIL_REQUIRED)));
        // Also reached from firePropertyChange when the define toggle of this property changes.
        addPropertyChangeListener(ConfigurationDTO.EMAIL_REQUIRED, evt -> updateEmailValidation());
        add(emailRequired);

        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            emailUnique = bind(ConfigurationDTO.EMAIL_UNIQUE,
                    new BooleanField(message(SystemKeys.Configurations.EMAIL_UNIQUE)));
            // Unticking it shows a warning alert; ticking it shows nothing.
            emailUnique.addChangeHandler(event -> {
                if (!emailUnique.isChecked()) {
                    Notification.alert(SystemKeys.Configurations.EMAIL_UNIQUE_WARNING);
                }
            });
            add(emailUnique);
        }

        emailValidation = bind(ConfigurationDTO.EMAIL_VALIDATION,
                new MultiSelectionField<EmailValidation>(message(SystemKeys.Configurations.EMAIL_VALIDATION)));
        emailValidation.setOptions(Arrays.asList(EmailValidation.values()));
        add(emailValidation);

        defaultEmailPrivacy = bind(ConfigurationDTO.DEFAULT_EMAIL_PRIVACY,
                new SingleSelectionField<>(message(SystemKeys.Configurations.USER_DATA_PRIVACY_EMAIL)));
        defaultEmailPrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultEmailPrivacy);

        generatedUsername = bind(ConfigurationDTO.GENERATED_USERNAME,
                new BooleanField(message(SystemKeys.Configurations.GENERATED_USERNAME)));
        // Hides the username regex when usernames are generated.
        addPropertyChangeListener(ConfigurationDTO.GENERATED_USERNAME, evt -> updateUsername());
        add(generatedUsername);

        regexForUsername = bind(ConfigurationDTO.REGEX_FOR_USERNAME,
                new TextField(message(SystemKeys.Configurations.REGEX_FOR_USERNAME)));
        add(regexForUsername);

        usernameLength = bind(ConfigurationDTO.USERNAME_LENGTH,
                new IntegerRangeField(message(SystemKeys.Configurations.USERNAME_LENGTH)));
        add(usernameLength);

        // Without any directories the field is not created at all.
        if (CollectionHelper.isNotEmpty(data.getIndividualDocumentDirectories())) {
            storageDirectories = bind(ConfigurationDTO.INDIVIDUAL_DOCUMENT_DIRECTORY, new SingleSelectionField<String>(
                    message(SystemKeys.Configurations.INDIVIDUAL_DOCUMENT_DIRECTORY)));
            storageDirectories.setEmptyLabel(message(GeneralKeys.Ui.STORAGE_DIRECTORY_DEFAULT));
            storageDirectories.setAllowEmpty(true);
            storageDirectories.setOptions(data.getIndividualDocumentDirectories());
            add(storageDirectories);
        }

        // Hide/display the email validation accordingly to the current email required state
        updateEmailValidation();
        // Hide/display generated username
        updateUsername();
    }

    /**
     * Replays the listeners recorded for the property. The event has the model as source and null
     * old and new values, so the listeners here read the effective value through getValue instead
     * of from the event.
     */
    private void firePropertyChange(final Property<?, ? super ConfigurationDTO> property) {
        final List<PropertyChangeListener> list = listeners.get(property);
        if (list != null) {
            final PropertyChangeEvent event = new PropertyChangeEvent(getModel(), property.getName(), null, null);
            for (final PropertyChangeListener listener : list) {
                listener.propertyChange(event);
            }
        }
    }

    /**
     * Returns the own value when the property is defined in the model, and the inherited value
     * otherwise. Example: EMAIL_REQUIRED not defined locally while the parent has true, so this
     * returns true.
     */
    private <T> T getValue(final Property<T, ConfigurationDTO> property) {
        final boolean defined = getModel().getDefinedProperties().contains(property.getName());
        if (defined) {
            return getModel().get(property);
        } else {
            return data.getInheritedDTO().get(property);
        }
    }

    /**
     * Visible groups without admin groups, computed on first use and then reused by every guest
     * group field.
     */
    private List<BasicGroupVO> getVisibleBasicUserGroups() {
        if (visibleUserGroups == null) {
            visibleUserGroups = data.getVisibleGroups().stream()
                    .filter(bg -> bg.getNature() != BasicGroupNature.ADMIN_GROUP).collect(Collectors.toList());
        }
        return visibleUserGroups;
    }

    /**
     * Shows the community menu label only when groups for user search are effectively selected:
     * the field's value when defined, otherwise the parent's. Without an inheritance control, as
     * in a read-only form, hasSelection stays false and the label is hidden.
     */
    private void onGroupsForUserSearchChange() {
        boolean hasSelection = false;
        final Widget detailsWidget = groupsForUserSearch.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            if (control.isDefined()) {
                hasSelection = CollectionHelper.isNotEmpty(groupsForUserSearch.getValue());
            } else if (data.getInheritedDTO() != null) {
                hasSelection = CollectionHelper.isNotEmpty(data.getInheritedDTO().getGroupsForUserSearch());
            }
        }
        // Show community only if there's community selection
        setVisible(communityMenuLabel, hasSelection);
    }

    /**
     * Uses the effective value, so an inherited SPECIFIC_GROUPS mode also shows the group field.
     */
    private void onUserSearchInMenuModeChange() {
        setVisible(groupsForUserSearchInMenu,
                getValue(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE) == UserSearchInMenuMode.SPECIFIC_GROUPS);
    }

    /**
     * Shows the view-ad, web shop and marketplace label fields only when ad groups are effectively
     * selected, using the same own-or-parent rule as onGroupsForUserSearchChange.
     */
    private void onVisibleAdGroupsChange() {
        boolean hasSelection = false;
        final Widget detailsWidget = visibleAdGroups.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            final ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            if (control.isDefined()) {
                hasSelection = CollectionHelper.isNotEmpty(visibleAdGroups.getValue());
            } else if (data.getInheritedDTO() != null) {
                hasSelection = CollectionHelper.isNotEmpty(data.getInheritedDTO().getVisibleAdGroups());
            }
        }
        setVisible(allowViewUserAd, hasSelection);
        setVisible(allowViewUserWebShop, hasSelection);
        setVisible(marketplaceMenuLabel, hasSelection);

        // Special case: the UI may only show the allowViewUserAd/allowViewUserWebShop choice when selecting
        // ads groups, but if all are removed and then this form is saved, the fields will remain with their
        // defined values on the entity. Specifically clear them when this situation happens
        if (!hasSelection) {
            // Writes false to both flags on the DTO directly, so hidden fields do not keep old
            // values.
            final ConfigurationDTO configuration = data.getDto();
            configuration.setAllowViewUserAd(false);
            configuration.setAllowViewUserWebShop(false);
        }
    }

    /**
     * Mask and script follow the enabled flag, and the parameters also need a chosen script.
     */
    private void updateAccountNumberFields() {
        final boolean enabled = accountNumberEnabled.isChecked();
        setVisible(accountNumberMask, enabled);
        setVisible(accountNumberScript, enabled);

        setVisible(accountNumberScriptParameters, enabled && accountNumberScript.getValue() != null);
    }

    /**
     * Same pattern as the account number fields: parameters need both enabled and a chosen script.
     */
    private void updateCustomSessionFields() {
        final boolean enabled = customSessionEnabled.isChecked();
        setVisible(customSessionScript, enabled);
        setVisible(customSessionScriptParameters, enabled && customSessionScript.getValue() != null);
    }

    /**
     * A null or false effective value hides the validation choices.
     */
    private void updateEmailValidation() {
        final boolean required = Boolean.TRUE.equals(getValue(ConfigurationDTO.EMAIL_REQUIRED));
        setVisible(emailValidation, required);
    }

    /**
     * A configuration applies to guests if it is a default, defines its own root URL, or has a
     * non-blank path. Example: a non-default configuration with a blank path and no own root URL
     * hides the guests section and every guest widget.
     */
    private void updateFields() {
        final boolean isForGuests = data.isGlobalDefault() || data.isNetworkDefault() || getModel().isDefineRootUrl() || StringHelper
                .isNotBlank(getModel().getPath());
        for (final TableFlowPanel.Section section : guestSections) {
            section.setVisible(isForGuests);
        }
        for (final Widget widget : guestWidgets) {
            setVisible(widget, isForGuests);
        }
    }

    /**
     * Shows the send medium only when the effective mode is non-null and its showForgotPassword is
     * true.
     */
    private void updateForgotPassword() {
        final ForgotPasswordMode mode = getValue(ConfigurationDTO.FORGOT_PASSWORD_MODE);
        final boolean used = mode != null && mode.showForgotPassword();
        setVisible(forgotPasswordSendMedium, used);
    }

    private void updateLinkGenerationFields() {
        setVisible(linkGenerationScriptParameters, linkGenerationScript.getValue() != null);
    }

    /**
     * Reads the services log flag from the parent when it is not defined here and this is not the
     * global default; a null value counts as disabled.
     */
    private void updateLoggingFields() {
        final ConfigurationDTO dto = data.getDto();
        final ConfigurationDTO inherited = data.getInheritedDTO();
        final boolean isDefined = dto.getDefinedProperties().contains(ConfigurationDTO.ENABLE_SERVICES_LOG.getName());
        final boolean servicesLogEnabled = Boolean.TRUE.equals((!isDefined && !data.isGlobalDefault() ? inherited : dto)
                .getEnableServicesLog());
        setVisible(logServicesParameters, servicesLogEnabled);
        setVisible(logServicesResults, servicesLogEnabled);
        setVisible(logServicesForGuests, servicesLogEnabled);
    }

    /**
     * Everything hides when SMS is disabled. The gateway URL is required only while enabled
     * without a script, the post body shows only for POST, script parameters only with a script,
     * and encoding only when not ASCII only.
     */
    private void updateOutboundSmsFields() {
        final boolean enabled = smsEnabled.getValue();
        final boolean sendAsciiOnly = smsAsciiOnly.isChecked();
        final CustomScriptVO script = smsScript.getValue();

        smsGatewayUrl.setRequired(enabled && script == null);

        setVisible(smsGatewayUrl, enabled);
        setVisible(smsUsername, enabled);
        setVisible(smsPassword, enabled);
        setVisible(smsRequestType, enabled);
        setVisible(smsHeaders, enabled);
        setVisible(smsPostBody, enabled && smsRequestType.getValue() == SmsRequestType.POST);
        setVisible(smsScript, enabled);
        setVisible(smsScriptParameters, enabled && script != null);
        setVisible(smsMaxMessagesPerMonth, enabled);
        setVisible(smsMaxMessagesToUnregistered, enabled); setVisible(smsAsciiOnly, enabled);
        setVisible(smsEncoding, enabled && !sendAsciiOnly);
    }

    /**
     * Offers as required only the currently enabled address fields. EnumSet.copyOf throws on an
     * empty non-EnumSet collection, so an empty or null selection is passed through as it is.
     */
    private void updateRequiredAddressFields() {
        final Set<AddressFields> selected = getModel().getAddressConfiguration().getEnabledAddressFields();
        requiredAddressFields.setOptions(CollectionHelper.isEmpty(selected) ? selected
                : EnumSet.copyOf(selected));
    }

    /**
     * Hides the username regex when usernames are generated; a null effective value counts as not
     * generated.
     */
    private void updateUsername() {
        final boolean generated = Boolean.TRUE.equals(getValue(ConfigurationDTO.GENERATED_USERNAME));
        this.setVisible(regexForUsername, !generated);
    }

    /**
     * The event is ignored, so the method serves as a change handler and from the define toggle
     * with null alike.
     */
    private void warnUserFormatChange(final ChangeEvent event) {
        if (userFormatWarned) {
            // Don't show the warning twice
            return;
        }
        Notification.warning(message(SystemKeys.Configurations.USER_FORMAT_WARNING));
        userFormatWarned = true;
    }
}
