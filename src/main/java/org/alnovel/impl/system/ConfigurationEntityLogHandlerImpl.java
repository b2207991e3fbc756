/*
 * Builds the audit trail for Configuration changes: it tells the shared base handler which
 * ConfigurationDTO properties to log, under which labels, and how to read their values. Values
 * that are not defined on a configuration, or that are locked, are shown with dedicated messages,
 * and password and secret values are masked. Whether a row is logged depends on the value and also
 * on changes in the defined or locked status. After the base handler has built the rows,
 * doOnBeforeLog filters and rewrites them according to the event type, then
 * handleGuestProfileFields appends one row per guest profile field.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.users.ProfileFieldComparator;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.Configurations;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.AddressConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link EntityLogHandler} for {@link Configuration}
 */
@Component
public class ConfigurationEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<Configuration, ConfigurationDTO> {

    /**
     * Properties that are NESTED ONLY, without a direct value
     */
    private static final Set<String> NESTED_BEAN_PROPERTIES = Stream.of(
            ConfigurationDTO.ADDRESS_CONFIGURATION, ConfigurationDTO.USER_FORMAT_FOR_MANAGERS,
            ConfigurationDTO.USER_FORMAT_FOR_OTHERS, ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION, ConfigurationDTO.LINK_GENERATION_CONFIGURATION,
            ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION, ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION, ConfigurationDTO.SMTP_CONFIGURATION,
            ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, ConfigurationDTO.GUEST_PROFILE_FIELDS)
            .map(Property::getName)
            .collect(Collectors.toSet());

    /**
     * A specialized {@link BeanPropertyAccess} that handles properties that can be undefined and locked
     */
    private class ConfigurationPropertyAccess extends BeanPropertyAccess {
        /**
         * First segment of the accessed property: the property itself, or element 0 of a
         * NestedProperty path. Defined and locked status are keyed by this name, so every child of
         * a nested group shares the status of its parent bean property.
         */
        private Property<?, ?> firstProperty;

        /**
         * Gets one instance per descriptor entry through toAccess, both for top-level properties
         * and, through the nested(...) factories, for the children of each nested group.
         */
        public ConfigurationPropertyAccess(final Property<?, ?> property) {
            super(property);
            if (property instanceof NestedProperty) {
                // The path element is untyped, hence the cast; the code expects a nested path to
                // have at least one element.
                firstProperty = (Property<?, ?>) ((NestedProperty<?, ?>) property).getPath().get(0);
            } else {
                firstProperty = property;
            }
        }

        /**
         * Reads a raw value for one log row. Checks run in order, the first match wins: group
         * parent rows, then undefined values, then the country code, then plain bean access.
         */
        @Override
        public Object get(final Object object) {
            // The handler only gives Configuration instances to its accessors, so the cast holds.
            final Configuration configuration = (Configuration) object;

            // Get the first property name (for the sake of nested properties)
            final String cfgPropertyName = firstProperty.getName();

            // A parent row of a nested group (for example the SMTP settings as a whole) has no
            // value of its own, so its value is the locked or unlocked message. A lock change on
            // the group is therefore logged once, on this row, and not on each child row.
            if (isNestedBeanProperty(getBeanProperty().getName())) {
                return configuration.getLockedProperties().contains(firstProperty.getName()) ?
                        message(Configurations.PROPERTY_LOCKED) :
                        message(Configurations.PROPERTY_UNLOCKED);
            }

            // Handle undefined properties
            if (isDefinable(cfgPropertyName) &&
                    !isDefined(configuration, cfgPropertyName)) {
                // A definable property that is not defined gives null here, and doOnBeforeLog then
                // turns it into the not-defined message. Comparing with null means values left in
                // an undefined slot are never compared.
                return null;
            }

            // Handle the country, which is a Country, but stored as a country code
            if (ConfigurationDTO.COUNTRY.getName().equals(firstProperty.getName())) {
                // The entity keeps only a country code, which is turned into the country name
                // through conversionHandler so the log reads clearly. A blank code gives null, and
                // conversion is never attempted on it.
                return StringHelper.isBlank(configuration.getCountry()) ?
                        null :
                        conversionHandler.convert(CountryVO.class, configuration.getCountry()).getName();
            }

            // Every other property is read as a plain bean property through BeanPropertyAccess.
            return super.get(object);
        }
    }

    /**
     * Two rows are equal only if the base comparison of values holds and, for every property
     * except the group parent rows, the defined status and the locked status also match. A
     * property that only toggles defined or locked while keeping its value is therefore still
     * logged.
     */
    @Override
    public boolean areEquals(final Configuration oldEntity, final Configuration newEntity, final PropertyAccess access, final Object oldValue, final Object newValue) {
        // A difference in value decides it, and no status check is needed.
        if (!super.areEquals(oldEntity, newEntity, access, oldValue, newValue)) {
            // Group parent rows only show a locked or unlocked message as their value, so the base
            // comparison already covers them.
            return false;
        } else if (!isNestedBeanProperty(access.getPropertyName())) {

            // Besides the value, changes in the defined / locked status also count as changes

            // Check if there are changes in the defined status
            final String propertyName = getConfigurationPropertyName(access.getPropertyName());
            // On create oldEntity is null and on delete newEntity is null. Null counts as not
            // defined, so on create a defined property gives wasDefined false and isDefined true.
            final boolean wasDefined = oldEntity != null && oldEntity.getDefinedProperties().contains(propertyName);
            final boolean isDefined = newEntity != null && newEntity.getDefinedProperties().contains(propertyName);
            // XOR is true only when the status flipped. For example, defined before and undefined
            // after gives true ^ false = true, so the method returns false and a row is logged.
            final boolean definitionChanged = (wasDefined ^ isDefined);

            // A child of a nested group (propertyName is then the group's name) skips the lock
            // check. Its group's lock is already logged on the parent row, so checking it here
            // would log the same lock change once per child.
            if (!definitionChanged && !isNestedBeanProperty(propertyName)) {
                // If the defined status didn't change, also check the locked status
                final boolean wasLocked = oldEntity != null && oldEntity.getLockedProperties().contains(propertyName);
                final boolean isLocked = newEntity != null && newEntity.getLockedProperties().contains(propertyName);
                // As with the defined status, a lock appearing or vanishing makes the row unequal.
                return !(wasLocked ^ isLocked);
            }

            // If the definition changed, the values are not considered equal
            return !definitionChanged;
        }
        // Group parent rows are decided by the base comparison alone.
        return true;
    }

    /**
     * Entity type handled by this log handler.
     */
    @Override
    public Class<Configuration> getEntityClass() {
        return Configuration.class;
    }

    /**
     * Log category under which the rows of this handler are stored.
     */
    @Override
    public EntityLogType getType() {
        return EntityLogType.CONFIGURATION;
    }

    /**
     * Maps every logged ConfigurationDTO property to a label key and to a
     * ConfigurationPropertyAccess. Each nested(...) ... addNested() block logs the children of one
     * group bean, reading them through toAccess with the group as the first path element. Each
     * group is also listed as a plain property just before its block, which gives the locked or
     * unlocked parent row. Guest profile fields appear only as such a parent row here, while their
     * per-field rows come from handleGuestProfileFields. The ignored properties are the "set"
     * flags, parent, global, the root-URL flag and the defined / locked property sets. Defined and
     * locked status are shown inside the other rows rather than as rows of their own.
     */
    @Override
    public EntityLogDescriptor<ConfigurationDTO> resolveLogDescriptor(final Configuration configuration) {
        return new EntityLogDescriptor<>(ConfigurationDTO.class)
                .property(toAccess(ConfigurationDTO.NAME), GeneralKeys.Ui.NAME)
                .property(toAccess(ConfigurationDTO.INTERNAL_NAME), GeneralKeys.Ui.INTERNAL_NAME)
                .property(toAccess(ConfigurationDTO.DESCRIPTION), GeneralKeys.Ui.DESCRIPTION)
                .property(toAccess(ConfigurationDTO.NAME_LABEL), Configurations.NAME_LABEL)
                .property(toAccess(ConfigurationDTO.ACCOUNT_STATUS_INDICATORS), Configurations.ACCOUNT_STATUS_INDICATORS)
                .property(toAccess(ConfigurationDTO.AD_CATEGORIES_RESULT_TYPE), Configurations.AD_CATEGORIES_RESULT_TYPE)
                .property(toAccess(ConfigurationDTO.AD_FIELDS_VISIBLE_TO_GUESTS), Configurations.AD_FIELDS_VISIBLE_TO_GUESTS)
                .property(toAccess(ConfigurationDTO.HIDE_AD_OWNER_TO_GUESTS), Configurations.HIDE_AD_OWNER_TO_GUESTS)
                .property(toAccess(ConfigurationDTO.HIDE_AD_PRICE_TO_GUESTS), Configurations.HIDE_AD_PRICE_TO_GUESTS)
                .property(toAccess(ConfigurationDTO.AD_SUB_CATEGORIES_RESULTS), Configurations.AD_SUB_CATEGORIES_RESULTS)
                .property(toAccess(ConfigurationDTO.ADS_RESULT_TYPE), Configurations.ADS_RESULT_TYPE)
                .property(toAccess(ConfigurationDTO.ADS_SORT_ORDER), Configurations.ADS_SORT_ORDER)
                .property(toAccess(ConfigurationDTO.USERS_SORT_ORDER), Configurations.USERS_SORT_ORDER)
                .property(toAccess(ConfigurationDTO.ALLOW_ACCESS_MODE), Configurations.ALLOW_ACCESS_MODE)
                .property(toAccess(ConfigurationDTO.ALLOW_MULTIPLE_REPORTS), Configurations.ALLOW_MULTIPLE_REPORTS)
                .property(toAccess(ConfigurationDTO.ALLOW_QUICK_PAYMENT_MOBILE), Configurations.ALLOW_QUICK_PAYMENT_MOBILE)
                .property(toAccess(ConfigurationDTO.ALLOW_VIEW_USER_AD), Configurations.ALLOW_VIEW_USER_AD)
                .property(toAccess(ConfigurationDTO.ALLOW_VIEW_USER_WEB_SHOP), Configurations.ALLOW_VIEW_USER_WEB_SHOP)
                .property(toAccess(ConfigurationDTO.ALLOWED_LANGUAGES), Configurations.ALLOWED_LANGUAGES)
                .property(toAccess(ConfigurationDTO.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER), Configurations.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER)
                .property(toAccess(ConfigurationDTO.APPLE_STORE_URL_MOBILE), Configurations.APPLE_STORE_URL_MOBILE)
                .property(toAccess(ConfigurationDTO.FIREBASE_PRIVATE_KEY), Configurations.FIREBASE_PRIVATE_KEY)
                .ignore(ConfigurationDTO.FIREBASE_PRIVATE_KEY_SET)
                .property(toAccess(ConfigurationDTO.APPLICATION_DESCRIPTION), Configurations.APPLICATION_DESCRIPTION)
                .property(toAccess(ConfigurationDTO.APPLICATION_NAME), Configurations.APPLICATION_NAME)
                .property(toAccess(ConfigurationDTO.APPLICATION_USERNAME), Configurations.APPLICATION_USERNAME)
                .property(toAccess(ConfigurationDTO.AUTOCOMPLETE_RESULTS), Configurations.AUTOCOMPLETE_RESULTS)
                .property(toAccess(ConfigurationDTO.BANNER_ROTATE_SECONDS), Configurations.BANNER_ROTATE_SECONDS)
                .property(toAccess(ConfigurationDTO.CAPTCHA_ON_PUBLIC_REGISTRATION), Configurations.CAPTCHA_ON_PUBLIC_REGISTRATION)
                .property(toAccess(ConfigurationDTO.COMMUNITY_MENU_LABEL), Configurations.COMMUNITY_MENU_LABEL)
                .property(toAccess(ConfigurationDTO.COUNTRY), Configurations.COUNTRY)
                .property(toAccess(ConfigurationDTO.DATE_FORMAT), Configurations.DATE_FORMAT)
                .property(toAccess(ConfigurationDTO.DEFAULT_ACCOUNT_HISTORY_PERIOD), Configurations.DEFAULT_ACCOUNT_HISTORY_PERIOD)
                .property(toAccess(ConfigurationDTO.DEFAULT_ADDRESS_PRIVACY), Configurations.USER_DATA_PRIVACY_ADDRESS)
                .property(toAccess(ConfigurationDTO.DEFAULT_CITY), Configurations.DEFAULT_CITY)
                .property(toAccess(ConfigurationDTO.DEFAULT_EMAIL_PRIVACY), Configurations.USER_DATA_PRIVACY_EMAIL)
                .property(toAccess(ConfigurationDTO.DEFAULT_LANGUAGE), Configurations.DEFAULT_LANGUAGE)
                .property(toAccess(ConfigurationDTO.DEFAULT_MAP_LOCATION), Configurations.DEFAULT_MAP_LOCATION)
                .property(toAccess(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE), Configurations.DEFAULT_MAP_ZOOM_MOBILE)
                .property(toAccess(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB), Configurations.DEFAULT_MAP_ZOOM_WEB)
                .property(toAccess(ConfigurationDTO.DEFAULT_PHONE_PRIVACY), Configurations.USER_DATA_PRIVACY_PHONE)
                .property(toAccess(ConfigurationDTO.DEFAULT_REGION), Configurations.DEFAULT_REGION)
                .property(toAccess(ConfigurationDTO.DISTANCE_UNIT), Configurations.DISTANCE_UNIT)
                .property(toAccess(ConfigurationDTO.EMAIL_NAME), Configurations.EMAIL_NAME)
                .property(toAccess(ConfigurationDTO.EMAIL_REQUIRED), Configurations.EMAIL_REQUIRED)
                .property(toAccess(ConfigurationDTO.EMAIL_UNIQUE), Configurations.EMAIL_UNIQUE)
                .property(toAccess(ConfigurationDTO.EMAIL_VALIDATION), Configurations.EMAIL_VALIDATION)
                .property(toAccess(ConfigurationDTO.ENABLE_BLUETOOTH_PRINTER_MOBILE), Configurations.ENABLE_BLUETOOTH_PRINTER_MOBILE)
                .property(toAccess(ConfigurationDTO.ENABLE_SERVICES_LOG), Configurations.ENABLE_SERVICES_LOG)
                .property(toAccess(ConfigurationDTO.ENABLE_TASKS_LOG), Configurations.ENABLE_TASKS_LOG)
                .property(toAccess(ConfigurationDTO.FORGOT_PASSWORD_MODE), Configurations.FORGOT_PASSWORD_MODE)
                .property(toAccess(ConfigurationDTO.FORGOT_PASSWORD_SEND_MEDIUM), Configurations.FORGOT_PASSWORD_SEND_MEDIUM)
                .property(toAccess(ConfigurationDTO.GENERATED_USERNAME), Configurations.GENERATED_USERNAME)
                .property(toAccess(ConfigurationDTO.GIVEN_VERY_BAD_REFS), Configurations.GIVEN_VERY_BAD_REFS)
                .property(toAccess(ConfigurationDTO.GROUPS_FOR_USER_DIRECTORY), Configurations.GROUPS_FOR_USER_DIRECTORY)
                .property(toAccess(ConfigurationDTO.GROUPS_FOR_USER_SEARCH), Configurations.GROUPS_FOR_USER_SEARCH)
                .property(toAccess(ConfigurationDTO.GROUPS_FOR_VIEW_PROFILE), Configurations.GROUPS_FOR_VIEW_PROFILE)
                .property(toAccess(ConfigurationDTO.GUESTS_MENU_TYPE), Configurations.GUESTS_MENU_TYPE)
                .property(toAccess(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE), Configurations.USER_SEARCH_IN_MENU_MODE)
                .property(toAccess(ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU), Configurations.GROUPS_FOR_USER_SEARCH_IN_MENU)
                .property(toAccess(ConfigurationDTO.INCLUDE_IN_SITEMAP), Configurations.INCLUDE_IN_SITEMAP)
                .property(toAccess(ConfigurationDTO.INDIVIDUAL_DOCUMENT_DIRECTORY), Configurations.INDIVIDUAL_DOCUMENT_DIRECTORY)
                .property(toAccess(ConfigurationDTO.INVALID_POS_PAYER_ATTEMPTS), Configurations.INVALID_POS_PAYER_ATTEMPTS)
                .property(toAccess(ConfigurationDTO.INVALID_USERNAME_ATTEMPTS), Configurations.INVALID_USERNAME_ATTEMPTS)
                .property(toAccess(ConfigurationDTO.MAX_BLOCKED_USERS), Configurations.MAX_BLOCKED_USERS)
                .property(toAccess(ConfigurationDTO.JPEG_QUALITY), Configurations.JPEG_QUALITY)
                .property(toAccess(ConfigurationDTO.LAND_LINE_ENABLE_EXTENSION), Configurations.LAND_LINE_ENABLE_EXTENSION)
                .property(toAccess(ConfigurationDTO.LAND_LINE_REQUIRED), Configurations.LAND_LINE_REQUIRED)
                .property(toAccess(ConfigurationDTO.LIST_SEPARATOR), Configurations.LIST_SEPARATOR)
                .property(toAccess(ConfigurationDTO.LOG_SERVICES_FOR_GUESTS), Configurations.LOG_SERVICES_FOR_GUESTS)
                .property(toAccess(ConfigurationDTO.LOG_SERVICES_PARAMETERS), Configurations.LOG_SERVICES_PARAMETERS)
                .property(toAccess(ConfigurationDTO.LOG_SERVICES_RESULTS), Configurations.LOG_SERVICES_RESULTS)
                .property(toAccess(ConfigurationDTO.LOG_SERVICES_WRITES_ONLY), Configurations.LOG_SERVICES_WRITES_ONLY)
                .property(toAccess(ConfigurationDTO.LOGIN_URL), Configurations.LOGIN_URL)
                .property(toAccess(ConfigurationDTO.LOGOUT_URL), Configurations.LOGOUT_URL)
                .property(toAccess(ConfigurationDTO.MAP_BROWSER_API_KEY), Configurations.MAP_BROWSER_API_KEY)
                .property(toAccess(ConfigurationDTO.MAP_DIRECTORY_FIELD), Configurations.MAP_DIRECTORY_FIELD)
                .property(toAccess(ConfigurationDTO.MAP_SERVER_API_KEY), Configurations.MAP_SERVER_API_KEY)
                .property(toAccess(ConfigurationDTO.MARKETPLACE_MENU_LABEL), Configurations.MARKETPLACE_MENU_LABEL)
                .property(toAccess(ConfigurationDTO.MAX_GUEST_TEMP_IMAGES), Configurations.MAX_GUEST_TEMP_IMAGES)
                .property(toAccess(ConfigurationDTO.MAX_IMAGE_DIMENSIONS), Configurations.MAX_IMAGE_DIMENSIONS)
                .property(toAccess(ConfigurationDTO.MAX_LEFT_BANNERS), Configurations.MAX_LEFT_BANNERS)
                .property(toAccess(ConfigurationDTO.MAX_LOG_ENTRIES), Configurations.MAX_LOG_ENTRIES)
                .property(toAccess(ConfigurationDTO.MAX_MEDIUM_THUMB_DIMENSIONS), Configurations.MAX_MEDIUM_THUMB_DIMENSIONS)
                .property(toAccess(ConfigurationDTO.MAX_PNG_SIZE), Configurations.MAX_PNG_SIZE)
                .property(toAccess(ConfigurationDTO.MAX_RESULTS), Configurations.MAX_RESULTS)
                .property(toAccess(ConfigurationDTO.MAX_RESULTS_ON_MAP), Configurations.MAX_RESULTS_ON_MAP)
                .property(toAccess(ConfigurationDTO.MAX_RIGHT_BANNERS), Configurations.MAX_RIGHT_BANNERS)
                .property(toAccess(ConfigurationDTO.MAX_SMALL_THUMB_DIMENSIONS), Configurations.MAX_SMALL_THUMB_DIMENSIONS)
                .property(toAccess(ConfigurationDTO.MAX_TINY_THUMB_DIMENSIONS), Configurations.MAX_TINY_THUMB_DIMENSIONS)
                .property(toAccess(ConfigurationDTO.MAX_UPLOAD_SIZE), Configurations.MAX_UPLOAD_SIZE)
                .property(toAccess(ConfigurationDTO.MAX_USER_TEMP_IMAGES), Configurations.MAX_USER_TEMP_IMAGES)
                .property(toAccess(ConfigurationDTO.MOBILE_REQUIRED), Configurations.MOBILE_REQUIRED)
                .property(toAccess(ConfigurationDTO.MOBILE_UNIQUE), Configurations.MOBILE_UNIQUE)
                .property(toAccess(ConfigurationDTO.NUMBER_FORMAT), Configurations.NUMBER_FORMAT)
                .property(toAccess(ConfigurationDTO.PATH), Configurations.PATH)
                .property(toAccess(ConfigurationDTO.PLAY_STORE_URL_MOBILE), Configurations.PLAY_STORE_URL_MOBILE)
                .property(toAccess(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS), Configurations.POSSIBLE_INITIAL_GROUPS)
                .property(toAccess(ConfigurationDTO.PRIVACY_CONTROLLED_PROFILE_FIELDS), Configurations.PRIVACY_CONTROLLED_PROFILE_FIELDS)
                .property(toAccess(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE), Configurations.PROFILE_FIELDS_ACCOUNT_TITLE)
                .property(toAccess(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT), Configurations.PROFILE_FIELDS_IN_ACCOUNT)
                .property(toAccess(ConfigurationDTO.RECEIVED_VERY_BAD_REFS), Configurations.RECEIVED_VERY_BAD_REFS)
                .property(toAccess(ConfigurationDTO.REGEX_FOR_USERNAME), Configurations.REGEX_FOR_USERNAME)
                .property(toAccess(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME), Configurations.REMOTE_ADDRESS_BLOCK_TIME)
                .property(toAccess(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS), Configurations.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS)
                .property(toAccess(ConfigurationDTO.REQUIRED_ADDRESS), Configurations.REQUIRED_ADDRESS)
                .property(toAccess(ConfigurationDTO.ROOT_URL), Configurations.ROOT_URL)
                .property(toAccess(ConfigurationDTO.SKIP_TOTAL_COUNT), Configurations.SKIP_TOTAL_COUNT)
                .property(toAccess(ConfigurationDTO.TIME_FORMAT), Configurations.TIME_FORMAT)
                .property(toAccess(ConfigurationDTO.TIME_ZONE_ID), Configurations.TIME_ZONE_ID)
                .property(toAccess(ConfigurationDTO.USE_LEFT_SPACE_FOR_GUESTS), Configurations.USE_LEFT_SPACE_FOR_GUESTS)
                .property(toAccess(ConfigurationDTO.USE_MAP), Configurations.USE_MAP)
                .property(toAccess(ConfigurationDTO.USERNAME_LENGTH), Configurations.USERNAME_LENGTH)
                .property(toAccess(ConfigurationDTO.USERS_MENU_TYPE), Configurations.USERS_MENU_TYPE)
                .property(toAccess(ConfigurationDTO.USERS_RESULT_TYPE), Configurations.USERS_RESULT_TYPE)
                .property(toAccess(ConfigurationDTO.VISIBLE_AD_GROUPS), Configurations.VISIBLE_AD_GROUPS)

                .property(toAccess(ConfigurationDTO.ADDRESS_CONFIGURATION), Configurations.ADDRESS_CONFIGURATION)
                .nested(ConfigurationDTO.ADDRESS_CONFIGURATION, null, this::toAccess)
                .property(AddressConfigurationDTO.ENABLED_ADDRESS_FIELDS, Configurations.ADDRESS_FIELDS)
                .property(AddressConfigurationDTO.REQUIRED_ADDRESS_FIELDS, Configurations.REQUIRED_ADDRESS_FIELDS)
                .addNested()

                .property(toAccess(ConfigurationDTO.SMTP_CONFIGURATION), Configurations.SMTP_CONFIGURATION)
                .nested(ConfigurationDTO.SMTP_CONFIGURATION, null, this::toAccess)
                .property(SmtpConfigurationDTO.FROM_ADDRESS, Configurations.SMTP_FROM_ADDRESS)
                .property(SmtpConfigurationDTO.USER, Configurations.SMTP_USER)
                .property(SmtpConfigurationDTO.PASSWORD, Configurations.SMTP_PASSWORD)
                .property(SmtpConfigurationDTO.HOST, Configurations.SMTP_HOST)
                .property(SmtpConfigurationDTO.PORT, Configurations.SMTP_PORT)
                .property(SmtpConfigurationDTO.MAX_RECIPIENTS, Configurations.SMTP_MAX_RECIPIENTS)
                .property(SmtpConfigurationDTO.SECURITY, Configurations.SMTP_SECURITY)
                .ignore(SmtpConfigurationDTO.PASSWORD_SET)
                .addNested()

                .property(toAccess(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS), Configurations.USER_FORMAT_FOR_MANAGERS)
                .nested(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS, Configurations.USER_FORMAT_FOR_MANAGERS, this::toAccess)
                .property(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS)
                .property(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
                .addNested()

                .property(toAccess(ConfigurationDTO.USER_FORMAT_FOR_OTHERS), Configurations.USER_FORMAT_FOR_OTHERS)
                .nested(ConfigurationDTO.USER_FORMAT_FOR_OTHERS, Configurations.USER_FORMAT_FOR_OTHERS, this::toAccess)
                .property(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS)
                .property(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
                .addNested()

                .property(toAccess(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION), Configurations.USER_SHORT_FORMAT)
                .nested(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION, Configurations.USER_SHORT_FORMAT, this::toAccess)
                .property(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS)
                .property(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
                .addNested()

                .property(toAccess(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION), Configurations.OUTBOUND_SMS)
                .nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, null, this::toAccess)
                .property(OutboundSmsConfigurationDTO.ASCII_ONLY, Configurations.SMS_ASCII_ONLY)
                .property(OutboundSmsConfigurationDTO.ENCODING, Configurations.SMS_ENCODING)
                .property(OutboundSmsConfigurationDTO.ENABLED, Configurations.SMS_ENABLED)
                .property(OutboundSmsConfigurationDTO.GATEWAY_URL, Configurations.SMS_GATEWAY_URL)
                .property(OutboundSmsConfigurationDTO.HEADERS, Configurations.SMS_HEADERS)
                .property(OutboundSmsConfigurationDTO.MAX_MESSAGES_PER_MONTH, Configurations.SMS_MAX_MESSAGES_PER_MONTH)
                .property(OutboundSmsConfigurationDTO.MAX_MESSAGES_TO_UNREGISTERED, Configurations.SMS_MAX_MESSAGES_TO_UNREGISTERED)
                .property(OutboundSmsConfigurationDTO.PASSWORD, Configurations.SMS_PASSWORD)
                .property(OutboundSmsConfigurationDTO.REQUEST_TYPE, Configurations.SMS_REQUEST_TYPE)
                .property(OutboundSmsConfigurationDTO.POST_BODY, Configurations.SMS_POST_BODY)
                .property(OutboundSmsConfigurationDTO.SCRIPT, Configurations.SMS_SCRIPT)
                .property(OutboundSmsConfigurationDTO.SCRIPT_PARAMETERS, Configurations.SMS_SCRIPT_PARAMETERS)
                .property(OutboundSmsConfigurationDTO.USERNAME, Configurations.SMS_USERNAME)
                .ignore(OutboundSmsConfigurationDTO.PASSWORD_SET)
                .addNested()

                .property(toAccess(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION), Configurations.ACCOUNT_NUMBER)
                .nested(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION, null, this::toAccess)
                .property(AccountNumberConfigurationDTO.ENABLED, Configurations.ACCOUNT_NUMBER_ENABLED)
                .property(AccountNumberConfigurationDTO.MASK, Configurations.ACCOUNT_NUMBER_MASK)
                .property(AccountNumberConfigurationDTO.SCRIPT, Configurations.ACCOUNT_NUMBER_SCRIPT)
                .property(AccountNumberConfigurationDTO.SCRIPT_PARAMETERS, Configurations.ACCOUNT_NUMBER_SCRIPT_PARAMETERS)
                .addNested()

                .property(toAccess(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION), Configurations.CUSTOM_SESSION)
                .nested(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION, Configurations.CUSTOM_SESSION, this::toAccess)
                .property(CustomSessionConfigurationDTO.ENABLED, Configurations.CUSTOM_SESSION_ENABLED)
                .property(CustomSessionConfigurationDTO.SCRIPT, Configurations.CUSTOM_SESSION_SCRIPT)
                .property(CustomSessionConfigurationDTO.SCRIPT_PARAMETERS, Configurations.CUSTOM_SESSION_SCRIPT_PARAMETERS)
                .addNested()

                .property(toAccess(ConfigurationDTO.LINK_GENERATION_CONFIGURATION), Configurations.LINK_GENERATION)
                .nested(ConfigurationDTO.LINK_GENERATION_CONFIGURATION, null, this::toAccess)
                .property(LinkGenerationConfigurationDTO.SCRIPT, Configurations.LINK_GENERATION_SCRIPT)
                .property(LinkGenerationConfigurationDTO.SCRIPT_PARAMETERS, Configurations.LINK_GENERATION_SCRIPT_PARAMETERS)
                .addNested()

                .property(toAccess(ConfigurationDTO.GUEST_PROFILE_FIELDS), Configurations.GUEST_PROFILE_FIELDS)

                .ignore(ConfigurationDTO.PARENT)
                .ignore(ConfigurationDTO.DEFINE_ROOT_URL)
                .ignore(ConfigurationDTO.MAP_SERVER_API_KEY_SET)
                .ignore(ConfigurationDTO.LOCKED_PROPERTIES)
                .ignore(ConfigurationDTO.DEFINED_PROPERTIES)
                .ignore(ConfigurationDTO.GLOBAL);
    }

    /**
     * Post-processes the rows built by the base handler. The rows go through three stream stages
     * in order: first a filter by defined status, then a filter by the master switch of a nested
     * group, then an in-place rewrite of the values. Guest profile field rows are appended last,
     * so none of these stages touches them. Their order values continue after the rows kept here.
     */
    @Override
    protected List<EntityPropertyLog> doOnBeforeLog(final Configuration oldEntity, final Configuration newEntity, final List<EntityPropertyLog> result, final EntityLogEvent event) {
        // Exactly one of the three flags is true for CREATE, DELETE and UPDATE events. With any
        // other event all three are false and the first filter drops every row.
        final boolean isCreate = event == EntityLogEvent.CREATE;
        final boolean isDelete = event == EntityLogEvent.DELETE;
        final boolean isUpdate = event == EntityLogEvent.UPDATE;

        // Filters run before the rewrite stage, so values are masked and marked only on rows that
        // survive.
        final List<EntityPropertyLog> logs = result.stream()
                // Below we worry about undefined, locked and nested bean properties

                .filter(p -> {

                    // On create / delete, skip definable properties which are not defined

                    final String configurationPropertyName = getConfigurationPropertyName(p.getPropertyName());

                    // On update every row is kept, because areEquals has already dropped rows with
                    // no changes. On create a definable property is kept only when the new entity
                    // defines it, and on delete only when the old entity did. A create row that is
                    // not defined would just log an empty value.
                    return isUpdate ||
                            isCreate && (!isDefinable(configurationPropertyName) || isDefined(newEntity, configurationPropertyName)) ||
                            isDelete && (!isDefinable(configurationPropertyName) || isDefined(oldEntity, configurationPropertyName));

                })
                .filter(p -> {

                    // The rows are keyed by their first path segment, which lets the checks below
                    // tell which group a child row belongs to.
                    final String configurationPropertyName = getConfigurationPropertyName(p.getPropertyName());

                    // Nested properties which depend on a master property (enabled flag or script) are only
                    // kept when the master was or is enabled
                    if (isMasteredNestedBeanProperty(configurationPropertyName, p.getPropertyName(), ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.ENABLED)) {
                        // Outbound SMS children, other than the enabled flag itself, matter only
                        // while SMS is enabled. A null group or null entity counts as disabled.
                        final boolean wasEnabled = oldEntity != null &&
                                oldEntity.getOutboundSmsConfiguration() != null &&
                                oldEntity.getOutboundSmsConfiguration().isEnabled();
                        final boolean isEnabled = newEntity != null &&
                                newEntity.getOutboundSmsConfiguration() != null &&
                                newEntity.getOutboundSmsConfiguration().isEnabled();

                        // Update keeps the row if SMS was enabled before or is enabled after,
                        // create needs it enabled after, and delete needs it enabled before. For
                        // example, an update that keeps SMS disabled while editing the gateway URL
                        // logs nothing for that URL.
                        if ((isUpdate && (wasEnabled || isEnabled)) ||
                                (isCreate && isEnabled) ||
                                (isDelete && wasEnabled)) {

                            // In case of an update, a create when the property has a real value or
                            // a delete when it HAD a real value, then mantain. Else if it had no
                            // real value, then nothing matters, remove...

                            return true;
                        }

                        // Child rows of a disabled group are dropped, so edits to unused settings
                        // leave no noise.
                        return false;
                    } else if (isMasteredNestedBeanProperty(configurationPropertyName, p.getPropertyName(), ConfigurationDTO.LINK_GENERATION_CONFIGURATION, LinkGenerationConfigurationDTO.SCRIPT)) {
                        // Link generation has no enabled flag, so a non-null script acts as its
                        // switch. The script row is the master and is always kept.
                        final boolean wasEnabled = oldEntity != null &&
                                oldEntity.getLinkGenerationConfiguration() != null &&
                                oldEntity.getLinkGenerationConfiguration().getScript() != null;
                        final boolean isEnabled = newEntity != null &&
                                newEntity.getLinkGenerationConfiguration() != null &&
                                newEntity.getLinkGenerationConfiguration().getScript() != null;

                        // Same event rules as the SMS group, with "script present" in place of
                        // "enabled".
                        if ((isUpdate && (wasEnabled || isEnabled)) ||
                                (isCreate && isEnabled) ||
                                (isDelete && wasEnabled)) {

                            // In case of an update, a create when the property has a real value or
                            // a delete when it HAD a real value, then mantain. Else if it had no
                            // real value, then nothing matters, remove...

                            return true;
                        }

                        // Script parameters of a link generation without a script before or after
                        // are dropped.
                        return false;
                    } else if (isMasteredNestedBeanProperty(configurationPropertyName, p.getPropertyName(), ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION, AccountNumberConfigurationDTO.ENABLED)) {

                        // Account number children other than its enabled flag depend on that flag,
                        // before and after.
                        final boolean wasEnabled = oldEntity != null &&
                                oldEntity.getAccountNumberConfiguration() != null &&
                                oldEntity.getAccountNumberConfiguration().isEnabled();
                        final boolean isEnabled = newEntity != null &&
                                newEntity.getAccountNumberConfiguration() != null &&
                                newEntity.getAccountNumberConfiguration().isEnabled();

                        // Update keeps the row if the flag was set on either side, create needs it
                        // set on the new entity, and delete needs it set on the old one.
                        if ((isUpdate && (wasEnabled || isEnabled)) ||
                                (isCreate && isEnabled) ||
                                (isDelete && wasEnabled)) {

                            // The account number group was active on the relevant side, so the
                            // change to its child is relevant.
                            return true;
                        }

                        // Account number mask or script edits while disabled are not logged.
                        return false;
                    } else if (isMasteredNestedBeanProperty(configurationPropertyName, p.getPropertyName(), ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION, CustomSessionConfigurationDTO.ENABLED)) {

                        // Custom session children other than its enabled flag depend on that flag,
                        // the same way.
                        final boolean wasEnabled = oldEntity != null &&
                                oldEntity.getCustomSessionConfiguration() != null &&
                                oldEntity.getCustomSessionConfiguration().isEnabled();
                        final boolean isEnabled = newEntity != null &&
                                newEntity.getCustomSessionConfiguration() != null &&
                                newEntity.getCustomSessionConfiguration().isEnabled();

                        // Same event rules as the other mastered groups.
                        if ((isUpdate && (wasEnabled || isEnabled)) ||
                                (isCreate && isEnabled) ||
                                (isDelete && wasEnabled)) {

                            // The custom session group was enabled on the relevant side, so the
                            // child row is kept.
                            return true;
                        }

                        // Custom session script edits while disabled are not logged.
                        return false;
                    }

                    // Rows outside any mastered group, and the master and parent rows themselves,
                    // pass unchanged.
                    return true;

                })
                .peek(p -> {
                    // Status lookups use the first path segment, so a child row shows its group's
                    // defined and locked status.
                    final String configurationPropertyName = getConfigurationPropertyName(p.getPropertyName());
                    // Matched against the full property name, so nested password rows are found by
                    // their dotted path.
                    final boolean maskValue = mustMaskValue(p.getPropertyName());

                    // An undefined status takes precedence over masking. An undefined secret shows
                    // the not-defined message, not asterisks. The side whose entity is null (old
                    // on create, new on delete) is left unchanged.
                    if (oldEntity != null && isDefinable(configurationPropertyName) && !isDefined(oldEntity, configurationPropertyName)) {
                        p.setOldValue(message(Configurations.PROPERTY_NOT_DEFINED));
                    } else if (oldEntity != null && maskValue) {
                        // Secrets are masked whenever their side exists, even when unchanged, so
                        // the raw value never reaches the log.
                        p.setOldValue("****");
                    }

                    // Same rule for the new side, evaluated independently, so a row can show
                    // not-defined on one side and a value on the other.
                    if (newEntity != null && isDefinable(configurationPropertyName) && !isDefined(newEntity, configurationPropertyName)) {
                        p.setNewValue(message(Configurations.PROPERTY_NOT_DEFINED));
                    } else if (newEntity != null && maskValue) {
                        p.setNewValue("****");
                    }

                    // The lock wrapping is applied last, on top of whatever value the steps above
                    // produced, so a locked undefined property shows the locked message around the
                    // not-defined text. Children of nested groups are skipped because their lock
                    // is shown on the group parent row.
                    if (!isNestedBeanProperty(configurationPropertyName)) {
                        // The locked message takes the current value as its argument, which keeps
                        // the value visible inside the lock note.
                        if (oldEntity != null && oldEntity.getLockedProperties().contains(configurationPropertyName)) {
                            p.setOldValue(message(Configurations.PROPERTY_LOCKED, p.getOldValue()));
                        }
                        // Wrapped independently, so locking or unlocking shows up as a difference
                        // between the two sides even when the value is the same.
                        if (newEntity != null && newEntity.getLockedProperties().contains(configurationPropertyName)) {
                            p.setNewValue(message(Configurations.PROPERTY_LOCKED, p.getNewValue()));
                        }
                    }
                })
                .collect(Collectors.toList());

        // Per-field guest profile rows are appended after the processed rows, and their order
        // values start at the current list size.
        return handleGuestProfileFields(oldEntity, newEntity, event, logs);
    }

    /**
     * Opening a configuration's log requires the system configuration view permission. Without it
     * null is returned, and no lookup is made.
     */
    @Override
    protected Configuration getEntityToViewLog(final long entityId) {
        return hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) ? find(Configuration.class, entityId) : null;
    }

    /**
     * Add a new property entry to the log, using the formatted profile field
     * in the row name
     */
    private EntityPropertyLog addPropertyLog(final String baseName, final ProfileField profileField, final String oldValue, final String newValue, final List<EntityPropertyLog> logs) {
        // For example, base name "B" and a field formatted as "F" give the row name "B - F".
        final String rowName = baseName + " - " + getFormatter().format(profileField);
        // Every per-field row uses the PROFILE_FIELD property name, which
        // getConfigurationPropertyName maps back to the guest profile fields property. This lets
        // these rows share its defined and locked status.
        final String rowPropertyName = ConfigurationGuestProfileFieldDTO.PROFILE_FIELD.getName();

        final EntityPropertyLog log = createEntityPropertyLog(rowName, rowPropertyName, oldValue, newValue);
        // The order is the index the row will take, so appended rows are numbered after the
        // existing ones, with no gaps.
        log.setOrder(logs.size());
        logs.add(log);
        return log;
    }

    /**
     * Format a guest profile field selection properties into a concatenated string
     */
    private String format(final ConfigurationGuestProfileField gpf) {
        // Builds a list of the labels of the set flags, separated by commas. Each set flag appends
        // its message plus ", ".
        final StringBuilder sb = new StringBuilder();
        final BiConsumer<Boolean, MessageKey> add = (guard, key) -> {
            if (guard) {
                sb.append(message(key)).append(", ");
            }
        };
        // The flags are appended in this fixed order, so the same selection always formats to the
        // same text, and sameContent changes show up as text differences.
        add.accept(gpf.isVisible(), Products.USER_PROFILE_FIELDS_VIEW);
        add.accept(gpf.isUserFilter(), Products.USER_PROFILE_FIELDS_USER_FILTER);
        add.accept(gpf.isUserList(), Products.USER_PROFILE_FIELDS_USER_LIST);
        add.accept(gpf.isUserKeywords(), Products.USER_PROFILE_FIELDS_USER_KEYWORDS);
        add.accept(gpf.isMapFilter(), Products.USER_PROFILE_FIELDS_MAP_FILTER);
        add.accept(gpf.isMapResult(), Products.USER_PROFILE_FIELDS_MAP_RESULT);
        add.accept(gpf.isAdFilter(), Products.USER_PROFILE_FIELDS_AD_FILTER);
        add.accept(gpf.isAdKeywords(), Products.USER_PROFILE_FIELDS_AD_KEYWORDS);
        // Cuts the last two characters, the trailing ", ". For example, only the view and map
        // filter flags set give "view label, map filter label". With no flag set the builder stays
        // empty, nothing is cut, and the result is "".
        if (sb.length() > 0) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.toString();
    }

    /**
     * Maps a row's property name to the configuration property whose defined and locked status
     * applies to it. Guest profile field rows map to the guest profile fields property. Any other
     * name maps to its text before the first ".", so "a.b" gives "a" and a plain "a" stays "a".
     */
    private String getConfigurationPropertyName(final String propertyName) {
        if (ConfigurationGuestProfileFieldDTO.PROFILE_FIELD.getName().equals(propertyName)) {
            return ConfigurationDTO.GUEST_PROFILE_FIELDS.getName();
        }
        return StringHelper.split(propertyName, ".").get(0);
    }

    /**
     * Handles guest profile field logging
     */
    private List<EntityPropertyLog> handleGuestProfileFields(
            final Configuration oldEntity, final Configuration newEntity,
            final EntityLogEvent event, final List<EntityPropertyLog> logs) {

        // Appends per-field rows for the guest profile fields collection. The caller must give a
        // non-null newEntity on create, a non-null oldEntity on delete and both on update, since
        // each is dereferenced without a check.
        final String propertyName = ConfigurationDTO.GUEST_PROFILE_FIELDS.getName();
        final boolean isCreate = event == EntityLogEvent.CREATE;
        final boolean isDelete = event == EntityLogEvent.DELETE;
        final boolean isUpdate = event == EntityLogEvent.UPDATE;
        // Update always goes on, because changes in presence or content are worth logging whatever
        // the defined status. Create and delete go on only if the relevant side defines the
        // property.
        final boolean isDefined = isUpdate ||
                (isCreate && newEntity.getDefinedProperties().contains(propertyName)) ||
                (isDelete && oldEntity.getDefinedProperties().contains(propertyName));
        if (!isDefined) {
            // Not defined at all, so do not log guest profile fields
            return logs;
        }
        // Shared label prefix for every per-field row.
        final String baseName = message(Configurations.GUEST_PROFILE_FIELDS);
        // Create logs every field of the new entity as added. Fields are sorted by
        // ProfileFieldComparator so the row order is stable.
        if (isCreate) {
            // Log all fields that were created
            CollectionHelper.sort(newEntity.getGuestProfileFields(), Comparator.comparing(f -> f.getProfileField(), ProfileFieldComparator.getInstance()))
                    .forEach(f -> {
                        // The old value is null and the new value is the formatted flag selection.
                        final EntityPropertyLog log = addPropertyLog(baseName, f.getProfileField(), null, format(f), logs);
                        if (!isDefined(newEntity, propertyName)) {
                            log.setNewValue(message(Configurations.PROPERTY_NOT_DEFINED));
                        }
                    });
            // Create ends here, with one row per field added.
            return logs;
        } else if (isDelete) {
            // Log all fields that were deleted
            CollectionHelper.sort(oldEntity.getGuestProfileFields(), Comparator.comparing(f -> f.getProfileField(), ProfileFieldComparator.getInstance()))
                    .forEach(f -> {
                        // Delete is the mirror image: each old field gets its formatted selection
                        // as the old value and null as the new value.
                        final EntityPropertyLog log = addPropertyLog(baseName, f.getProfileField(), format(f), null, logs);
                        if (!isDefined(oldEntity, propertyName)) {
                            log.setOldValue(message(Configurations.PROPERTY_NOT_DEFINED));
                        }
                    });
            // Delete ends here, with one row per field removed.
            return logs;
        }
        // Updates. Log only the ones that changed either their values or their presence.
        if (CollectionHelper.isEmpty(oldEntity.getGuestProfileFields()) && CollectionHelper.isEmpty(newEntity.getGuestProfileFields())) {
            // Nothing ever changed
            return logs;
        }
        // Indexes both sides by profile field. Collectors.toMap throws IllegalStateException if
        // two entries of one set share a profile field.
        final Map<ProfileField, ConfigurationGuestProfileField> oldFieldsMap = toMap(oldEntity.getGuestProfileFields());
        final Map<ProfileField, ConfigurationGuestProfileField> newFieldsMap = toMap(newEntity.getGuestProfileFields());
        // The TreeMap orders the resulting rows by ProfileFieldComparator, whatever the order of
        // the source maps.
        final TreeMap<ProfileField, Pair<String, String>> changesMap = new TreeMap<>(ProfileFieldComparator.getInstance());

        // Old fields: detect changes
        oldFieldsMap.entrySet().stream()
                .forEach(e -> {
                    // A field missing from the new map was removed. A field present on both sides
                    // is logged only when sameContent reports a difference, as (old text, new
                    // text).
                    final ConfigurationGuestProfileField cfgField = newFieldsMap.get(e.getKey());
                    if (cfgField == null) {
                        // This field was removed
                        changesMap.put(e.getKey(), Pair.create(format(e.getValue()), null));
                    } else if (!e.getValue().sameContent(cfgField)) {
                        // This was changed
                        changesMap.put(e.getKey(), Pair.create(format(e.getValue()), format(cfgField)));
                    }
                });
        // New fields: detect creations only, since the changes were handled above
        newFieldsMap.entrySet().stream()
                .forEach(e -> {
                    // Only presence matters here. Fields on both sides were already compared
                    // above, so this pass records just the additions, as (null, new text).
                    if (!oldFieldsMap.containsKey(e.getKey())) {
                        changesMap.put(e.getKey(), Pair.create(null, format(e.getValue())));
                    }
                });
        // Each recorded change becomes one row, in comparator order.
        changesMap.entrySet().stream()
                .forEach(e -> {
                    // The pair holds (old, new), with null for the side where the field did not
                    // exist.
                    final EntityPropertyLog log = addPropertyLog(baseName, e.getKey(), e.getValue().getFirst(), e.getValue().getSecond(), logs);
                    // Unlike create and delete, an update can go from defined to undefined or
                    // back. The undefined side's value is then replaced by the not-defined
                    // message.
                    if (!isDefined(oldEntity, propertyName)) {
                        log.setOldValue(message(Configurations.PROPERTY_NOT_DEFINED));
                    }
                    if (!isDefined(newEntity, propertyName)) {
                        log.setNewValue(message(Configurations.PROPERTY_NOT_DEFINED));
                    }
                });
        // Both maps are empty of changes when every field kept its content, and then nothing is
        // appended.
        return logs;
    }

    /**
     * Tells if a configuration property is definable
     */
    private boolean isDefinable(final String propertyName) {
        // A property is definable if the configuration handler lists it as configurable, or if it
        // is the root URL. The root URL is definable even when it is not in that list.
        if (!configurationHandler.getConfigurableProperties().contains(propertyName) &&
                !ConfigurationDTO.ROOT_URL.getName().equals(propertyName)) {
            return false;
        }
        return true;
    }

    /**
     * Tells if a configuration property is defined
     */
    private boolean isDefined(final Configuration configuration, final String propertyName) {
        // A property is defined if it is in the entity's defined set. The root URL also counts as
        // defined when the isDefineRootUrl flag is true. The configuration must not be null.
        if (!configuration.getDefinedProperties().contains(propertyName) &&
                (!ConfigurationDTO.ROOT_URL.getName().equals(propertyName) || !configuration.isDefineRootUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Tells if the nested property belongs to the given bean property and is not its master property
     */
    private boolean isMasteredNestedBeanProperty(final String beanPropertyName, final String nestedPropertyName, final Property<?, ?> beanProperty, final Property<?, ?> masterBeanProperty) {
        // Holds only for a child row of beanProperty that is not its master. For example, with the
        // SMS group and its enabled flag: the group parent row fails the first check, the group's
        // enabled row fails the third check, and a gateway URL row passes all three. A row from
        // any other group fails the second check.
        if (!beanPropertyName.equals(nestedPropertyName) &&                            // It is not itself
                beanProperty.getName().equals(beanPropertyName) &&                     // It is the same bean property
                !NestedProperty.nested(beanProperty, masterBeanProperty).getName().equals(nestedPropertyName)) { // It is not the master property
            return true;
        }
        return false;
    }

    /**
     * Tells if a bean property is a nested only property, without a value
     */
    private boolean isNestedBeanProperty(final String beanPropertyName) {
        // These are group-parent or collection properties whose rows carry only a locked or
        // unlocked message, not a value.
        return NESTED_BEAN_PROPERTIES.contains(beanPropertyName);
    }

    /**
     * Returns true if the property must always mask its value, like passwords and secrets
     */
    private boolean mustMaskValue(final String propertyName) {
        // Four properties are always masked: the SMTP password, the outbound SMS password, the map
        // server API key and the Firebase private key. Nested ones are compared by their full
        // dotted names. The list is rebuilt on each call.
        return Arrays.asList(
                NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.PASSWORD),
                NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.PASSWORD),
                ConfigurationDTO.MAP_SERVER_API_KEY,
                ConfigurationDTO.FIREBASE_PRIVATE_KEY)
                .stream()
                .map(Property::getName)
                .anyMatch(name -> name.equals(propertyName));
    }

    /**
     * Returns a property access aware of undefined and locked configuration properties
     */
    private PropertyAccess toAccess(final Property<?, ?> property) {
        // Every descriptor entry and nested child is read through this accessor, so all of them
        // get the undefined, locked and country handling.
        return new ConfigurationPropertyAccess(property);
    }

    /**
     * Convert a set of {@link ConfigurationGuestProfileField} to map
     */
    private Map<ProfileField, ConfigurationGuestProfileField> toMap(final Set<ConfigurationGuestProfileField> fields) {
        // Keys each guest profile field entry by its ProfileField and keeps the entry itself as
        // the value. Keys are matched by ProfileField equality, and duplicates throw, as noted for
        // the update branch.
        return CollectionHelper.asStream(fields)
                .collect(Collectors.toMap(f -> f.getProfileField(), Function.identity()));
    }
}
