/*
 * Builds a read-only display of an effective configuration. The constructor walks one
 * ActiveConfigurationData object and writes each setting as a labelled value into an inner
 * SimpleForm, grouped under headings opened by startSection calls, so the order of calls is the
 * order on screen. The inner form sits either inside a headed PageSection or directly in this
 * form, depending on how many configurations a group could use. Nested settings objects are read
 * null-safely, and their dependent rows appear only when a parent switch or script is present.
 * getUserFormatDisplay turns a user format into one value, and channel settings end the form as a
 * table.
 */
package org.alnovel.client.app.system.configurations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageAnchor;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageAnchor;
import org.alnovel.client.app.system.languages.LanguagesPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.ActiveChannelConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * View for ActiveConfigurationData
 */
public class ActiveConfigurationView extends SimpleForm {

    /**
     * Turns a user format configuration into the single value shown in one form row. Each profile
     * field is first formatted by the shared ClientFormatter instance, and the resulting list of
     * strings is then handed to the configuration's separator, whose apply decides how the parts
     * are combined. For example, a format with two profile fields yields a two-element list passed
     * to apply, while a format with no profile fields passes an empty list.
     */
    private String getUserFormatDisplay(final UserFormatConfigurationDTO userFormatConfiguration) {
        // A missing format gives a null value rather than an exception, so the row is still added
        // and its label resolver decides what an empty value looks like.
        if (userFormatConfiguration == null) {
            return null;
        }
        List<String> fields = new ArrayList<String>();
        // Formatted labels keep the order of getProfileFields, so the order the fields are
        // configured in is the order they are displayed in.
        for (ProfileField field : userFormatConfiguration.getProfileFields()) {
            fields.add(ClientFormatter.getInstance().format(field));
        }
        return userFormatConfiguration.getSeparator().apply(fields);
    }

    /**
     * Reads every setting from data once, in a fixed order, and adds it to the inner form. Several
     * rows depend on other values in data (guest-only flags, enabled switches, scripts, request
     * type), so which rows appear varies from one configuration to another.
     */
    public ActiveConfigurationView(final ActiveConfigurationData data) {
        // Both this form and the inner form get the same empty-label resolver, because the values
        // are added to the inner form while this form only wraps it.
        setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());
        SimpleForm form = new SimpleForm();
        form.setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());
        PageSection section = null;

        if (data instanceof ActiveConfigurationForGroupsData) {
            ActiveConfigurationForGroupsData groupData = (ActiveConfigurationForGroupsData) data;
            // A heading is added only when the group could resolve to more than one configuration.
            // With exactly one possible configuration, or a null or empty list, section stays null
            // and the form is shown without a heading.
            if (CollectionHelper.isNotEmpty(groupData.getPossibleConfigurations()) && groupData.getPossibleConfigurations().size() > 1) {
                section = new PageSection(message(UsersKeys.Groups.HEADING_ACTIVE_CONFIGURATION));
                section.add(form);
                add(section);
            }
        }
        // Covers both the non-group data and the single-configuration group case, so the form is
        // always attached exactly once.
        if (section == null) {
            add(form);
        }

        // The configuration tree path is shown as one string joined with " > ". For example, a
        // path of two entries A and B reads "A > B".
        form.addValue(UsersKeys.Users.CONFIGURATIONS_INVOLVED, StringHelper.join(data.getConfigurationTreePath(), " > "));
        form.addValue(SystemKeys.Configurations.URL, data.getFullUrl());

        form.startSection(message(SystemKeys.Configurations.SECTION_USER_DATA));
        form.addValue(SystemKeys.Configurations.PRIVACY_CONTROLLED_PROFILE_FIELDS, data.getPrivacyControlledProfileFields());
        form.addEntities(SystemKeys.Configurations.PASSWORDS, PasswordTypesPageAnchor.DETAILS, data.getPasswords());
        form.addValue(SystemKeys.Configurations.EMAIL_REQUIRED, data.getEmailRequired());
        form.addValue(SystemKeys.Configurations.EMAIL_UNIQUE, data.getEmailUnique());
        form.addValue(SystemKeys.Configurations.EMAIL_VALIDATION, data.getEmailValidation());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_EMAIL, data.getDefaultEmailPrivacy());
        form.addValue(SystemKeys.Configurations.GENERATED_USERNAME, data.getGeneratedUsername());
        form.addValue(SystemKeys.Configurations.REGEX_FOR_USERNAME, data.getRegexForUsername());
        form.addValue(SystemKeys.Configurations.USERNAME_LENGTH, data.getUsernameLength());
        // The document directory row appears only when storage directories are supported. A blank
        // directory is replaced by the localized default-directory message, so the row never shows
        // an empty value.
        if (data.isSupportStorageDirectories()) {
            form.addValue(SystemKeys.Configurations.INDIVIDUAL_DOCUMENT_DIRECTORY,
                    StringHelper.isBlank(data.getIndividualDocumentDirectory()) ? message(GeneralKeys.Ui.STORAGE_DIRECTORY_DEFAULT) : data.getIndividualDocumentDirectory());
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_LOCALIZATION));
        form.addEntity(SystemKeys.Configurations.DEFAULT_LANGUAGE, LanguagesPageAnchor.DETAILS, data.getDefaultLanguage());
        form.addEntities(SystemKeys.Configurations.ALLOWED_LANGUAGES, LanguagesPageAnchor.DETAILS, data.getAllowedLanguages());
        form.addValue(SystemKeys.Configurations.COUNTRY, data.getCountry());
        form.addValue(SystemKeys.Configurations.NUMBER_FORMAT, data.getNumberFormat());
        form.addValue(SystemKeys.Configurations.DISTANCE_UNIT, data.getDistanceUnit());
        form.addValue(SystemKeys.Configurations.DATE_FORMAT, data.getDateFormat());
        form.addValue(SystemKeys.Configurations.TIME_FORMAT, data.getTimeFormat());
        form.addValue(SystemKeys.Configurations.LIST_SEPARATOR, data.getListSeparator());
        form.addValue(SystemKeys.Configurations.TIME_ZONE_ID, data.getTimeZoneId());

        form.startSection(message(SystemKeys.Configurations.SECTION_ADDRESSES));
        // Enabled and required address fields are passed through CollectionHelper.sort before
        // display, so the rows do not depend on the order the collections come in.
        // getAddressConfiguration is dereferenced without a null check here.
        form.addValue(SystemKeys.Configurations.ADDRESS_FIELDS, CollectionHelper.sort(data.getAddressConfiguration().getEnabledAddressFields()));
        form.addValue(SystemKeys.Configurations.REQUIRED_ADDRESS_FIELDS, CollectionHelper.sort(data.getAddressConfiguration().getRequiredAddressFields()));
        form.addValue(SystemKeys.Configurations.DEFAULT_CITY, data.getDefaultCity());
        form.addValue(SystemKeys.Configurations.DEFAULT_REGION, data.getDefaultRegion());
        form.addValue(SystemKeys.Configurations.REQUIRED_ADDRESS, data.getRequiredAddress());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_ADDRESS, data.getDefaultAddressPrivacy());

        form.startSection(message(SystemKeys.Configurations.SECTION_PHONES));
        form.addValue(SystemKeys.Configurations.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER, data.getAlwaysShowInternationalPhoneNumber());
        form.addValue(SystemKeys.Configurations.MOBILE_UNIQUE, data.getMobileUnique());
        form.addValue(SystemKeys.Configurations.MOBILE_REQUIRED, data.getMobileRequired());
        form.addValue(SystemKeys.Configurations.LAND_LINE_REQUIRED, data.getLandLineRequired());
        form.addValue(SystemKeys.Configurations.LAND_LINE_ENABLE_EXTENSION, data.getLandLineEnableExtension());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_PHONE, data.getDefaultPhonePrivacy());

        form.startSection(message(SystemKeys.Configurations.SECTION_DISPLAY));
        form.addValue(SystemKeys.Configurations.APPLICATION_NAME, data.getApplicationName());
        form.addValue(SystemKeys.Configurations.APPLICATION_DESCRIPTION, data.getApplicationDescription());
        form.addValue(SystemKeys.Configurations.APPLICATION_USERNAME, data.getApplicationUsername());
        form.addValue(SystemKeys.Configurations.AUTOCOMPLETE_RESULTS, data.getAutocompleteResults());
        form.addValue(SystemKeys.Configurations.MAX_RESULTS, data.getMaxResults());
        form.addValue(SystemKeys.Configurations.SKIP_TOTAL_COUNT, data.getSkipTotalCount());
        // All three user formats go through getUserFormatDisplay, so a null format gives an empty
        // row rather than a failure.
        form.addValue(SystemKeys.Configurations.USER_FORMAT_FOR_MANAGERS, getUserFormatDisplay(data.getUserFormatForManagers()));
        form.addValue(SystemKeys.Configurations.USER_FORMAT_FOR_OTHERS, getUserFormatDisplay(data.getUserFormatForOthers()));
        form.addValue(SystemKeys.Configurations.USER_SHORT_FORMAT, getUserFormatDisplay(data.getUserShortFormatConfiguration()));
        form.addValue(SystemKeys.Configurations.NAME_LABEL, data.getNameLabel());
        form.addValue(SystemKeys.Configurations.USER_SEARCH_IN_MENU_MODE, data.getUserSearchInMenuMode());
        // The group list is relevant only in SPECIFIC_GROUPS mode. For any other mode, including
        // null, only the mode itself is shown.
        if (data.getUserSearchInMenuMode() == UserSearchInMenuMode.SPECIFIC_GROUPS) {
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH_IN_MENU, GroupsPageAnchor.DETAILS, data.getGroupsForUserSearchInMenu());
        }

        form.addValue(SystemKeys.Configurations.MAX_LEFT_BANNERS, data.getMaxLeftBanners());
        form.addValue(SystemKeys.Configurations.MAX_RIGHT_BANNERS, data.getMaxRightBanners());
        form.addValue(SystemKeys.Configurations.BANNER_ROTATE_SECONDS, data.getBannerRotateSeconds());
        form.addValue(SystemKeys.Configurations.USE_LEFT_SPACE_FOR_GUESTS, data.getUseLeftSpaceForGuests());
        form.addValue(SystemKeys.Configurations.USERS_SORT_ORDER, data.getUsersSortOrder());
        form.addValue(SystemKeys.Configurations.USERS_RESULT_TYPE, data.getUsersResultType());
        form.addValue(SystemKeys.Configurations.ADS_SORT_ORDER, data.getAdsSortOrder());
        form.addValue(SystemKeys.Configurations.ADS_RESULT_TYPE, data.getAdsResultType());
        form.addValue(SystemKeys.Configurations.AD_CATEGORIES_RESULT_TYPE, data.getAdCategoriesResultType());
        form.addValue(SystemKeys.Configurations.AD_SUB_CATEGORIES_RESULTS, data.getAdSubCategoriesResults());
        form.addValue(SystemKeys.Configurations.DEFAULT_ACCOUNT_HISTORY_PERIOD, data.getDefaultAccountHistoryPeriod());
        // When no profile field is configured for the account title, the
        // PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT key is passed to defaultValue as the fallback value
        // for this row.
        form.addValue(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE, ObjectHelper.defaultValue(data.getProfileFieldInAccountTitle(), SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT));
        form.addValue(SystemKeys.Configurations.PROFILE_FIELDS_IN_ACCOUNT, data.getProfileFieldsInAccount());
        form.addValue(SystemKeys.Configurations.ACCOUNT_STATUS_INDICATORS, CollectionHelper.sort(data.getAccountStatusIndicators()));
        form.addValue(SystemKeys.Configurations.USERS_MENU_TYPE, data.getUsersMenuType());
        form.addValue(SystemKeys.Configurations.LOGIN_URL, data.getLoginUrl());
        form.addValue(SystemKeys.Configurations.LOGOUT_URL, data.getLogoutUrl());
        LinkGenerationConfigurationDTO linkGeneration = data.getLinkGenerationConfiguration();
        // The link generation configuration may be absent, so the script is read only when
        // linkGeneration is non-null.
        CustomScriptVO linkGenerationScript = linkGeneration == null ? null : linkGeneration.getScript();
        form.addValue(SystemKeys.Configurations.LINK_GENERATION_SCRIPT, linkGenerationScript);
        // A non-null script can only come from a non-null linkGeneration, so checking the script
        // here also keeps linkGeneration.getScriptParameters from running on null.
        if (linkGenerationScript != null) {
            form.addValue(SystemKeys.Configurations.LINK_GENERATION_SCRIPT_PARAMETERS, linkGeneration.getScriptParameters());
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_MOBILE_APPLICATION));
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE, data.getDefaultMapZoomMobile());
        // Quick payment on mobile is listed only for the guests configuration. Every other mobile
        // row is shown for all configurations.
        if (data.isForGuests()) {
            form.addValue(SystemKeys.Configurations.ALLOW_QUICK_PAYMENT_MOBILE, data.getAllowQuickPaymentMobile());
        }
        form.addValue(SystemKeys.Configurations.ENABLE_BLUETOOTH_PRINTER_MOBILE, data.getEnableBluetoothPrinterMobile());
        form.addValue(SystemKeys.Configurations.APPLE_STORE_URL_MOBILE, data.getAppleStoreUrlMobile());
        form.addValue(SystemKeys.Configurations.PLAY_STORE_URL_MOBILE, data.getPlayStoreUrlMobile());
        // Only the flag from isFirebasePrivateKeySet is passed to the form, not the key itself.
        form.addValue(SystemKeys.Configurations.FIREBASE_PRIVATE_KEY, data.isFirebasePrivateKeySet());

        form.startSection(message(SystemKeys.Configurations.SECTION_MAPS_DIRECTORY));
        form.addValue(SystemKeys.Configurations.USE_MAP, data.getUseMap());
        // As with the Firebase key, the server API key row gets only the isMapServerApiKeySet
        // flag, while the browser key on the next line is passed as its value.
        form.addValue(SystemKeys.Configurations.MAP_SERVER_API_KEY, data.isMapServerApiKeySet());
        form.addValue(SystemKeys.Configurations.MAP_BROWSER_API_KEY, data.getMapBrowserApiKey());
        form.addValue(SystemKeys.Configurations.MAX_RESULTS_ON_MAP, data.getMaxResultsOnMap());
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_LOCATION, data.getDefaultMapLocation());
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB, data.getDefaultMapZoomWeb());
        form.addValue(SystemKeys.Configurations.MAP_DIRECTORY_FIELD, ObjectHelper.defaultValue(data.getMapDirectoryField(), SystemKeys.Configurations.MAP_DIRECTORY_FIELD_EMPTY));

        form.startSection(message(SystemKeys.Configurations.SECTION_ACCOUNT_NUMBER));
        AccountNumberConfigurationDTO accountNumber = data.getAccountNumberConfiguration();
        // A null account number configuration counts as disabled. In that case only the enabled
        // row, showing false, is added and the mask and script rows are skipped.
        boolean accountNumberEnabled = accountNumber != null && accountNumber.isEnabled();
        form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_ENABLED, accountNumberEnabled);
        if (accountNumberEnabled) {
            form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK, accountNumber.getMask());
            form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT, accountNumber.getScript());
            // Script parameters are shown only when a script is set. With no script, the script
            // row is added empty and no parameters row follows.
            if (accountNumber.getScript() != null) {
                form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT_PARAMETERS, accountNumber.getScriptParameters());
            }
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_CUSTOM_SESSION));
        CustomSessionConfigurationDTO customSession = data.getCustomSessionConfiguration();
        // Works the same way as the account number block: a null or disabled custom session shows
        // just the enabled flag.
        boolean customSessionEnabled = customSession != null && customSession.isEnabled();
        form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_ENABLED, customSessionEnabled);
        if (customSessionEnabled) {
            form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT, customSession.getScript());
            if (customSession.getScript() != null) {
                form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT_PARAMETERS, customSession.getScriptParameters());
            }
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_EMAILS));
        // A fresh SmtpConfigurationDTO is passed as the fallback to defaultValue, so the SMTP rows
        // are added even when data has no SMTP settings stored.
        SmtpConfigurationDTO smtp = ObjectHelper.defaultValue(data.getSmtpConfiguration(), new SmtpConfigurationDTO());
        if (smtp != null) {
            form.addValue(SystemKeys.Configurations.SMTP_HOST, smtp.getHost());
            form.addValue(SystemKeys.Configurations.SMTP_PORT, smtp.getPort());
            form.addValue(SystemKeys.Configurations.SMTP_USER, smtp.getUser());
            // Only isPasswordSet is displayed for the SMTP password, never a password value.
            form.addValue(SystemKeys.Configurations.SMTP_PASSWORD, smtp.isPasswordSet());
            form.addValue(SystemKeys.Configurations.SMTP_SECURITY, smtp.getSecurity());
            form.addValue(SystemKeys.Configurations.SMTP_MAX_RECIPIENTS, smtp.getMaxRecipients());
            form.addValue(SystemKeys.Configurations.SMTP_FROM_ADDRESS, smtp.getFromAddress());
        }

        // The email name belongs to the emails section but is added outside the SMTP block, so it
        // does not depend on SMTP settings.
        form.addValue(SystemKeys.Configurations.EMAIL_NAME, data.getEmailName());

        form.startSection(message(SystemKeys.Configurations.SECTION_OUTBOUND_SMS));
        OutboundSmsConfigurationDTO sms = ObjectHelper.defaultValue(data.getOutboundSmsConfiguration(), new OutboundSmsConfigurationDTO());
        // An empty OutboundSmsConfigurationDTO is the fallback here, and smsEnabled is false
        // unless isEnabled returns true. When disabled, the section shows only the enabled row.
        boolean smsEnabled = sms != null && sms.isEnabled();
        form.addValue(SystemKeys.Configurations.SMS_ENABLED, smsEnabled);
        if (smsEnabled) {
            form.addValue(SystemKeys.Configurations.SMS_GATEWAY_URL, sms.getGatewayUrl());
            form.addValue(SystemKeys.Configurations.SMS_USERNAME, sms.getUsername());
            form.addValue(SystemKeys.Configurations.SMS_HEADERS, sms.getHeaders());
            form.addValue(SystemKeys.Configurations.SMS_REQUEST_TYPE, sms.getRequestType());
            // The POST body row is shown only for POST requests. For any other request type, the
            // body setting is not displayed.
            if (sms.getRequestType() == SmsRequestType.POST) {
                form.addValue(SystemKeys.Configurations.SMS_POST_BODY, sms.getPostBody());
            }
            form.addValue(SystemKeys.Configurations.SMS_ASCII_ONLY, sms.isAsciiOnly());
            // Encoding is listed only when messages are not restricted to ASCII. When isAsciiOnly
            // is true, the encoding setting is not displayed.
            if (!sms.isAsciiOnly()) {
                form.addValue(SystemKeys.Configurations.SMS_ENCODING, sms.getEncoding());
            }
            form.addValue(SystemKeys.Configurations.SMS_SCRIPT, sms.getScript());
            // As in the other script-backed blocks, parameters appear only next to a non-null
            // script.
            if (sms.getScript() != null) {
                form.addValue(SystemKeys.Configurations.SMS_SCRIPT_PARAMETERS, sms.getScriptParameters());
            }
            form.addValue(SystemKeys.Configurations.SMS_MAX_MESSAGES_PER_MONTH, sms.getMaxMessagesPerMonth());
            form.addValue(SystemKeys.Configurations.SMS_MAX_MESSAGES_TO_UNREGISTERED, sms.getMaxMessagesToUnregistered());
        }

        // Restriction rows are added unconditionally, one per data getter, so null values are left
        // to the label resolver.
        form.startSection(message(SystemKeys.Configurations.SECTION_RESTRICTIONS));
        form.addValue(SystemKeys.Configurations.ALLOW_ACCESS_MODE, data.getAllowAccessMode());
        form.addValue(SystemKeys.Configurations.MAX_UPLOAD_SIZE, data.getMaxUploadSize());
        form.addValue(SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS, data.getMaxImageDimensions());
        form.addValue(SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS, data.getMaxMediumThumbDimensions());
        form.addValue(SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS, data.getMaxSmallThumbDimensions());
        form.addValue(SystemKeys.Configurations.MAX_TINY_THUMB_DIMENSIONS, data.getMaxTinyThumbDimensions());
        form.addValue(SystemKeys.Configurations.MAX_PNG_SIZE, data.getMaxPngSize());
        form.addValue(SystemKeys.Configurations.JPEG_QUALITY, data.getJpegQuality());
        form.addValue(SystemKeys.Configurations.MAX_USER_TEMP_IMAGES, data.getMaxUserTempImages());
        form.addValue(SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES, data.getMaxGuestTempImages());
        form.addValue(SystemKeys.Configurations.ALLOW_MULTIPLE_REPORTS, data.getAllowMultipleReports());
        form.addValue(SystemKeys.Configurations.INVALID_USERNAME_ATTEMPTS, data.getInvalidUsernameAttempts());
        form.addValue(SystemKeys.Configurations.INVALID_POS_PAYER_ATTEMPTS, data.getInvalidPosPayerAttempts());
        form.addValue(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME, data.getRemoteAddressBlockTime());
        form.addValue(SystemKeys.Configurations.MAX_BLOCKED_USERS, data.getMaxBlockedUsers());
        form.addValue(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS, data.getRemoteAddressBlockTimeByBlockedUsers());

        form.startSection(message(SystemKeys.Configurations.SECTION_ALERTS));
        form.addValue(SystemKeys.Configurations.GIVEN_VERY_BAD_REFS, data.getGivenVeryBadRefs());
        form.addValue(SystemKeys.Configurations.RECEIVED_VERY_BAD_REFS, data.getReceivedVeryBadRefs());

        // The whole guests section exists only for the guests configuration. For other
        // configurations these settings are not displayed at all.
        if (data.isForGuests()) {
            form.startSection(message(SystemKeys.Configurations.SECTION_GUESTS));
            form.addValue(SystemKeys.Configurations.INCLUDE_IN_SITEMAP, data.getIncludeInSitemap());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH, GroupsPageAnchor.DETAILS, data.getGroupsForUserSearch());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_USER_DIRECTORY, GroupsPageAnchor.DETAILS, data.getGroupsForUserDirectory());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_VIEW_PROFILE, GroupsPageAnchor.DETAILS, data.getGroupsForViewProfile());
            // The guest profile fields need their own widget rather than addValue. Its value is
            // set before it is added, and addWidget takes the label from the field itself, so the
            // label comes from the message passed to the constructor.
            ConfigurationGuestProfileFieldsField field = new ConfigurationGuestProfileFieldsField(message(SystemKeys.Configurations.GUEST_PROFILE_FIELDS), true);
            field.setValue(data.getGuestProfileFields());
            form.addWidget(field.getLabel(), field);
            form.addEntities(SystemKeys.Configurations.POSSIBLE_INITIAL_GROUPS, GroupsPageAnchor.DETAILS, data.getPossibleInitialGroups());
            form.addValue(SystemKeys.Configurations.FORGOT_PASSWORD_MODE, data.getForgotPasswordMode());
            // The null check comes first so that showForgotPassword is never called on a missing
            // mode. The send medium row appears only when the mode shows forgot password, and
            // falls back to the FORGOT_PASSWORD_SEND_MEDIUM_BOTH key when no medium is set.
            if (data.getForgotPasswordMode() != null && data.getForgotPasswordMode().showForgotPassword()) {
                form.addValue(SystemKeys.Configurations.FORGOT_PASSWORD_SEND_MEDIUM, ObjectHelper.defaultValue(data.getForgotPasswordSendMedium(), SystemKeys.Configurations.FORGOT_PASSWORD_SEND_MEDIUM_BOTH));
            }
            form.addValue(SystemKeys.Configurations.CAPTCHA_ON_PUBLIC_REGISTRATION, data.getCaptchaOnPublicRegistration());
            form.addValue(SystemKeys.Configurations.GUESTS_MENU_TYPE, data.getGuestsMenuType());
            form.addEntities(SystemKeys.Configurations.VISIBLE_AD_GROUPS, GroupsPageAnchor.DETAILS, data.getVisibleAdGroups());
            form.addEntities(SystemKeys.Configurations.AD_FIELDS_VISIBLE_TO_GUESTS, MarketplaceFieldsPageAnchor.DETAILS, data.getAdFieldsVisibleToGuests());
            form.addValue(SystemKeys.Configurations.ALLOW_VIEW_USER_AD, data.getAllowViewUserAd());
            form.addValue(SystemKeys.Configurations.ALLOW_VIEW_USER_WEB_SHOP, data.getAllowViewUserWebShop());
            form.addValue(SystemKeys.Configurations.HIDE_AD_OWNER_TO_GUESTS, data.getHideAdOwnerToGuests());
            form.addValue(SystemKeys.Configurations.HIDE_AD_PRICE_TO_GUESTS, data.getHideAdPriceToGuests());
            form.addValue(SystemKeys.Configurations.COMMUNITY_MENU_LABEL, data.getCommunityMenuLabel());
            form.addValue(SystemKeys.Configurations.MARKETPLACE_MENU_LABEL, data.getMarketplaceMenuLabel());
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_LOGGING));
        form.addValue(SystemKeys.Configurations.MAX_LOG_ENTRIES, data.getMaxLogEntries());
        form.addValue(SystemKeys.Configurations.ENABLE_TASKS_LOG, data.getEnableTasksLog());
        form.addValue(SystemKeys.Configurations.ENABLE_SERVICES_LOG, data.getEnableServicesLog());
        // Boolean.TRUE.equals treats a null flag as disabled without unboxing, so the four
        // service-log detail rows appear only when services logging is explicitly true.
        if (Boolean.TRUE.equals(data.getEnableServicesLog())) {
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_PARAMETERS, data.getLogServicesParameters());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_RESULTS, data.getLogServicesResults());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_FOR_GUESTS, data.getLogServicesForGuests());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_WRITES_ONLY, data.getLogServicesWritesOnly());
        }

        // Channel configurations get a borderless section. The Space widget separates its heading
        // from the table below.
        form.startSection(message(SystemKeys.ChannelConfigurations.HEADING_LIST), TableFlowPanel.SectionStyle.NO_BORDER);
        form.add(new Space());
        List<ActiveChannelConfigurationData> channelConfigurations = data.getChannelConfigurations();
        // With a null or empty channel list, the section shows only its heading and the spacer,
        // and no table is built.
        if (CollectionHelper.isNotEmpty(channelConfigurations)) {
            DataTable<ActiveChannelConfigurationData> channels = new DataTable<>();
            // Pagination is suppressed so every channel configuration is rendered in one table.
            // Each of the three columns reads one property of ActiveChannelConfigurationData.
            channels.setSuppressPagination(true);
            channels.addColumn(new PropertyColumn<>(SystemKeys.ChannelConfigurations.CHANNEL, ActiveChannelConfigurationData.CHANNEL));
            channels.addColumn(new PropertyColumn<>(SystemKeys.ChannelConfigurations.ACCESS_PASSWORD, ActiveChannelConfigurationData.ACCESS_PASSWORD));
            channels.addColumn(new PropertyColumn<>(SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD, ActiveChannelConfigurationData.CONFIRMATION_PASSWORD));
            channels.render(channelConfigurations);
            form.add(channels);
        }
    }
}
