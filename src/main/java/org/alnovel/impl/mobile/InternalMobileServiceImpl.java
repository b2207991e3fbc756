/*
 * Builds the data bundles the mobile app loads at startup: one for guests before login and one for
 * the logged user. Both bundles first pass through fill, which sets version, formats, theme,
 * limits and, when the client's copy is out of date, translations and countries. fill returns the
 * ContentHelper that guest data then uses for the login header and footer. For logged users, the
 * session's access client decides whether POS or regular help content and pages are sent. The
 * allowed operations come from getAllowedOperations, which runs each MobileOperation through
 * isAllowedOperation and then decides POS assign and unassign on its own. The mobileKeys set is
 * built once after injection by initialize and is read by fill on every call.
 */
package org.alnovel.impl.mobile;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.alnovel.AlnovelVersion;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DeviceConfirmationServiceLocal;
import org.alnovel.impl.access.InitializationServiceLocal;
import org.alnovel.impl.access.InternalAuthServiceLocal;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.TrustedDeviceServiceLocal;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.impl.contentmanagement.InternalUiServiceLocal;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.server.model.mobile.BaseMobileData;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link InternalMobileServiceLocal}
 * 
 */
@Component
public class InternalMobileServiceImpl extends BaseServiceImpl implements InternalMobileServiceLocal {

    @Autowired
    private InternalTranslationMessageServiceLocal internalTranslationMessageService;
    @Autowired
    private InternalUiServiceLocal internalUiService;
    @Autowired
    private InitializationServiceLocal initializationService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private MobilePageServiceLocal mobilePageService;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private StaticContentServiceLocal staticContentService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    /**
     * Translation keys of the mobile module, each prefixed with "MOBILE.", built once by
     * initialize from the English builtin bundle. fill passes them to the translation service and
     * getMobileKeys hands out this same set.
     */
    private Set<String> mobileKeys;
    @Autowired
    private InternalAuthServiceLocal internalAuthService;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private NotificationServiceLocal notificationService;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;

    @Override
    public String generateLinkForMobile(final String urlFilePart) {
        // Delegates to the link generator, which builds a mobile link for the given file part of
        // the URL.
        return linkGeneratorHandler.mobile(urlFilePart);
    }

    @Override
    public ContentHelper getContentHandler(final BaseGetVersionedDataParams params) {
        // Each call builds a new helper bound to the current session's data and the given version
        // parameters, so it must not be reused across requests.
        return new ContentHelper(params, getSessionData(), internalUiService);
    }

    @Override
    public MobileGuestData getGuestData(final Long loginDeviceId, final PinLocatorVO pinLocator, final GetVersionedDataParams params) throws FrameworkException {
        // The session is read once and gives the channel for the login data and the configuration
        // for the quick payment flag.
        final SessionData sessionData = getSessionData();

        // Populate the version data
        final MobileGuestData data = new MobileGuestData();
        // fill sets the shared fields and returns the content helper, which is needed again below
        // for the login header and footer.
        ContentHelper contentHandler = fill(data, params);

        // Populate the login form data
        data.setLoginData(loginService.getLoginData(sessionData.getChannel(), loginDeviceId, pinLocator));
        // Approval data is only looked up when the client sent a device id and that trusted device
        // still exists; otherwise the approval data is not set.
        if (loginDeviceId != null) {
            // If the device was deleted, don't try to get the approval data
            if (trustedDeviceService.exists(loginDeviceId)) {
                data.setApprovalData(deviceConfirmationService.getApprovalData(loginDeviceId));
            }
        }

        // Set additional data
        contentHandler.setHeader(data::setLoginHeader).setFooter(data::setLoginFooter);
        // Lists the groups open to public registration, so the guest screen can offer sign-up.
        data.setGroupsForRegistration(userService.getPublicRegistrationGroups());

        // Quick payment on mobile is a configuration flag; it is copied as is, with no check on
        // the guest's rights.
        data.setAllowQuickPayment(sessionData.getConfiguration().isAllowQuickPaymentMobile());
        return data;
    }

    @Override
    public Set<String> getMobileKeys() {
        // Returns the shared set built at startup, not a copy; it stays null until initialize has
        // run after injection.
        return mobileKeys;
    }

    @Override
    public MobileUserData getUserData(final GetMobileUserDataParams params) throws FrameworkException {
        // Session, configuration and channel settings are read once here and used by every flag
        // set below.
        final SessionData sessionData = getSessionData();
        final BasicUser basicUser = sessionData.getLoggedBasicUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();

        final MobileUserData data = new MobileUserData();
        fill(data, params);
        data.setAuth(internalAuthService.getCurrentAuth());
        data.setNameOfUser(basicUser.getName());

        // A session with an access client is a POS session. It gets POS help content and POS pages
        // instead of the user's mobile help and pages.
        final boolean isPos = sessionData.getAccessClient() != null;

        List<MobilePage> mobilePages;
        if (isPos) {
            // Change status / pos help content
            MobilePosHelpContent help = configuration.getMobilePosHelpContent();
            if (help != null) {
                // Help content is only sent when InternalUiServiceLocal.changed reports that the
                // client's copy, identified by params.getPosHelp() and the app version, is
                // outdated. The content has its tags replaced by URLs before it is wrapped with
                // the entity id and version.
                if (InternalUiServiceLocal.changed(() -> staticContentService.ensureLastModifiedDate(help), params.getPosHelp(), params.getAlnovelVersion())) {
                    data.setPosHelp(toContent(help, richTextHandler.replaceTagsByUrls(staticContentService.getHelpOrOriginalContent(help), sessionData.getConfiguration())));
                }
            }
            mobilePages = mobilePageService.getPosMobilePages();
        } else {
            // Mobile help status / content
            MobileHelpContent help = configuration.getMobileHelpContent();
            if (help != null) {
                // Same rule as for POS help, but it is compared with params.getMobileHelp() and
                // sets the mobile help field.
                if (InternalUiServiceLocal.changed(() -> staticContentService.ensureLastModifiedDate(help), params.getMobileHelp(), params.getAlnovelVersion())) {
                    data.setMobileHelp(toContent(help, richTextHandler.replaceTagsByUrls(staticContentService.getHelpOrOriginalContent(help), sessionData.getConfiguration())));
                }
            }
            mobilePages = mobilePageService.getUserMobilePages();
        }
        // Pages
        data.setPages(CollectionHelper.orEmpty(mobilePages).stream()
                .map(conversionHandler.convertingFunction(MobilePageVO.class, MobilePageVO.CONTENT))
                .collect(Collectors.toList()));

        // A null list of receive token types counts as empty. Receiving from an NFC tag is
        // possible when at least one of them is an NFC tag.
        List<TokenType> receiveTokenTypes = tokenService.getReceiveTokenTypes();
        data.setCanReceiveFromNfcTag(CollectionHelper.orEmpty(receiveTokenTypes).stream().filter(tt -> tt.isNFCTag()).findAny().isPresent());
        data.setCanActivateTrustedDeviceByCode(trustedDeviceService.hasAvailableSendMediums());
        data.setRequireTrustedDeviceForLogin(trustedDeviceService.isRequireTrustedDeviceForLogin());
        data.setHasTrustedDevices(trustedDeviceService.hasActiveDevices(basicUser));
        data.setMobileCameraOnPayment(channelSettings.isAllowScanQrCodeOnPayment());
        data.setHideUsersSearchMenu(initializationService.isHideUserSearchInMenu());
        data.setAutoCompleteResults(configuration.getAutocompleteResults());
        // The allowed operations are computed once here. The QR scan condition below reads this
        // list back, so it must be set before that check.
        data.setAllowedOperations(getAllowedOperations());
        // The app may personalize other users' tags when any token type the member can activate
        // for users is an NFC tag.
        data.setPersonalizeOtherUsers(CollectionHelper.orEmpty(getProducts().member().getActivateUserTokenTypes()).stream().filter(tt -> tt.getTokenType().isNFCTag()).findAny().isPresent());

        // Scan QR Code condition
        boolean makePayment = data.getAllowedOperations().contains(MobileOperation.MAKE_SYSTEM_PAYMENT) ||
                data.getAllowedOperations().contains(MobileOperation.MAKE_USER_PAYMENT);
        // A QR payment needs a make-payment operation, either to a user or to the system. It also
        // needs an enabled own token type that supports the camera and is among the channel's
        // payment principal types, or a channel that allows scanning QR codes on payment. With no
        // payment operation this is false whatever the channel allows.
        boolean hasQrPayment = makePayment && (sessionData.getProducts().member().getMyTokenTypes()
                .keysSet(QProductMyTokenType.productMyTokenType.enable).stream()
                .anyMatch(t -> t.getTokenType().isSupportCamera() && channelSettings.getPaymentPrincipalTypes().contains(t)) ||
                channelSettings.isAllowScanQrCodeOnPayment());
        // Scanning is offered for QR payment, for approving payment tickets, for a trusted
        // session, or when a known user can reach the easy invoice channel. The null check guards
        // only that last term, because && binds tighter than ||.
        data.setScanQR(hasQrPayment || hasPermission(Permission.MY_PAYMENT_TICKETS_APPROVE)
                || sessionData.isTrusted()
                || basicUser != null && userChannelService.isChannelAccessible(basicUser, channelService.getEasyInvoice()));

        // For admins, system custom operations come first in the list, followed by those runnable
        // for the logged user.
        List<RunnableCustomOperationVO> customOperations = new ArrayList<>();
        if (sessionData.isAdmin()) {
            // Get system custom operations when logged in as admin
            customOperations.addAll(customOperationService.getRunnableOperationsForSystem());
        }
        customOperations.addAll(customOperationService.getRunnableOperationsForUser(new UserLocatorVO(sessionData.getLoggedUser().getId())));
        data.setCustomOperations(customOperations);

        // QR Codes field
        Set<PrincipalType> principalTypesAllowingQrCode = channelSettings.getPrincipalTypesAllowingQrCode();
        // Each principal type allowed in QR codes is mapped to the logged user's value for it.
        // Types where the user has no principal or no value give null and are dropped by the
        // filter, so the list may be shorter than the set or empty.
        List<PrincipalVO> principals = principalTypesAllowingQrCode.stream().map(pt -> {
            UserPrincipal principal = profileFieldHandler.getPrincipal(getLoggedUser(), pt);
            String value = principal == null ? null : principal.getPrincipal();
            if (value == null) {
                return null;
            }
            PrincipalVO vo = new PrincipalVO();
            vo.setType(conversionHandler.convert(PrincipalTypeVO.class, pt));
            vo.setValue(value);
            return vo;
        }).filter(p -> p != null && p.getValue() != null).collect(Collectors.toList());
        data.setPrincipalsAllowingQRCode(principals);

        // Cart item count, notification status and the Bluetooth printer flag are read fresh on
        // every call.
        data.setShoppingCartWebShopCount(orderService.countCartItems());
        data.setNotificationsStatus(notificationService.getNotificationsStatus());
        data.setEnableBluetoothPrinter(configuration.isEnableBluetoothPrinterMobile());

        return data;
    }

    @PostConstruct
    public void initialize() {
        // The English builtin bundle defines which keys exist. Translation values for the user's
        // language are fetched later in fill.
        ResourceBundle resourceBundle = translationHandler.getBuiltinResourceBundle(BuiltinLanguage.EN, Module.MOBILE);
        // Each key gets the module name as prefix, so "login" becomes "MOBILE.login". fill strips
        // this prefix again before sending the translations to the app.
        mobileKeys = resourceBundle.keySet().stream()
                .map(k -> Module.MOBILE.name() + "." + k)
                .collect(Collectors.toSet());
    }

    /**
     * No network paths are registered for this service.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Sets common fields at the given {@link BaseMobileData}
     */
    private ContentHelper fill(final BaseMobileData data, final BaseGetVersionedDataParams params) {
        // The server version is sent to the client. The client's own version comes in params and
        // is used by the changed checks below.
        String alnovelVersion = AlnovelVersion.get();

        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        // Current client time
        data.setCurrentClientTime(conversionHandler.toDateTime(new Date()));

        // Alnovel version
        data.setAlnovelVersion(alnovelVersion);

        // Formats
        data.setNumberFormat(configuration.getNumberFormat());
        data.setDateFormat(configuration.getDateFormat());
        data.setTimeFormat(configuration.getTimeFormat());
        // The language template comes from the configured language, the same one checked below to
        // decide whether translations are sent.
        data.setLanguageTemplate(configuration.getLanguage().getTemplate());

        // Root URL and map API key come straight from the configuration.
        data.setRootUrl(configuration.getFullUrl());
        data.setMapBrowserApiKey(configuration.getMapBrowserApiKey());

        // Theme
        ContentHelper contentHandler = new ContentHelper(params, sessionData, internalUiService).setTheme(data::setTheme, true);

        // Captured in a local variable because the supplier passed to changed needs an effectively
        // final value.
        Language language = configuration.getLanguage();
        // Translations and the country list are heavy, so they are only sent when the client's
        // language data, given by params.getLanguage() and its version, is reported as changed.
        // Otherwise both fields stay unset.
        if (InternalUiServiceLocal.changed(() -> language, params.getLanguage(), params.getAlnovelVersion())) {
            // Prepare the translations
            TranslationsData initialTranslations = internalTranslationMessageService.getByKeys(mobileKeys, true);
            Map<String, String> translationValues = new LinkedHashMap<>();
            // Strips the "MOBILE." prefix so the app gets bare keys, for example "MOBILE.login"
            // becomes "login". The LinkedHashMap keeps the order in which the service returned the
            // entries.
            initialTranslations.getTranslations().forEach((k, v) -> translationValues.put(StringHelper.removeStart(k, "MOBILE."), v));
            initialTranslations.setTranslations(translationValues);
            data.setInitialTranslations(initialTranslations);
            data.setCountries(localizationService.listCountries());
        }

        // Global limits
        data.setMaxUploadSize(conversionHandler.convert(FileSizeDTO.class, configuration.getMaxUploadSize()));
        // Upload size and image dimensions are converted to transfer objects; JPEG quality is
        // copied as is.
        data.setMaxImageDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxImageDimensions()));
        data.setJpegQuality(configuration.getJpegQuality());
        // The helper already holds the theme. Guest data goes on to use it for the login header
        // and footer.
        return contentHandler;
    }

    /**
     * Builds the list in enum order and adds POS_ASSIGN and POS_UNASSIGN at the end, at most once
     * each.
     */
    private List<MobileOperation> getAllowedOperations() {
        SessionData sessionData = getSessionData();

        List<MobileOperation> operations = new ArrayList<>();
        for (MobileOperation operation : MobileOperation.values()) {
            // Skipped here because isAllowedOperation throws for these two. They are decided below
            // from the member's access client products.
            if (operation == MobileOperation.POS_ASSIGN || operation == MobileOperation.POS_UNASSIGN) {
                // These ops need special handling
                continue;
            }
            if (isAllowedOperation(operation, operations, sessionData)) {
                operations.add(operation);
            }
        }

        // POS assign/unassign
        BooleanPropertiesHolder<AccessClientPrincipalType> myAccessClients = sessionData.getProducts().member().getMyAccessClients();
        // Starts from the access client types the member may activate and keeps only those that
        // the current channel's access settings list as principal types.
        Set<AccessClientPrincipalType> accessClientTypes = myAccessClients.keysSet(QProductMyAccessClient.productMyAccessClient.activate);
        accessClientTypes.removeIf(type -> !sessionData.getChannelAccessAccessor().getPrincipalTypes().contains(type));
        // Post-filter access clients that the user does not have the current available identification methods allowing to activate
        User user = getLoggedUser();
        // POS_ASSIGN is added once as soon as any remaining type can be activated by the logged
        // user; the break prevents adding it twice.
        for (AccessClientPrincipalType accessClientType : accessClientTypes) {
            if (accessClientService.canActivateAccessClient(accessClientType, user)) {
                operations.add(MobileOperation.POS_ASSIGN);
                break;
            }
        }
        // Unassign is checked against the channel-filtered activate set, so a type needs both
        // activate and unassign. Example: activate {A, B}, channel allows {A}, unassign {B} leaves
        // {A} against {B}, so POS_UNASSIGN is not added.
        Set<AccessClientPrincipalType> unasignTypes = myAccessClients.keysSet(QProductMyAccessClient.productMyAccessClient.unassign);
        if (CollectionHelper.containsAny(accessClientTypes, unasignTypes)) {
            operations.add(MobileOperation.POS_UNASSIGN);
        }
        return operations;
    }

    /**
     * For payments to a user the target owner stays null. For payments to the system it is the
     * system owner. The permission is checked first, and the payment data lookup only runs when it
     * passes.
     */
    private boolean hasMakePaymentPermission(boolean isToUser, final SessionData sessionData) {
        InternalAccountOwner toOwner;
        if (isToUser) {
            if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)) {
                return false;
            }
            toOwner = null;
        } else {
            if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM)) {
                return false;
            }
            toOwner = SystemAccountOwner.instance();
        }
        PerformPaymentData paymentData = transactionService.getPaymentData(sessionData.getLoggedUser(), toOwner, null);
        // Holding the permission is not enough: at least one account must be available to pay
        // from, otherwise the operation is hidden.
        return CollectionHelper.isNotEmpty(paymentData.getAccounts());
    }

    private boolean hasReceivePaymentPermission(final SessionData sessionData) {
        // As with making payments, the permission must come with at least one account that can
        // receive.
        if (!sessionData.hasPermission(Permission.MY_PAYMENTS_RECEIVE)) {
            return false;
        }
        ReceivePaymentData receiveData = transactionService.getReceivePaymentData();
        return CollectionHelper.isNotEmpty(receiveData.getAccounts());
    }

    private boolean isAllowedOperation(final MobileOperation operation, final List<MobileOperation> currentOperations, final SessionData sessionData) {
        // Session facts are computed once per call, although many cases below use none of them.
        final AccessClient accessClient = sessionData.getAccessClient();
        final boolean isPos = accessClient != null;
        // A full access client is a POS session whose access client type grants
        // MemberAccessClientPermission.ALL; it is needed for card personalization in POS mode.
        final boolean isFullAccessClient = isPos && accessClient.getType().getPermission() == MemberAccessClientPermission.ALL;
        // Brokers and admins both count as user managers here.
        final boolean isUserManager = sessionData.isBroker() || sessionData.isAdmin();
        final ProductsAccessor products = sessionData.getProducts();
        switch (operation) {
            case VIEW_USER_PROFILE:
                if (isUserManager || sessionData.hasPermission(Permission.USER_VISIBILITY_PROFILE)) {
                    return true;
                }
                return false;
            case VIEW_ACCOUNT_INFORMATION:
                if (accountService.hasVisibleAccounts() && sessionData.isMember()) {
                    return true;
                }
                return false;
            case MAKE_USER_PAYMENT:
                return hasMakePaymentPermission(true, sessionData);
            case MAKE_SYSTEM_PAYMENT:
                return hasMakePaymentPermission(false, sessionData);
            case RECEIVE_PAYMENT:
                return hasReceivePaymentPermission(sessionData);
            case CREATE_TICKET:
                return hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE);
            case VOUCHERS:
                return hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT);
            case BUY_VOUCHER:
                return hasPermission(Permission.MY_VOUCHERS_BUY);
            case REDEEM_VOUCHER:
                return hasPermission(Permission.MY_VOUCHERS_REDEEM);
            case VIEW_REDEEMED:
                return hasPermission(Permission.MY_VOUCHERS_VIEW_REDEEMED);
            case MANAGE_CONTACTS:
                if (isPos || !hasPermission(Permission.MY_CONTACTS_ENABLE)) {
                    return false;
                }
                return true;
            case USERS_SEARCH:
                if (sessionData.isAdmin() || sessionData.hasPermission(Permission.USER_VISIBILITY_SEARCH)) {
                    return true;
                }
                return false;
            case MAP_DIRECTORY:
                // Ensure the map is enabled and there is any location we can show
                ConfigurationAccessor configuration = sessionData.getConfiguration();
                // The map directory needs maps turned on in the configuration and a directory with
                // at least one basic entry to show.
                if (configuration.isUseMap() && groupsHandler.directory().basic().isNotEmpty()) {
                    return true;
                }
                return false;
            case NFC_ACTIVATE:
                if (isPos) {
                    return false;
                }
                // NFC activation is refused in POS mode. Otherwise it is allowed when any own
                // token type enabled for the member is an NFC device.
                for (TokenPrincipalType type : products.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.enable)) {
                    if (type.getTokenType().isNFCDevice()) {
                        return true;
                    }
                }
                return false;
            case NFC_DEACTIVATE:
                if (isPos) {
                    return false;
                }
                // Same as activation but it checks the token types the member may cancel.
                for (TokenPrincipalType type : products.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.cancel)) {
                    if (type.getTokenType().isNFCDevice()) {
                        return true;
                    }
                }
                return false;
            case POS_ASSIGN:
            case POS_UNASSIGN:
                // Never valid here; getAllowedOperations skips these two before calling, and any
                // other caller would get this exception.
                throw new IllegalArgumentException("Unsupported mobile operation : " + operation);
            case CARD_INITIALIZE:
            case CARD_FORMAT:
                // Card initialize and format share one rule: not POS, and at least one user token
                // type the manager may initialize.
                if (!isPos && !products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.initialize).isEmpty()) {
                    return true;
                }
                return false;
            case CARD_PERSONALIZE:
                // A POS without full access is refused. Otherwise personalizing is allowed when a
                // user manager has personalizable token types, or when the member has token types
                // to activate for users. Example: a full POS with no activate types and no manager
                // rights gives false.
                if ((!isFullAccessClient && isPos)
                        || ((!isUserManager || products.userManagement().getUserTokenTypes().keysSet(QProductTokenType.productTokenType.personalize).isEmpty())
                                && products.member().getActivateUserTokenTypes().isEmpty())) {
                    return false;
                }
                return true;
            case CARD_PERSONALIZE_SELF:
                // Self personalization is refused in POS mode and needs at least one own token
                // type marked personalize.
                if (!isPos && !products.member().getMyTokenTypes().keysSet(QProductTokenType.productTokenType.personalize).isEmpty()) {
                    return true;
                }
                return false;
            case CARD_READ:
                if (!isPos && !products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.view).isEmpty()) {
                    return true;
                }
                return false;
            case ACCEPT_TICKET:
                return hasPermission(Permission.MY_PAYMENT_TICKETS_APPROVE);
            case MANAGE_OPERATORS:
                // Allowed with either permission: managing one's own operators or managing other
                // users' operators.
                return hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS, Permission.USER_OPERATORS_MANAGE);
            case REGISTER_USERS_AS_MEMBER: {
                // Member registration needs member status, at least one group the member may
                // register users into, and the register permission.
                if (isMember() && !groupsHandler.getPossibleRegistrationGroups(true, true).isEmpty() && hasPermission(Permission.USERS_REGISTER)) {
                    return true;
                }
                return false;
            }
            case REGISTER_USERS_AS_MANAGER: {
                // Same as member registration, but it checks user manager status and the manager's
                // possible registration groups.
                if (isUserManager() && !groupsHandler.getPossibleRegistrationGroups(true, false).isEmpty() && hasPermission(Permission.USERS_REGISTER)) {
                    return true;
                }
                return false;
            }
            case PAYMENT_REQUESTS:
                return hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW);
            case SEND_PAYMENT_REQUEST_TO_SYSTEM:
                return hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
            case SEND_PAYMENT_REQUEST_TO_USER:
                return hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
            case MANAGE_PASSWORDS:
                return hasPermission(Permission.MY_PASSWORDS_MANAGE);
            case VIEW_ADVERTISEMENTS:
                // Viewing advertisements is allowed with either the ads view or the web shop view
                // permission.
                return hasPermission(Permission.USER_ADS_VIEW, Permission.USER_WEB_SHOP_VIEW);
            case PURCHASES:
                return hasPermission(Permission.USER_WEB_SHOP_PURCHASE);

            default:
                // Any MobileOperation without a case lands here. Because getAllowedOperations
                // loops over every value, such a constant would make getUserData fail.
                throw new IllegalArgumentException("Unsupported mobile operation: " + operation);
        }
    }

    /**
     * Wraps rendered help content with the entity's id and version, which the client sends back so
     * the next changed check can tell whether to resend.
     */
    private UIElementResultVO toContent(final BaseEntity entity, final String content) {
        UIElementResultVO vo = new UIElementResultVO();
        vo.setId(entity.getId());
        vo.setVersion(entity.getVersion());
        vo.setContent(content);
        return vo;
    }

}
