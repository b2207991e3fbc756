/*
 * Seeds a new database with the basic data every instance needs: languages, channels, export
 * formats, the global default configuration, principal types, password types, channel settings,
 * themes, static contents, the global administrators group and its administrator, and name
 * translations. populate runs the steps in a fixed order. The first five run directly. The rest
 * run inside a system session bound to the global default configuration, because later steps read
 * the entities stored in fields by earlier ones, such as english, loginPassword, username and the
 * channels. Protected helpers and fields let subclasses build on this data: product profile field
 * DTOs, product-to-group assignment, content with imported images, and Groovy script loading.
 */
package org.alnovel.db;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.contentmanagement.EmailTemplate;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.QSystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.contentmanagement.DataTranslationServiceLocal;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.contentmanagement.SystemCustomImageServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;
import org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.EmailTemplateDTO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.FileSizeUnit;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Populates the basic data of a Alnovel instance, like languages, channels, export formats, the global default
 * configuration, principal types, password types, themes and the global administrators group.
 */
public class BasicPopulator extends AbstractDatabasePopulator {
    /**
     * Used only by loadGroovyScript, to report an optional script that could not be found.
     */
    private static final Logger logger = LogManager.getLogger(BasicPopulator.class.getName());

    /**
     * Matches image placeholders such as [[logo.png]] and captures the text between the brackets
     * in group 1. Inside the character class the pipe is a literal character, so it is allowed
     * along with word characters and dots.
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("\\[\\[([\\w|\\.]+)\\]\\]");
    /**
     * These three file names are compared with Theme.getFileName in createThemes. The main web
     * theme is applied to both users and guests.
     */
    private static final String DEFAULT_MAIN_WEB_THEME = "blue_bkg-grey_menu-linear-full";
    private static final String DEFAULT_MOBILE_THEME = "default_mobile";
    private static final String DEFAULT_PAY_THEME = "default_pay";

    // Services
    @Autowired
    protected ConfigurationServiceLocal configurationService;
    /**
     * listAll is used in createChannelConfigurations so that every channel, not only the built-in
     * ones, gets a global default channel configuration.
     */
    @Autowired
    protected ChannelServiceLocal channelService;
    /**
     * Used only by setGroupConfiguration.
     */
    @Autowired
    protected GroupServiceLocal groupService;
    /**
     * Used only by assignProductToBasicGroup.
     */
    @Autowired
    protected ProductsGroupServiceLocal groupProductsService;
    /**
     * importBuiltin creates the built-in languages; createLanguages indexes the result by
     * template.
     */
    @Autowired
    protected LanguageServiceLocal languageService;
    /**
     * Imports the built-in themes and applies the chosen defaults to the global configuration in
     * createThemes.
     */
    @Autowired
    protected ThemeServiceLocal themeService;
    @Autowired
    protected PasswordTypeServiceLocal passwordTypeService;
    /**
     * register creates the global administrator, and find reloads it as an entity.
     */
    @Autowired
    protected UserServiceLocal userService;
    /**
     * Creates the admin product that the global administrators group needs before it is persisted.
     */
    @Autowired
    protected ProductServiceLocal productService;
    /**
     * Stores the images referenced from content loaded by loadContentAndImportImages, through
     * imageKey.
     */
    @Autowired
    protected SystemCustomImageServiceLocal systemCustomImageService;
    /**
     * Converts a new category to a DTO and saves it in createGlobalSystemImageCategories.
     */
    @Autowired
    protected SystemImageCategoryServiceLocal systemImageCategoryService;
    /**
     * Saves every static content DTO created in createGlobalContent.
     */
    @Autowired
    protected StaticContentServiceLocal staticContentService;
    /**
     * Saves the single mobile page created in createGlobalContent.
     */
    @Autowired
    protected MobilePageServiceLocal mobilePageService;
    /**
     * getData lists the translatable values per language and type, and translate stores them. Both
     * are used only in createDataTranslation.
     */
    @Autowired
    protected DataTranslationServiceLocal dataTranslationService;
    /**
     * Supplies the English names for password types and the per-language GENERAL resource bundles
     * used for data translations.
     */
    @Autowired
    protected TranslationHandler translationHandler;

    // Built in principal types
    protected BuiltInPrincipalType username;
    /**
     * createPrincipalTypes fills these from the matching enum constants. In this class, email,
     * accountNumber and trustedDevice are used only to register name translations, while username
     * and mobilePhone also appear in channel configurations.
     */
    protected BuiltInPrincipalType email;
    protected BuiltInPrincipalType mobilePhone;
    protected BuiltInPrincipalType accountNumber;
    protected BuiltInPrincipalType trustedDevice;

    // Built in password types
    protected PasswordType loginPassword;
    /**
     * createPasswordTypes sets these, and they are null before it runs. oneTimePassword is the
     * only one without a description on registration.
     */
    protected PasswordType transactionPassword;
    protected PasswordType pin;
    protected PasswordType oneTimePassword;

    // Languages
    protected Language english;
    /**
     * Keyed by Language.getTemplate. english is looked up here under BuiltinLanguage.EN, and
     * createDataTranslation looks up every BuiltinLanguage value here.
     */
    protected Map<BuiltinLanguage, Language> languagesByTemplate;

    // Channels
    protected Channel mainChannel;
    /**
     * Filled by the switch in createChannels. They stay null for any channel whose constant is not
     * matched there.
     */
    protected Channel webServicesChannel;
    protected Channel oidcChannel;
    protected Channel smsChannel;
    protected Channel posChannel;
    protected Channel mobileChannel;
    protected Channel ticketChannel;
    protected Channel easyInvoiceChannel;

    // Export formats
    protected ExportFormat csv;
    /**
     * Filled by the switch in createExportFormats and used afterwards only as keys for name
     * translations.
     */
    protected ExportFormat xlsx;
    protected ExportFormat pdf;

    // Configuration
    protected Configuration globalDefaultConfig;

    // Global default configuration channels
    protected ChannelConfiguration globalDefaultMainChannel;
    /**
     * Each holds the object returned by setChannelConfiguration in the second pass of
     * createChannelConfigurations, after its channel-specific adjustments.
     */
    protected ChannelConfiguration globalDefaultWebServicesChannel;
    protected ChannelConfiguration globalDefaultOidcChannel;
    protected ChannelConfiguration globalDefaultSmsChannel;
    protected ChannelConfiguration globalDefaultPosChannel;
    protected ChannelConfiguration globalDefaultMobileChannel;
    protected ChannelConfiguration globalDefaultTicketChannel;
    protected ChannelConfiguration globalDefaultEasyInvoiceChannel;

    // Global adminsGroup
    protected AdminGroup globalAdminsGroup;

    // System image cat
    protected SystemImageCategory globalImgCat;

    // The global admin
    protected User admin;

    // Themes
    protected Theme defaultMainWebTheme;
    /**
     * Each stays null when importBuiltin returns no theme with the matching file name. In that
     * case createThemes applies no theme at all.
     */
    protected Theme defaultMobileTheme;
    protected Theme defaultPayTheme;

    /**
     * Label shown for this populator.
     */
    @Override
    public String getDisplayName() {
        return "Basic data";
    }

    /**
     * The order matters. createConfiguration reads english, so languages come first. The
     * RequestData needs the configuration id. Channel configurations need the channels, the
     * username principal type and the password types. The admin needs its group and loginPassword.
     * Translations need the ids of every entity they name.
     */
    @Override
    public void populate() {
        DatabasePopulator.inPopulator();
        createLanguages();
        createChannels();
        createExportFormats();
        createConfiguration();
        createPrincipalTypes();
        // The system session is created with a loopback remote address and the global default
        // configuration, so the steps inside run as the system under that configuration.
        RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        requestData.setConfigurationId(globalDefaultConfig.getId());
        // The callback returns null because these steps produce no result.
        invokerHandler.runAs(SessionDataFactory.system(requestData), () -> {
            // Password types come first inside the session because createChannelConfigurations
            // assigns loginPassword, and createGlobalAdmin registers a login password.
            createPasswordTypes();
            createChannelConfigurations();
            createThemes();
            createGlobalSystemImageCategories();
            createGlobalContent();
            createGlobalAdminsGroup();
            createGlobalAdmin();
            // Runs last because it needs the ids of the channels, export formats, principal types
            // and password types created by the earlier steps.
            createDataTranslation();
            return null;
        });
    }

    /**
     * Creates the global administrators group, with its admin product
     */
    private void createGlobalAdminsGroup() {
        globalAdminsGroup = new AdminGroup();
        globalAdminsGroup.setName("Global administrators");
        globalAdminsGroup.setInternalName("globalAdmins");
        globalAdminsGroup.setAdminType(AdminGroupType.GLOBAL);
        globalAdminsGroup.setConfiguration(globalDefaultConfig);

        // The admin product is built from the group before the group is persisted, then linked
        // back to it. The single persist therefore stores the group with its product already set.
        AdminProduct adminProduct = productService.createAdminProduct(globalAdminsGroup);
        globalAdminsGroup.setAdminProduct(adminProduct);
        persist(globalAdminsGroup);
    }

    /**
     * Changes the configuration of the given group
     */
    protected void setGroupConfiguration(BasicGroup group, Configuration configuration) {
        // Only the ids of both objects are passed to the service, so both must already have ids.
        groupService.changeConfiguration(new BasicGroupVO(group.getId()), new ConfigurationVO(configuration.getId()));
    }

    /**
     * Assigns the product through the service and then adds each side to the other's in-memory
     * collection. This way the group and product objects the caller holds reflect the assignment
     * without being reloaded.
     */
    protected void assignProductToBasicGroup(Product product, BasicGroup group) {
        groupProductsService.assign(new ProductVO(product.getId()), new BasicGroupVO(group.getId()));
        group.getProducts().add(product);
        Set<BasicGroup> groups = product.getGroups();
        groups.add(group);
    }

    /**
     * Registers the built-in administrator in globalAdminsGroup, with the username "admin", and
     * skips the activation email. Any failure is wrapped in IllegalStateException, which stops
     * populate.
     */
    protected void createGlobalAdmin() {
        UserRegistrationDTO dto = new UserRegistrationDTO();
        dto.setGroup(new GroupVO(globalAdminsGroup.getId()));
        dto.setName("System Administrator");
        dto.setUsername("admin");
        dto.setEmail("admin@email.com");
        dto.setSkipActivationEmail(true);

        // Registration of admin needs passwords
        PasswordRegistrationDTO passwordDto = new PasswordRegistrationDTO();
        // The login password is assigned at registration, with a four-character value. It fits the
        // login password range only while getLoginPasswordMinLength returns at most 4.
        passwordDto.setType(new PasswordTypeVO(loginPassword.getId()));
        passwordDto.setAssign(true);
        passwordDto.setValue("1234");
        // The confirmation is copied from the value, so the pair always matches.
        passwordDto.setConfirmationValue(passwordDto.getValue());
        dto.setPasswords(Arrays.asList(passwordDto));
        try {
            UserRegistrationResult result = userService.register(dto);
            // Only the id is taken from the registration result. The admin field holds the entity
            // that find loads for it.
            admin = userService.find(result.getUser().getId());
        } catch (final Exception e) {
            throw new IllegalStateException("Error creating system admin", e);
        }
    }

    /**
     * Builds the seven basic fields a user sees on their own profile. The flags follow the order
     * enabled, visible, editable, editableAtRegistration, managePrivacy. For example, login name
     * and full name can be set at registration but not edited later. Account number can never be
     * edited. Privacy can be managed only for email, address and phone.
     */
    protected List<ProductMyProfileFieldDTO> createProductMyBasicProfileFields() {
        List<ProductMyProfileFieldDTO> fields = new ArrayList<ProductMyProfileFieldDTO>();
        fields.add(createProductMyProfileField(BasicProfileField.LOGIN_NAME, true, true, false, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.FULL_NAME, true, true, false, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.EMAIL, true, true, true, true, true));
        fields.add(createProductMyProfileField(BasicProfileField.IMAGE, true, true, true, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.ACCOUNT_NUMBER, true, true, false, false, false));
        fields.add(createProductMyProfileField(BasicProfileField.ADDRESS, true, true, true, true, true));
        fields.add(createProductMyProfileField(BasicProfileField.PHONE, true, true, true, true, true));
        return fields;
    }

    /**
     * Returns a new DTO on each call, with the profile field and the five flags copied as given.
     */
    protected ProductMyProfileFieldDTO createProductMyProfileField(ProfileField profileField, boolean enabled,
            boolean visible, boolean editable, boolean editableAtRegistration, boolean managePrivacy) {
        ProductMyProfileFieldDTO dto = new ProductMyProfileFieldDTO();
        dto.setProfileField(profileField);
        dto.setEnabled(enabled);
        dto.setVisible(visible);
        dto.setEditable(editable);
        dto.setEditableAtRegistration(editableAtRegistration);
        dto.setManagePrivacy(managePrivacy);
        return dto;
    }

    /**
     * Reuses the first DTO in existing whose profile field equals the given one, and creates a new
     * DTO otherwise. A null existing always gives a new DTO. The visible and editable flags are
     * then overwritten on the reused or new DTO. The one keywords flag is copied to user, ad and
     * record keywords alike, so a reused DTO is changed in place.
     */
    protected ProductUserProfileFieldDTO createProductUserProfileField(Collection<ProductUserProfileFieldDTO> existing,
            ProfileField profileField, boolean visible, boolean editable, boolean keywords) {
        ProductUserProfileFieldDTO dto = null;
        if (existing != null) {
            for (ProductUserProfileFieldDTO current : existing) {
                if (profileField.equals(current.getProfileField())) {
                    dto = current;
                    break;
                }
            }
        }
        if (dto == null) {
            dto = new ProductUserProfileFieldDTO();
            dto.setProfileField(profileField);
        }
        dto.setVisible(visible);
        dto.setEditable(editable);
        dto.setUserKeywords(keywords);
        dto.setAdKeywords(keywords);
        dto.setRecordKeywords(keywords);
        return dto;
    }

    /**
     * manager decides whether fields are editable, except the account number, which is never
     * editable. manager also decides whether email counts for keywords. For example, with manager
     * false, email is visible but neither editable nor a keyword. Custom fields are appended
     * visible and without keywords. Entries of existing that match none of these fields are not in
     * the returned list.
     */
    protected List<ProductUserProfileFieldDTO> createProductUserProfileFields(
            Collection<ProductUserProfileFieldDTO> existing, boolean manager, UserCustomField... customFields) {
        List<ProductUserProfileFieldDTO> fields = new ArrayList<ProductUserProfileFieldDTO>();
        fields.add(createProductUserProfileField(existing, BasicProfileField.LOGIN_NAME, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.FULL_NAME, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.EMAIL, true, manager, manager));
        fields.add(createProductUserProfileField(existing, BasicProfileField.IMAGE, true, manager, false));
        fields.add(createProductUserProfileField(existing, BasicProfileField.ACCOUNT_NUMBER, true, false, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.ADDRESS, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.PHONE, true, manager, true));
        for (UserCustomField customField : customFields) {
            fields.add(createProductUserProfileField(existing, customField, true, manager, false));
        }
        return fields;
    }

    /**
     * Default minimum length of the login password, which the global administrator's password of createGlobalAdmin has.
     * createPasswordTypes rejects values below 3.
     */
    protected int getLoginPasswordMinLength() {
        return 4;
    }

    /**
     * Reads the resource and replaces each [[file]] placeholder with #SYSTEM_CUSTOM:key#, where
     * key comes from imageKey. For example, [[logo.png]] becomes #SYSTEM_CUSTOM: followed by the
     * key and a closing #. imageKey imports the image from the resource's parent folder when the
     * category does not yet hold one with that name. A missing resource and any import error both
     * end as IllegalStateException.
     */
    protected String loadContentAndImportImages(String resource, SystemImageCategory category) {
        try {
            String content = ResourceHelper.readContent(resource);
            if (content == null) {
                throw new FileNotFoundException(resource);
            }
            String parent = ResourceHelper.getParentName(resource);

            Matcher matcher = FILE_PATTERN.matcher(content);
            // appendReplacement copies the text between matches into sb, and appendTail adds what
            // follows the last match.
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String fileName = matcher.group(1);
                String key = imageKey(category, parent, fileName);
                matcher.appendReplacement(sb, "#SYSTEM_CUSTOM:" + key + "#");
            }
            matcher.appendTail(sb);
            return sb.toString();
        } catch (final Exception e) {
            throw new IllegalStateException("Error importing resource " + resource, e);
        }
    }

    /**
     * Treats the script as optional, so a missing file gives null instead of an exception.
     */
    protected String loadGroovyScript(final String scriptPath) {
        return this.loadGroovyScript(scriptPath, true);
    }

    protected String loadGroovyScript(String scriptPath, final boolean isOptional) {
        try {
            // The extension is added only when absent. For example, "scripts/init" becomes
            // "scripts/init.groovy", while "init.groovy" is unchanged.
            scriptPath = StringUtils.appendIfMissing(scriptPath, ".groovy");
            String code = ResourceHelper.readContent(scriptPath);
            // A missing required script raises FileNotFoundException. That is an IOException, so
            // the catch below turns it into IllegalStateException. A missing optional script is
            // only logged, and null is returned.
            if (code == null && !isOptional) {
                throw new FileNotFoundException(String.format("Missing script file: %s", scriptPath));
            } else if (code == null) {
                logger.info("Optional script not found: {}", scriptPath);
            }
            return code;
        } catch (final IOException e) {
            throw new IllegalStateException(String.format("Error loading script %s", scriptPath), e);
        }
    }

    /**
     * Besides setting the value, records the property name among the DTO's defined properties, so
     * the value counts as defined on that configuration.
     */
    protected <T> void set(ConfigurationDTO configuration, Property<T, ? super ConfigurationDTO> property, T value) {
        configuration.set(property, value);
        configuration.getDefinedProperties().add(property.getName());
    }

    /**
     * Reuses the channel configuration the configuration already has for the channel, or creates
     * one. SMS channels get the SmsChannelConfiguration subtype. New ones are also added to the
     * configuration's own list. Then every setting is overwritten. enabled depends only on
     * accessPassword being non-null: the POS call passes null there with loginPassword as the
     * confirmation password, so POS ends with enabled false.
     */
    protected ChannelConfiguration setChannelConfiguration(Configuration configuration, Channel channel,
            UserChannelAccess userAccess, PasswordType accessPassword, PasswordType confirmationPassword,
            TimeInterval sessionTimeout) {
        ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        if (channelConfiguration == null) {
            channelConfiguration = channel.isSms() ? new SmsChannelConfiguration() : new ChannelConfiguration();
            channelConfiguration.setConfiguration(configuration);
            channelConfiguration.setChannel(channel);
            configuration.getChannelConfigurations().add(channelConfiguration);
        }
        channelConfiguration.setDefined(true);
        channelConfiguration.setAllowLogin(true);
        channelConfiguration.setEnabled(accessPassword != null);
        channelConfiguration.setUserAccess(userAccess);
        channelConfiguration.setAccessPassword(accessPassword);
        channelConfiguration.setConfirmationPassword(confirmationPassword);
        channelConfiguration.setSessionTimeout(sessionTimeout);

        // The same set object holding only username is passed as login, payment and
        // receive-payment principal types.
        Set<PrincipalType> principalTypes = CollectionHelper.asSet(username);
        channelConfiguration.setPrincipalTypes(principalTypes);
        channelConfiguration.setPaymentPrincipalTypes(principalTypes);
        channelConfiguration.setDefaultPaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);

        channelConfiguration.setDefaultReceivePaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
        // Only the main channel gets username as its default principal type for paying and
        // receiving.
        if (channel.isMain()) {
            channelConfiguration.setDefaultPaymentPrincipalType(username);
            channelConfiguration.setDefaultReceivePaymentPrincipalType(username);
        }
        channelConfiguration.setReceivePaymentPrincipalTypes(principalTypes);
        // For SMS, payment principal types are replaced after the shared set was assigned,
        // allowing username and mobile phone. Receive-payment types keep the shared set.
        if (channel.isSms()) {
            channelConfiguration.setPaymentPrincipalTypes(CollectionHelper.asSet(username, mobilePhone));
        }
        // Only a configuration that is not yet persistent is persisted. The flush then writes both
        // new and updated configurations at once.
        if (channelConfiguration.isTransient()) {
            persist(channelConfiguration);
        }
        entityManagerHandler.flush();
        return channelConfiguration;
    }

    /**
     * Builds a two-level map: entity id, then property path, then message key. The inner map is
     * created on first use for an id. A second key for the same path replaces the first. For
     * example, loginPassword ends with two entries, one for its name and one for its description
     * on registration.
     */
    private void addKey(Map<Long, Map<String, MessageKey>> map, SimpleEntity entity, String path, MessageKey key) {
        Map<String, MessageKey> propMap = map.get(entity.getId());
        if (propMap == null) {
            propMap = new HashMap<String, MessageKey>();
            map.put(entity.getId(), propMap);
        }
        propMap.put(path, key);
    }

    /**
     * Runs in two passes. The first gives every channel a defined but disabled configuration with
     * DEFAULT_DISABLED access and no passwords or timeout. The second calls
     * setChannelConfiguration again for the eight built-in channels. That call updates the
     * configuration found through getChannelConfiguration and overwrites all its settings.
     * Channels outside these eight keep the first-pass values.
     */
    private void createChannelConfigurations() {
        // First assign to all disabled by default
        for (Channel channel : channelService.listAll()) {
            setChannelConfiguration(globalDefaultConfig, channel, UserChannelAccess.DEFAULT_DISABLED, null, null, null);
        }

        // Now assign the correct settings for those channels that should be enabled by default
        globalDefaultMainChannel = setChannelConfiguration(globalDefaultConfig, mainChannel,
                UserChannelAccess.ENFORCED_ENABLED, loginPassword, null, new TimeInterval(20, TimeField.MINUTES));
        globalDefaultMainChannel.setAutocompleteOnPayment(true);
        globalDefaultMainChannel.setContactsOnPayment(true);
        globalDefaultMainChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultMainChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultMainChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // Web services has a 5-minute session. username was already placed in these principal type
        // sets by setChannelConfiguration.
        globalDefaultWebServicesChannel = setChannelConfiguration(globalDefaultConfig, webServicesChannel,
                UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, new TimeInterval(5, TimeField.MINUTES));
        globalDefaultWebServicesChannel.setAutocompleteOnPayment(true);
        globalDefaultWebServicesChannel.setContactsOnPayment(true);
        globalDefaultWebServicesChannel.getPaymentPrincipalTypes().add(username);
        globalDefaultWebServicesChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultWebServicesChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultWebServicesChannel.getReceivePaymentPrincipalTypes().add(username);
        globalDefaultWebServicesChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // OIDC has no session timeout, autocomplete and contacts turned off, and principal type
        // identification for payments.
        globalDefaultOidcChannel = setChannelConfiguration(globalDefaultConfig, oidcChannel,
                UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, null);
        globalDefaultOidcChannel.setAutocompleteOnPayment(false);
        globalDefaultOidcChannel.setContactsOnPayment(false);
        globalDefaultOidcChannel.getPaymentPrincipalTypes().add(username);
        globalDefaultOidcChannel.setDefaultPaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);

        globalDefaultMobileChannel = setChannelConfiguration(globalDefaultConfig, mobileChannel,
                UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, new TimeInterval(5, TimeField.MINUTES));
        globalDefaultMobileChannel.setAutocompleteOnPayment(true);
        globalDefaultMobileChannel.setContactsOnPayment(true);
        globalDefaultMobileChannel.getPaymentPrincipalTypes().add(username);
        globalDefaultMobileChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultMobileChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultMobileChannel.getReceivePaymentPrincipalTypes().add(username);
        globalDefaultMobileChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // The SMS channel keeps the SmsChannelConfiguration created in the first pass, with
        // username and mobile phone allowed for payments.
        globalDefaultSmsChannel = setChannelConfiguration(globalDefaultConfig, smsChannel,
                UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, null);

        // POS is the only channel called with a confirmation password and no access password.
        // setChannelConfiguration therefore leaves it not enabled, even though user access is
        // DEFAULT_ENABLED.
        globalDefaultPosChannel = setChannelConfiguration(globalDefaultConfig, posChannel,
                UserChannelAccess.DEFAULT_ENABLED, null, loginPassword, null);

        // Ticket has default-enabled access, the login password and a 10-minute session, with no
        // further changes.
        globalDefaultTicketChannel = setChannelConfiguration(globalDefaultConfig, ticketChannel,
                UserChannelAccess.DEFAULT_ENABLED, loginPassword, null, new TimeInterval(10, TimeField.MINUTES));

        // Easy invoice uses autocomplete for payments, while receiving keeps the PRINCIPAL_TYPE
        // method from setChannelConfiguration.
        globalDefaultEasyInvoiceChannel = setChannelConfiguration(globalDefaultConfig, easyInvoiceChannel,
                UserChannelAccess.DEFAULT_ENABLED, loginPassword, null, new TimeInterval(10, TimeField.MINUTES));
        globalDefaultEasyInvoiceChannel.setAutocompleteOnPayment(true);
        globalDefaultEasyInvoiceChannel.setContactsOnPayment(true);
        globalDefaultEasyInvoiceChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // The field is replaced by the refreshed instance, so later steps read the configuration
        // as stored after the flushes above.
        globalDefaultConfig = entityManagerHandler.refresh(globalDefaultConfig);
    }

    /**
     * Persists one channel per BuiltInChannel constant, using its internal and display names. The
     * switch then keeps each channel in its field for later steps.
     */
    private void createChannels() {
        for (BuiltInChannel builtinChannel : BuiltInChannel.values()) {
            Channel channel = new Channel();
            channel.setInternalName(builtinChannel.getInternalName());
            channel.setName(builtinChannel.getDisplayName());
            persist(channel);

            switch (builtinChannel) {
                case MAIN:
                    mainChannel = channel;
                    break;
                case WEB_SERVICES:
                    webServicesChannel = channel;
                    break;
                case OIDC:
                    oidcChannel = channel;
                    break;
                case SMS:
                    smsChannel = channel;
                    break;
                case POS:
                    posChannel = channel;
                    break;
                case MOBILE:
                    mobileChannel = channel;
                    break;
                case TICKET:
                    ticketChannel = channel;
                    break;
                case EASY_INVOICE:
                    easyInvoiceChannel = channel;
                    break;
            }
        }
    }

    /**
     * Builds the global default configuration from fixed values and persists it. Then it loads it
     * back as a DTO and saves it through configurationService, keeping the returned object in
     * globalDefaultConfig. english must already be set by createLanguages, or the default language
     * is null.
     */
    private void createConfiguration() {
        globalDefaultConfig = new Configuration();
        globalDefaultConfig.setDefaultType(DefaultConfigurationType.GLOBAL);
        globalDefaultConfig.setName("Global default");
        globalDefaultConfig.setInternalName("globalDefault");
        globalDefaultConfig.setDefaultLanguage(english);

        globalDefaultConfig.setCountry("US");
        globalDefaultConfig.setApplicationName("Alnovel");
        globalDefaultConfig.setApplicationUsername("Administration");
        globalDefaultConfig.setRootUrl("http://localhost:8888");
        globalDefaultConfig.setAllowAccessMode(AllowAccessMode.CURRENT_OR_ANCESTORS);
        globalDefaultConfig.setIncludeInSitemap(true);
        // Autocomplete shows up to 8 results, and ordinary searches up to 1000.
        globalDefaultConfig.setAutocompleteResults(8);
        globalDefaultConfig.setMaxResults(1000);
        // Uploaded images are limited to 960x960 pixels. The medium, small and tiny thumbnails are
        // 240, 150 and 80 pixels square.
        globalDefaultConfig.setMaxImageDimensions(new Dimensions(960, 960));
        globalDefaultConfig.setMaxMediumThumbDimensions(new Dimensions(240, 240));
        globalDefaultConfig.setMaxSmallThumbDimensions(new Dimensions(150, 150));
        globalDefaultConfig.setMaxTinyThumbDimensions(new Dimensions(80, 80));
        // Uploads may reach 5 MB in the M unit and PNG files 300 in the K unit. JPEG quality is
        // 80.
        globalDefaultConfig.setMaxUploadSize(new FileSize(5, FileSizeUnit.M));
        globalDefaultConfig.setMaxPngSize(new FileSize(300, FileSizeUnit.K));
        globalDefaultConfig.setJpegQuality(80);
        // Usernames are not generated. They must be 2 to 16 characters long, made of word
        // characters and dots. For example, "john.doe_1" matches the pattern, while "john-doe"
        // does not because of the hyphen.
        globalDefaultConfig.setUsernameLength(new IntegerRange(2, 16));
        globalDefaultConfig.setGeneratedUsername(false);
        globalDefaultConfig.setRegexForUsername("^[\\w\\.]*$");

        // Address configuration
        AddressConfiguration ac = new AddressConfiguration();
        // Seven address fields are enabled; no others are added.
        ac.setEnabledAddressFields(CollectionHelper.asSet(AddressFields.STREET, AddressFields.BUILDING_NUMBER,
                AddressFields.COMPLEMENT, AddressFields.NEIGHBORHOOD, AddressFields.CITY, AddressFields.COUNTRY,
                AddressFields.ZIP));
        globalDefaultConfig.setAddressConfiguration(ac);

        // Format for users
        UserFormatConfiguration userFormatConfiguration = new UserFormatConfiguration();
        // The same UserFormatConfiguration object, showing the full name with a dash separator, is
        // used for both managers and others.
        userFormatConfiguration.setSeparator(FormatSeparator.DASH);
        userFormatConfiguration.setProfileFields(Collections.<ProfileField> singletonList(BasicProfileField.FULL_NAME));
        globalDefaultConfig.setUserFormatForManagers(userFormatConfiguration);
        globalDefaultConfig.setUserFormatForOthers(userFormatConfiguration);

        // Formats
        globalDefaultConfig.setDateFormat(DateFormat.DMY_SLASH);
        globalDefaultConfig.setTimeFormat(TimeFormat.H24);
        globalDefaultConfig.setNumberFormat(NumberFormat.COMMA_AS_DECIMAL);
        globalDefaultConfig.setDistanceUnit(DistanceUnit.KILOMETER);

        // Lists use a semicolon separator. User and ad searches show tiles, users are sorted by
        // relevance and ads by date.
        globalDefaultConfig.setListSeparator(ListSeparator.SEMI_COLON);
        globalDefaultConfig.setUsersResultType(ResultType.TILED);
        globalDefaultConfig.setAdsResultType(ResultType.TILED);
        globalDefaultConfig.setUsersSortOrder(UserOrderBy.RELEVANCE);
        globalDefaultConfig.setAdsSortOrder(AdOrderBy.DATE);
        // Config timezone by default as GMT timezone.
        globalDefaultConfig.setTimeZoneId("GMT");
        // Both timestamps take the moment the populator runs.
        globalDefaultConfig.setImagesLastModified(new Date());
        globalDefaultConfig.setSitemapLastModified(new Date());
        // Users may keep up to 50 temporary images, and guests up to 20.
        globalDefaultConfig.setMaxUserTempImages(50);
        globalDefaultConfig.setMaxGuestTempImages(20);
        globalDefaultConfig.setDefaultAccountHistoryPeriod(DefaultAccountHistoryPeriod.LAST_12_MONTHS);
        globalDefaultConfig.setAccountStatusIndicators(EnumSet.allOf(AccountStatusIndicator.class));
        // SMTP points at localhost on port 25, with a fixed no-reply sender.
        SmtpConfiguration smtp = new SmtpConfiguration();
        smtp.setHost("localhost");
        smtp.setPort(25);
        smtp.setFromAddress("noreply@localdomain.com");
        globalDefaultConfig.setSmtpConfiguration(smtp);
        // The email name copies the configuration name, "Global default".
        globalDefaultConfig.setEmailName(globalDefaultConfig.getName());
        globalDefaultConfig.setEmailRequired(true);
        globalDefaultConfig.setEmailUnique(true);
        globalDefaultConfig.setMobileUnique(true);
        globalDefaultConfig.setUseMap(false);
        // Maps are off by default, but limits are still set: 1000 results, with zoom 15 on web and
        // 16 on mobile.
        globalDefaultConfig.setMaxResultsOnMap(1000);
        globalDefaultConfig.setDefaultMapZoomWeb(15);
        globalDefaultConfig.setDefaultMapZoomMobile(16);
        globalDefaultConfig.setUseLeftSpaceForGuests(true);
        // After 10 invalid usernames, a remote address is blocked for 15 minutes. When it has
        // blocked 5 users, it is blocked for 1 day.
        globalDefaultConfig.setInvalidUsernameAttempts(10);
        globalDefaultConfig.setRemoteAddressBlockTime(new TimeInterval(15, TimeField.MINUTES));
        globalDefaultConfig.setMaxBlockedUsers(5);
        globalDefaultConfig.setRemoteAddressBlockTimeByBlockedUsers(new TimeInterval(1, TimeField.DAYS));
        globalDefaultConfig.setUsersMenuType(MenuType.TOP_AND_LEFT);
        globalDefaultConfig.setGuestsMenuType(MenuType.TOP);
        // Services and tasks logs are on and keep up to 1000 entries. Service parameters are
        // logged, but results and guest calls are not.
        globalDefaultConfig.setEnableServicesLog(true);
        globalDefaultConfig.setEnableTasksLog(true);
        globalDefaultConfig.setMaxLogEntries(1000);
        globalDefaultConfig.setLogServicesForGuests(false);
        globalDefaultConfig.setLogServicesParameters(true);
        globalDefaultConfig.setLogServicesResults(false);
        // Mark all configurable properties as defined
        globalDefaultConfig.setDefinedProperties(new HashSet<String>(configurationHandler
                .getConfigurableProperties()));
        // New users' addresses default to visible to other users, while phones and emails default
        // to hidden.
        globalDefaultConfig.setDefaultAddressPrivacy(UserDataPrivacyConfiguration.VISIBLE_TO_OTHER_USERS);
        globalDefaultConfig.setDefaultPhonePrivacy(UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);
        globalDefaultConfig.setDefaultEmailPrivacy(UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);
        globalDefaultConfig.setAllowMultipleReports(true);
        globalDefaultConfig.setForgotPasswordMode(ForgotPasswordMode.DISABLED);

        // The first persist gives the configuration its id, which configurationService.load needs
        // in the next statement.
        persist(globalDefaultConfig);

        // Save it again through the service, using the loaded DTO
        globalDefaultConfig = save(configurationService,
                configurationService.load(globalDefaultConfig.getId()));
    }

    /**
     * Fills the built-in translations of channel, export format, principal type and password type names, plus
     * password descriptions, for every built-in language, reading each language's GENERAL resource
     * bundle.
     */
    private void createDataTranslation() {
        // A Map which links a DataTranslationType with a Map which links a given entity (represented by its id) with
        // one or more property paths and their corresponding MessageKey
        Map<DataTranslationType, Map<Long, Map<String, MessageKey>>> keys = new HashMap<DataTranslationType, Map<Long, Map<String, MessageKey>>>();

        // Channel names are keyed under the channel DTO's name property.
        Map<Long, Map<String, MessageKey>> channelKeys = new HashMap<Long, Map<String, MessageKey>>();
        String propertyName = ChannelDTO.NAME.getName();
        addKey(channelKeys, mainChannel, propertyName, GeneralKeys.InitialData.CHANNEL_MAIN);
        addKey(channelKeys, webServicesChannel, propertyName, GeneralKeys.InitialData.CHANNEL_WEB_SERVICES);
        addKey(channelKeys, oidcChannel, propertyName, GeneralKeys.InitialData.CHANNEL_OIDC);
        addKey(channelKeys, smsChannel, propertyName, GeneralKeys.InitialData.CHANNEL_SMS);
        addKey(channelKeys, posChannel, propertyName, GeneralKeys.InitialData.CHANNEL_POS);
        addKey(channelKeys, mobileChannel, propertyName, GeneralKeys.InitialData.CHANNEL_MOBILE);
        addKey(channelKeys, ticketChannel, propertyName, GeneralKeys.InitialData.CHANNEL_TICKET);
        addKey(channelKeys, easyInvoiceChannel, propertyName, GeneralKeys.InitialData.CHANNEL_EASY_INVOICE);
        keys.put(DataTranslationType.CHANNEL, channelKeys);

        // Only the names of the three export formats are registered.
        Map<Long, Map<String, MessageKey>> exportFormatKeys = new HashMap<Long, Map<String, MessageKey>>();
        propertyName = ExportFormatDTO.NAME.getName();
        addKey(exportFormatKeys, csv, propertyName, GeneralKeys.InitialData.EXPORT_FORMAT_CSV);
        addKey(exportFormatKeys, xlsx, propertyName, GeneralKeys.InitialData.EXPORT_FORMAT_XLSX);
        addKey(exportFormatKeys, pdf, propertyName, GeneralKeys.InitialData.EXPORT_FORMAT_PDF);
        keys.put(DataTranslationType.EXPORT_FORMAT, exportFormatKeys);

        // Only the names of the five principal types are registered.
        Map<Long, Map<String, MessageKey>> principalTypeKeys = new HashMap<Long, Map<String, MessageKey>>();
        propertyName = PrincipalTypeDTO.NAME.getName();
        addKey(principalTypeKeys, username, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_USERNAME);
        addKey(principalTypeKeys, email, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_EMAIL);
        addKey(principalTypeKeys, mobilePhone, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_MOBILE_PHONE);
        addKey(principalTypeKeys, accountNumber, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_ACCOUNT_NUMBER);
        addKey(principalTypeKeys, trustedDevice, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_TRUSTED_DEVICE);

        keys.put(DataTranslationType.PRINCIPAL_TYPE, principalTypeKeys);

        // Password types register two properties each. The name is registered for all four types,
        // and the description on registration for all but the one-time password.
        Map<Long, Map<String, MessageKey>> passwordTypeKeys = new HashMap<Long, Map<String, MessageKey>>();
        propertyName = PasswordTypeDTO.NAME.getName();
        addKey(passwordTypeKeys, loginPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_PASSWORD);
        addKey(passwordTypeKeys, transactionPassword, propertyName,
                GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_PASSWORD);
        addKey(passwordTypeKeys, pin, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_PIN);
        addKey(passwordTypeKeys, oneTimePassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_ONE_TIME_PASSWORD);

        propertyName = PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName();
        addKey(passwordTypeKeys, loginPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_DESC);
        addKey(passwordTypeKeys, transactionPassword, propertyName,
                GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_DESC);
        addKey(passwordTypeKeys, pin, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_PIN_DESC);

        keys.put(DataTranslationType.PASSWORD_TYPE, passwordTypeKeys);

        // For each built-in language and each of the four types, the current translation data is
        // loaded. The values found in the language's GENERAL bundle are filled in, and the whole
        // list is saved with one translate call per language and type.
        for (BuiltinLanguage builtinLanguage : BuiltinLanguage.values()) {
            Language language = languagesByTemplate.get(builtinLanguage);
            ResourceBundle resources = translationHandler.getBuiltinResourceBundle(builtinLanguage, Module.GENERAL);
            for (DataTranslationType type : EnumSet.of(DataTranslationType.CHANNEL, DataTranslationType.EXPORT_FORMAT,
                    DataTranslationType.PRINCIPAL_TYPE, DataTranslationType.PASSWORD_TYPE)) {
                // This relies on every entity listed for the type having an entry in the maps
                // above.
                DataTranslationData data = dataTranslationService.getData(new LanguageVO(language.getId()), type);
                for (DataTranslationDTO translation : data.getTranslations()) {
                    Map<Long, Map<String, MessageKey>> keysById = keys.get(type);
                    Long entityId = translation.getEntityId();
                    Map<String, MessageKey> propMaps = keysById.get(entityId);
                    for (String propName : propMaps.keySet()) {
                        MessageKey messageKey = propMaps.get(propName);
                        // The bundle key is the submodule name and the key joined by a dot. For
                        // example, submodule X with key "y" is looked up as "X.y".
                        String key = messageKey.submodule().name() + "." + messageKey.key();
                        String value = null;
                        try {
                            value = resources.getString(key);
                        } catch (final MissingResourceException e) {
                            // Missing translation: the value is left null
                        }
                        // Only the first value whose property matches is set. A translation
                        // missing from the bundle stores null for that property.
                        List<DataTranslationValueDTO> values = translation.getValues();
                        for (DataTranslationValueDTO dto : values) {
                            if (dto.getProperty().equals(propName)) {
                                dto.setValue(value);
                                break;
                            }
                        }
                    }
                }
                dataTranslationService.translate(new LanguageVO(language.getId()), data.getTranslations());
            }
        }
    }

    /**
     * Persists one export format per BuiltInExportFormat constant, each enabled. Only text formats
     * get UTF-8 encoding, while binary ones keep none. The switch keeps the CSV, XLSX and PDF
     * formats in their fields.
     */
    private void createExportFormats() {
        for (BuiltInExportFormat builtinFormat : BuiltInExportFormat.values()) {
            ExportFormat format = new ExportFormat();
            format.setInternalName(builtinFormat.getInternalName());
            format.setName(builtinFormat.getDisplayName());

            format.setBinary(builtinFormat.isBinary());
            // Enable all the formats by default
            format.setEnabled(true);

            if (!builtinFormat.isBinary()) {
                format.setEncoding("UTF-8");
            }

            format.setContentType(builtinFormat.getContentType());
            format.setFileExtension(builtinFormat.getFileExtension());

            persist(format);

            switch (builtinFormat) {
                case CSV:
                    csv = format;
                    break;
                case XLSX:
                    xlsx = format;
                    break;
                case PDF:
                    pdf = format;
                    break;
            }
        }
    }

    /**
     * Looks up an image with this file name in the category. If none is found, it opens the file
     * from the parent resource folder, takes its content type from the file name's extension, and
     * saves it into the category. Otherwise it converts the existing image. Either way it returns
     * the ImageVO's key, which becomes the content placeholder.
     */
    private String imageKey(SystemImageCategory category, String parent, String fileName) throws IOException {
        QSystemCustomImage i = QSystemCustomImage.systemCustomImage;
        SystemCustomImage image = from(i).where(i.category().eq(category), i.name.eq(fileName)).singleResult(i);
        ImageVO vo;
        if (image == null) {
            String imageResource = ResourceHelper.getFullName(parent, fileName);
            SerializableInputStream in = new SerializableInputStream(ResourceHelper.openStream(imageResource));
            String contentType = ServerImageHelper.ImageType.getByFileName(fileName).getContentType();
            vo = systemCustomImageService.save(new SystemImageCategoryVO(category.getId()), fileName, in, contentType);
        } else {
            vo = conversionHandler.convert(ImageVO.class, image);
        }
        return vo.getKey();
    }

    /**
     * Creates the global default configuration's static contents, the information mobile page and
     * the pay pages, all linked through the same ConfigurationVO.
     */
    private void createGlobalContent() {
        ConfigurationVO configurationVO = new ConfigurationVO(ConfigurationVO.ID, globalDefaultConfig.getId());

        // HeaderContent
        final HeaderContentDTO headerDTO = new HeaderContentDTO();
        // The header is saved with the text "empty", and the HTML read from header.html is then
        // set on the entity that save returns.
        headerDTO.setCustomized(true);
        headerDTO.setContent("empty");
        headerDTO.setConfiguration(configurationVO);
        HeaderContent header = save(staticContentService, headerDTO);
        header.setContent(readStaticContent("header.html"));

        // FooterContent
        final FooterContentDTO footer = new FooterContentDTO();
        footer.setCustomized(true);
        footer.setConfiguration(configurationVO);
        save(staticContentService, footer);

        // LoggedUserHomeContent
        final LoggedUserHomeContentDTO usersHome = new LoggedUserHomeContentDTO();
        usersHome.setCustomized(true);
        usersHome.setConfiguration(configurationVO);
        save(staticContentService, usersHome);

        // GuestHomeContent
        final GuestHomeContentDTO guestsHome = new GuestHomeContentDTO();
        guestsHome.setCustomized(true);
        guestsHome.setConfiguration(configurationVO);
        save(staticContentService, guestsHome);

        // EmailTemplate
        final EmailTemplateDTO dto = new EmailTemplateDTO();
        dto.setConfiguration(configurationVO);
        dto.setCustomized(true);
        dto.setContent("empty");
        EmailTemplate emailTemplate = save(staticContentService, dto);
        emailTemplate.setContent(readStaticContent("emailTemplate.html"));

        // Admin, user, mobile and mobile POS help use the ORIGINAL definition type and set no
        // content here.
        final AdminHelpContentDTO adminHelp = new AdminHelpContentDTO();
        adminHelp.setConfiguration(configurationVO);
        adminHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, adminHelp);

        final UserHelpContentDTO userHelp = new UserHelpContentDTO();
        userHelp.setConfiguration(configurationVO);
        userHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, userHelp);

        final MobileHelpContentDTO mobileHelp = new MobileHelpContentDTO();
        mobileHelp.setConfiguration(configurationVO);
        mobileHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, mobileHelp);

        final MobilePosHelpContentDTO mobilePosHelp = new MobilePosHelpContentDTO();
        mobilePosHelp.setConfiguration(configurationVO);
        mobilePosHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, mobilePosHelp);

        final LoginHeaderContentDTO loginHeader = new LoginHeaderContentDTO();
        loginHeader.setCustomized(true);
        // The image source is the #CURRENT_CONFIGURATION:MOBILE_LOGO# placeholder, not a fixed
        // address.
        loginHeader.setContent("<img src=\"#CURRENT_CONFIGURATION:MOBILE_LOGO#\">");
        loginHeader.setConfiguration(configurationVO);
        save(staticContentService, loginHeader);

        final LoginFooterContentDTO loginFooter = new LoginFooterContentDTO();
        loginFooter.setCustomized(true);
        loginFooter
                .setContent("<div>Welcome to the Alnovel mobile app. This is a welcome message that can be changed by the admin.</div>");
        loginFooter.setConfiguration(configurationVO);
        save(staticContentService, loginFooter);

        // Mobile pages
        MobilePageDTO mobileInformation = new MobilePageDTO();
        mobileInformation.setIcon("N");
        mobileInformation.setConfiguration(configurationVO);
        mobileInformation.setName("Information");
        mobileInformation.setShowIn(MobilePageShowInOption.MOBILE_APP_AND_MOBILE_POS);
        mobileInformation
                .setContent("This is a custom page, the admin can change it by going to:<br>Content management > Menu & content > Mobile pages");
        save(mobilePageService, mobileInformation);

        final PayHeaderContentDTO payLoginHeader = new PayHeaderContentDTO();
        payLoginHeader.setCustomized(true);
        payLoginHeader.setContent("empty");
        payLoginHeader.setConfiguration(configurationVO);
        // Like the header, it is saved with "empty", and the returned entity then gets a
        // #CURRENT_CONFIGURATION:SYSTEM_LOGO# image.
        PayHeaderContent payHeader = save(staticContentService, payLoginHeader);
        payHeader.setContent("<img src=\"#CURRENT_CONFIGURATION:SYSTEM_LOGO#\">");

        final PayFooterContentDTO payLoginFooter = new PayFooterContentDTO();
        payLoginFooter.setCustomized(true);
        // The pay footer content is an empty string.
        payLoginFooter.setContent("");
        payLoginFooter.setConfiguration(configurationVO);
        save(staticContentService, payLoginFooter);

        // Flush the created contents
        entityManagerHandler.flush();
    }

    /**
     * Creates a single category for the initial images and keeps it in globalImgCat.
     */
    private void createGlobalSystemImageCategories() {
        // Category to contain the initial images
        SystemImageCategoryDTO general = systemImageCategoryService.toDTO(new SystemImageCategory());
        general.setName("General system images");
        globalImgCat = save(systemImageCategoryService, general);
    }

    /**
     * Imports the built-in languages and indexes them by template, then keeps the English one for
     * createConfiguration and createPasswordTypes.
     */
    private void createLanguages() {
        // Create the languages
        List<Language> languages = languageService.importBuiltin();

        // Collectors.toMap throws IllegalStateException if two imported languages share a
        // template.
        languagesByTemplate = languages.stream().collect(Collectors.toMap(Language::getTemplate, l -> l));
        english = languagesByTemplate.get(BuiltinLanguage.EN);
    }

    /**
     * Creates the four built-in password types in a fixed order. Names and descriptions come from
     * English messages, so createLanguages must run first.
     */
    private void createPasswordTypes() {
        // Login password type
        loginPassword = new PasswordType();
        loginPassword.setName(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_PASSWORD));
        loginPassword.setInternalName(DefaultPasswordType.LOGIN_PASSWORD.getInternalName());
        loginPassword.setDescriptionOnRegistration(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_DESC));
        // Subclasses may override getLoginPasswordMinLength, and anything below 3 is rejected.
        // With the default of 4, the allowed length is 4 to 50.
        int min = getLoginPasswordMinLength();
        if (min < 3) {
            throw new IllegalStateException("Min password length must gte to: " + 3);
        }
        // The maximum is fixed at 50 whatever the minimum.
        loginPassword.setLength(new IntegerRange(min, 50));
        // After 3 wrong login passwords, the user is blocked for 15 minutes. The password expires
        // after 5 years and is hashed with bcrypt strength 10. Every character class is allowed
        // but none is required.
        loginPassword.setInvalidAttempts(3);
        loginPassword.setExpiresAfter(new TimeInterval(5, TimeField.YEARS));
        loginPassword.setPasswordMode(PasswordMode.MANUAL);
        loginPassword.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        loginPassword.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        loginPassword.setAvoidRepeatedValue(false);
        loginPassword.setAvoidObvious(false);
        loginPassword.setInputMethod(PasswordInputMethod.TEXT_BOX);
        loginPassword.setBcryptStrength(10);
        loginPassword.setLowerCaseLetters(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setUpperCaseLetters(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setNumbers(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setSpecialCharacters(PasswordCharacterPolicy.ALLOWED);
        persist(loginPassword);

        // Transaction password type
        transactionPassword = new PasswordType();
        transactionPassword.setName(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_PASSWORD));
        transactionPassword.setInternalName(DefaultPasswordType.TRANSACTION_PASSWORD.getInternalName());
        transactionPassword.setDescriptionOnRegistration(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_DESC));
        // The transaction password has exactly 4 generated characters, expires yearly, and blocks
        // indefinitely after 3 wrong tries.
        transactionPassword.setLength(new IntegerRange(4, 4));
        transactionPassword.setPasswordMode(PasswordMode.GENERATED);
        transactionPassword.setInvalidAttempts(3);
        transactionPassword.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        transactionPassword.setInvalidAction(InvalidPasswordAction.INDEFINITELY_BLOCK);
        // It is entered on a virtual keyboard. Its ten possible characters match the ten buttons
        // at one character per button, laid out in 2 rows.
        transactionPassword.setInputMethod(PasswordInputMethod.VIRTUAL_KEYBOARD);
        transactionPassword.setPossibleCharacters("ABCDEFGHIJ");
        transactionPassword.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        transactionPassword.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        transactionPassword.setCharactersPerButton(1);
        transactionPassword.setNumberOfButtons(10);
        transactionPassword.setNumberOfRows(2);
        persist(transactionPassword);

        // PIN password type
        pin = new PasswordType();
        pin.setName(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_PIN));
        pin.setInternalName(DefaultPasswordType.PIN.getInternalName());
        pin.setDescriptionOnRegistration(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_PIN_DESC));
        pin.setPasswordMode(PasswordMode.MANUAL);
        // A PIN has 4 to 12 characters, expires yearly, and blocks for 15 minutes after 3 wrong
        // tries. Repeated values are avoided.
        pin.setLength(new IntegerRange(4, 12));
        pin.setInvalidAttempts(3);
        pin.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        pin.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        pin.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        pin.setAvoidRepeatedValue(true);
        pin.setInputMethod(PasswordInputMethod.TEXT_BOX);
        // Pin password should contain only numbers by default
        pin.setLowerCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setNumbers(PasswordCharacterPolicy.REQUIRED);
        persist(pin);

        // One time password type
        oneTimePassword = new PasswordType();
        oneTimePassword.setName(translationHandler.message(english,
                GeneralKeys.InitialData.PASSWORD_TYPE_ONE_TIME_PASSWORD));
        oneTimePassword.setInternalName(DefaultPasswordType.ONE_TIME_PASSWORD.getInternalName());
        // No description on registration is set for the OTP
        oneTimePassword.setLength(new IntegerRange(6, 6));
        oneTimePassword.setPasswordMode(PasswordMode.OTP);
        oneTimePassword.setOtpSendMediums(CollectionHelper.asSet(SendMedium.values()));
        oneTimePassword.setInvalidAttempts(3);
        oneTimePassword.setExpiresAfter(new TimeInterval(1, TimeField.HOURS));
        oneTimePassword.setInvalidAction(InvalidPasswordAction.INDEFINITELY_BLOCK);
        oneTimePassword.setInputMethod(PasswordInputMethod.TEXT_BOX);
        oneTimePassword.setBcryptStrength(4);
        // Digits are allowed, while lower case, upper case and special characters are not.
        oneTimePassword.setLowerCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        oneTimePassword.setNumbers(PasswordCharacterPolicy.ALLOWED);
        oneTimePassword.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        oneTimePassword.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        persist(oneTimePassword);
    }

    /**
     * Persists one principal type per ExistingBuiltInPrincipalType constant and stores each in its
     * field through the switch.
     */
    private void createPrincipalTypes() {
        for (ExistingBuiltInPrincipalType pt : ExistingBuiltInPrincipalType.values()) {
            BuiltInPrincipalType principalType = new BuiltInPrincipalType();
            principalType.setInternalName(pt.getInternalName());
            principalType.setName(pt.getDisplayName());
            // Orders are 1-based in enum declaration order: the first constant gets 1 and the
            // second gets 2.
            principalType.setOrder(pt.ordinal() + 1);
            persist(principalType);

            switch (pt) {
                case USERNAME:
                    username = principalType;
                    break;
                case EMAIL:
                    email = principalType;
                    break;
                case MOBILE_PHONE:
                    mobilePhone = principalType;
                    break;
                case ACCOUNT_NUMBER:
                    accountNumber = principalType;
                    break;
                case TRUSTED_DEVICE:
                    trustedDevice = principalType;
                    break;
            }
        }
    }

    private void createThemes() {
        // Flush the entity manager before importing the themes
        entityManagerHandler.flush();
        // Keeps the first theme found for each of the three default file names. The else-if chain
        // fills at most one slot per theme, and the loop stops early once all three are found.
        List<Theme> themes = themeService.importBuiltin();
        for (Theme theme : themes) {
            if (defaultMainWebTheme == null && DEFAULT_MAIN_WEB_THEME.equals(theme.getFileName())) {
                defaultMainWebTheme = theme;
            } else if (defaultMobileTheme == null && DEFAULT_MOBILE_THEME.equals(theme.getFileName())) {
                defaultMobileTheme = theme;
            } else if (defaultPayTheme == null && DEFAULT_PAY_THEME.equals(theme.getFileName())) {
                defaultPayTheme = theme;
            }
            if (defaultMainWebTheme != null && defaultMobileTheme != null && defaultPayTheme != null) {
                break;
            }
        }

        // Assign themes
        if (defaultMainWebTheme != null && defaultMobileTheme != null && defaultPayTheme != null) {
            ApplyThemesDTO dto = new ApplyThemesDTO();
            dto.setConfiguration(new ConfigurationVO(globalDefaultConfig.getId()));
            dto.setUsersTheme(new ThemeVO(defaultMainWebTheme.getId()));
            dto.setGuestsTheme(new ThemeVO(defaultMainWebTheme.getId()));
            dto.setMobileTheme(new ThemeVO(defaultMobileTheme.getId()));
            dto.setPayTheme(new ThemeVO(defaultPayTheme.getId()));
            themeService.applyThemes(dto);
        }
    }

    /**
     * Prefixes the name with "/staticContent/", so "header.html" is read from
     * "/staticContent/header.html". An IOException is rethrown as UncheckedIOException. Unlike
     * loadContentAndImportImages, a null result is returned as is.
     */
    private String readStaticContent(String file) {
        try {
            return ResourceHelper.readContent("/staticContent/" + file);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
