/*
 * Builds, reads and saves notification preferences for administrators and for members, brokers and
 * operators, and decides whether a user may receive a given notification type. getData splits into
 * an admin path and a user path. The admin path gathers the selectable options for each admin
 * notification type (user groups, transfer types, voucher configurations, alert types) and prunes
 * the stored or default type settings against them. The user path filters the product's
 * notification entries by enablement and role, then merges them with stored type settings and
 * per-account settings. Permission checks for user types run on the logged session or, for another
 * user, inside a run-as session. save copies persisted ids and versions onto the DTO before
 * converting it, and usersToForwardMessageIterator yields the recipients of an incoming message's
 * email forward.
 */
package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.AdminNotificationSettings;
import org.alnovel.entities.messaging.BaseAccountNotificationSettings;
import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.messaging.NotificationTypeSettings;
import org.alnovel.entities.messaging.QAdminNotificationSettings;
import org.alnovel.entities.messaging.QAdminNotificationTypeSettings;
import org.alnovel.entities.messaging.QNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationTypeSettings;
import org.alnovel.entities.messaging.UserAccountNotificationSettings;
import org.alnovel.entities.messaging.UserNotificationSettings;
import org.alnovel.entities.messaging.UserNotificationTypeSettings;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QOperatorGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserProductNotification;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.OperatorNotificationPropagation;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that relies on handlers inherited from BaseServiceImpl (products, configuration,
 * conversion, entity manager, groups, profile fields, user locator) plus the collaborators
 * injected below.
 */
@Service
public class NotificationSettingsServiceImpl extends BaseServiceImpl implements NotificationSettingsServiceLocal {

    /**
     * Query root for the settings entity, used to look settings up by user and to register the
     * user's network path.
     */
    private static final QNotificationSettings notificationSettings = QNotificationSettings.notificationSettings;
    /**
     * Query root whose boolean paths (enabled, allowMail, allowSms, defaultMail, defaultSms) are
     * only used as keys to read flags from a product's notification entry, not to run queries.
     */
    private static final QUserProductNotification upn = QUserProductNotification.userProductNotification;

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    /**
     * Runs permission checks under a session built for a user other than the logged one; see
     * isAllowedNotificationType.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    /**
     * Answers whether any operator group of the logged user requires payment authorization, which
     * gates the OPERATOR_AUTHORIZED_PAYMENT category.
     */
    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;

    /**
     * Adds one validation to the given property for a list of account notification settings. A
     * null owner adds nothing. For a restricted operator every value is rejected. Otherwise each
     * entry's account type must be one of the member's user accounts, and its payment amount range
     * is checked with both ends optional. The first failure found is returned, and null means the
     * whole list passed.
     */
    @Override
    public void appendAccountSettingsValidations(final BasicUser owner, final Property property) {
        if (owner == null) {
            return;
        }

        // The account list is read once, when the validation is appended, not each time it runs.
        // It stays null for restricted operators, and the lambda returns before reaching it in
        // that case.
        final List<UserAccountType> accountTypes = owner.isRestrictedOperator() ? null : productsHandler.getAccessor(owner).member().getUserAccounts();

        property.add((object, prop, value) -> {
            if (owner.isRestrictedOperator()) {
                return ValidationErrors.invalid();
            }

            // The value is cast without a check, so it must be a list of account settings DTOs. An
            // empty list passes the validation.
            final List<AccountNotificationSettingsDTO> dtos = (List<AccountNotificationSettingsDTO>) value;
            for (final AccountNotificationSettingsDTO dto : dtos) {
                final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, dto.getAccountType());
                if (!accountTypes.contains(accountType)) {
                    return ValidationErrors.invalid();
                }

                // The amount is passed both as the object and as the value, so the range check
                // sees only this entry's amount, under the PAYMENT_AMOUNT property.
                final ValidationError paymentAmountResult = PropertyValidations.range(RangeOptionalType.BOTH_OPTIONAL).validate(dto.getPaymentAmount(), AccountNotificationSettingsDTO.PAYMENT_AMOUNT, dto.getPaymentAmount());
                if (paymentAmountResult != null) {
                    return paymentAmountResult;
                }
            }
            return null;
        });
    }

    /**
     * Resolves the user, builds either admin data or user data by role, and then fills the fields
     * that both kinds share. The email and SMS flags coming from the role-specific builder are
     * narrowed further here. For admins, whose builder sets both to true, the result depends only
     * on the checks below.
     */
    @Override
    public NotificationSettingsData getData(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        final NotificationSettingsData result;
        if (user.isAdmin()) {
            result = getAdminNotificationSettingsData(user.getUser());
        } else {
            result = getUserNotificationSettingsData(user);
        }

        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final OutboundSmsConfiguration smsConfig = configuration.getOutboundSmsConfiguration();
        result.setUser(conversionHandler.convert(BasicUserVO.class, user));
        result.setRole(user.getMainRole());
        // The current SMS count is shown alongside the product's monthly maximum, so the form can
        // display how much of the quota has been used.
        result.setCurrentSmsCount(outboundSmsHandler.getCurrentSmsCountForUser(user.getUser()));
        result.setMaxSmsPerMonth(products.product().getMaxSmsPerMonth());
        // Email stays allowed only if the role builder allowed it and the EMAIL profile field is
        // enabled for this user.
        result.setEmailAllowed(result.isEmailAllowed() && profileFieldHandler.isEnabled(user, BasicProfileField.EMAIL));
        // SMS also needs the PHONE profile field and an outbound SMS configuration that exists and
        // is enabled. A null configuration turns SMS off.
        result.setSmsAllowed(result.isSmsAllowed() && profileFieldHandler.isEnabled(user, BasicProfileField.PHONE) && (smsConfig != null && smsConfig.isEnabled()));
        return result;
    }

    /**
     * Returns the effective channel flags for a notification's type and user. Admin types use the
     * stored row, or all-false defaults when none is stored. User types first check that the
     * product entry is enabled and the type is allowed for the user; if not, every channel is
     * null. With no stored row, defaults come from the product, and operators get false. A stored
     * row is kept, but its mail and SMS flags are adjusted to what the product allows.
     */
    @Override
    public NotificationTypeSettingsDTO getNotificationTypeSettings(final Notification notification) {
        final BasicUser user = notification.getUser();
        final NotificationTypeSettings typeSettings = findNotificationTypePreference(user, notification.getType());
        final NotificationTypeSettingsDTO typeSettingsDTO;
        if (notification.getType() instanceof AdminNotificationType) {
            if (typeSettings == null) {
                typeSettingsDTO = createDefaultTypeSettingsDTO((AdminNotificationType) notification.getType());
            } else {
                typeSettingsDTO = conversionHandler.convert(NotificationTypeSettingsDTO.class, typeSettings);
            }
        } else {
            final UserNotificationType type = (UserNotificationType) notification.getType();
            final BooleanProperties productNotification = productsHandler.getAccessor(user).memberOrBroker().getNotifications().get(type);
            // The allowed check runs with a null entity, so the entity-specific transaction
            // account checks in canReceiveNotification are skipped.
            final boolean allowed = productNotification.isSet(upn.enabled) && isAllowedNotificationType(user, type, null);
            if (!allowed) {
                typeSettingsDTO = createDisabledTypeSettingsDTO((UserNotificationType) notification.getType());
            } else if (typeSettings == null) {
                typeSettingsDTO = createTypeSettingsDTO(notification.getType(), productNotification, user.isOperator());
            } else {
                typeSettingsDTO = conversionHandler.convert(NotificationTypeSettingsDTO.class, typeSettings);
                // A stored preference can name a channel that the product no longer allows; this
                // clears that channel to null, or fills a missing one from the product default.
                applySettingsFromProducts(productNotification, typeSettingsDTO);
            }
        }
        return typeSettingsDTO;
    }

    /**
     * Maps a type to the type whose stored setting it shares. Vouchers about to expire read the
     * expired-vouchers setting, and import registration reads the user-registration setting. For
     * example, a lookup for USER_IMPORT_REGISTRATION queries the row stored under
     * USER_REGISTRATION. Every other type maps to itself.
     */
    @Override
    public AdminNotificationType getTypeBasedOnSetting(final AdminNotificationType type) {
        switch (type) {
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                return AdminNotificationType.GENERATED_VOUCHERS_EXPIRED;
            case USER_IMPORT_REGISTRATION:
                return AdminNotificationType.USER_REGISTRATION;
            default:
                return type;
        }
    }

    /**
     * Decides whether an admin may receive an admin notification type, optionally for a specific
     * option such as a payment or a user group. MY_NOTIFICATIONS_ENABLE is required before
     * anything else. The type is then mapped through getTypeBasedOnSetting, so the two shared
     * types are checked by the rules of the type they map to.
     */
    @Override
    public boolean isAllowedNotificationType(AdminNotificationType type, final User user, final Object option) {
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        // Ensure allowed to receive notifications
        if (!accessor.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE)) {
            return false;
        }
        type = getTypeBasedOnSetting(type);
        switch (type) {
            case APPLICATION_ERROR:
                return accessor.product().hasPermission(Permission.ERROR_LOG_VIEW);
            case AD_PENDING_AUTHORIZATION:
                return accessor.product().hasPermission(Permission.USER_PENDING_ADS_MANAGE);
            case NETWORK_CREATED:
                // Either the global configuration view permission or the network registration
                // permission is enough.
                if (!accessor.product().hasPermission(Permission.GLOBAL_CONFIGURATION_VIEW) &&
                        !accessor.product().hasPermission(Permission.NETWORKS_REGISTER)) {
                    return false;
                }
                return true;
            case PAYMENT_PERFORMED:
            case PAYMENT_AWAITING_AUTHORIZATION:
                // Payment types depend on the transfer types this admin can see, which
                // getAvailableOptionsFor computes per currency of the admin's accessible accounts.
                final List<TransferTypeVO> ttOptions = getAvailableOptionsFor(user, type);
                // With a concrete payment, its transfer type must be one of the available ones.
                // Without a payment, the type is allowed as long as at least one transfer type is
                // available.
                if (option instanceof BasePayment) {
                    final BasePayment transaction = (BasePayment) option;
                    final TransferTypeVO ttVo = conversionHandler.convert(TransferTypeVO.class, transaction.getType());
                    boolean isAvailable = ttOptions.contains(ttVo);
                    // A payment awaiting authorization also needs its next authorization level to
                    // include at least one role that the admin product marks as viewable.
                    // Otherwise the admin is not notified even though the transfer type matches.
                    if (isAvailable && type == AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION) {
                        final Set<AuthorizationRole> visibleRoles = accessor.admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
                        if (!CollectionHelper.containsAny(visibleRoles, transaction.getNextAuthorizationLevel().getRoles())) {
                            isAvailable = false;
                        }
                    }
                    return isAvailable;
                } else {
                    return CollectionHelper.isNotEmpty(ttOptions);
                }
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                return accessor.product().hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW);
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
                return accessor.product().hasPermission(Permission.VOUCHERS_VIEW);
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return accessor.product().hasPermission(Permission.VOUCHER_TYPES_VIEW);
            case USER_REGISTRATION:
            case USER_IMPORT_REGISTRATION:
                final List<Group> options = getAvailableOptionsFor(user, type);
                // A group option must be one of the accessible user groups. A null option only
                // requires that at least one accessible group exists.
                return option != null ? options.contains(option) : CollectionHelper.isNotEmpty(options);
            case USER_ALERT:
                return accessor.product().hasPermission(Permission.USER_ALERTS_VIEW);
            case SYSTEM_ALERT:
                return accessor.product().hasPermission(Permission.SYSTEM_ALERTS_VIEW);
            default:
                // Any admin type not listed above fails loudly instead of being silently denied.
                throw new IllegalArgumentException("Unknown admin notification type: " + type);
        }
    }

    /**
     * Reports whether the internal (in-app) channel is on for a user type. If the product entry is
     * not enabled or the type is not allowed for this user and entity, the result is false. If it
     * is allowed and no preference is stored, the result is true, matching the non-operator
     * default of createTypeSettingsDTO. Otherwise the stored notifyByInternal value decides.
     */
    @Override
    public boolean isEnabled(final UserNotificationType type, final BasicUser user, final SimpleEntity entity) {
        final BooleanProperties productNotification = getAllowedNotification(user, type, entity);
        if (productNotification == null) {
            return false;
        }

        final UserNotificationTypeSettings typePreference = findNotificationTypePreference(user, type);
        if (typePreference == null) {
            return true;
        }
        return typePreference.getNotifyByInternal();
    }

    /**
     * Checks whether a payment amount falls in the range configured for an account type. Admins
     * always get false. Restricted operators use their operator group's account settings. Everyone
     * else uses their own stored settings.
     */
    @Override
    public boolean isPaymentAmountInRange(BasicUser user, UserAccountType accountType, BigDecimal amount) {
        if (user.isAdmin()) {
            return false;
        }

        final Collection<? extends BaseAccountNotificationSettings> accounts;
        if (user.isRestrictedOperator()) {
            accounts = ((Operator) user).getGroup().getAccountNotificationSettings();
        } else {
            // Reads the settings without the entity access check that the one-argument
            // findNotificationSettings applies.
            final UserNotificationSettings settings = (UserNotificationSettings) findNotificationSettings(user, false);
            accounts = settings == null ? null : settings.getAccountNotificationSettings();
        }
        // The first setting whose account type equals the given one supplies the range. With no
        // settings, no match, or a setting without a range, a null range goes to Range.includes,
        // which decides the outcome for that case.
        final BaseAccountNotificationSettings accountSettings = CollectionHelper.orEmpty(accounts).stream().filter(s -> s.getAccountType().equals(accountType)).findFirst().orElse(null);
        DecimalRange paymentAmount = accountSettings == null ? null : accountSettings.getPaymentAmount();
        return Range.includes(paymentAmount, amount);
    }

    /**
     * Validates the DTO, then converts it into a settings entity of the class matching the user's
     * role. A new (transient) entity is persisted here. When settings already exist, the ids and
     * versions are copied onto the DTO first so that conversion maps onto the stored rows rather
     * than creating new ones.
     */
    @Override
    public void save(final NotificationSettingsDTO dto) {
        validate(dto);

        final BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());

        final NotificationSettings current = findNotificationSettings(user);
        if (current != null) {
            // The DTO takes the stored settings' id, so conversion resolves to the existing
            // entity.
            dto.setId(current.getId());
            // Make sure the notification type settings already persisted get the id and version, to make sure they are reused
            CollectionHelper.orEmpty(dto.getNotificationTypeSettings()).stream().forEach(setting -> {
                if (setting.getId() == null) {
                    // Matching is by user and type. For admin types the lookup goes through
                    // getTypeBasedOnSetting, so an entry for a shared type picks up the id of the
                    // row it shares.
                    final NotificationTypeSettings entity = findNotificationTypePreference(user, setting.getType());
                    if (entity != null) {
                        setting.setId(entity.getId());
                        setting.setVersion(entity.getVersion());
                    }
                }
            });

            if (dto instanceof UserNotificationSettingsDTO) {
                // Make sure the account type notification settings already persisted get the id and version, to make sure they are reused
                CollectionHelper.orEmpty(((UserNotificationSettingsDTO) dto).getAccountNotificationSettings()).stream().forEach(setting -> {
                    if (setting.getId() == null) {
                        // current is cast to user settings because the DTO is a user DTO. Entries
                        // are matched by account type id, comparing both sides with
                        // Objects.equals.
                        final Set<UserAccountNotificationSettings> accountSettings = CollectionHelper.orEmpty(((UserNotificationSettings) current).getAccountNotificationSettings());
                        final UserAccountNotificationSettings accountSetting = accountSettings.stream().filter(entity -> Objects.equals(entity.getAccountType().getId(), setting.getAccountType().getId())).findFirst().orElse(null);
                        if (accountSetting != null) {
                            setting.setId(accountSetting.getId());
                            setting.setVersion(accountSetting.getVersion());
                        }
                    }
                });
            }

        }

        // The entity class follows the user's role, not the runtime class of the DTO.
        final Class<? extends NotificationSettings> clazz = user.isAdmin() ? AdminNotificationSettings.class : UserNotificationSettings.class;
        final NotificationSettings settings = conversionHandler.convert(clazz, dto);
        // Only a transient entity is persisted here. An entity that conversion resolved to an
        // existing row is not persisted again.
        if (settings.isTransient()) {
            persist(settings);
        }
    }

    /**
     * Returns the users who should receive an incoming message by email. The caller owns the
     * returned iterator and must close it. SYSTEM messages go to admins through one query. USER
     * messages may go to the owner and, when allowed, to the owner's operators. Any other owner
     * kind throws IllegalArgumentException.
     */
    @Override
    public CloseableIterator<BasicUser> usersToForwardMessageIterator(final IncomingMessage message) {
        switch (message.getMessageOwner()) {
            case SYSTEM: {
                final QUser u = QUser.user;
                final QAdminGroup ag = QAdminGroup.adminGroup;
                final QAdminProduct ap = QAdminProduct.adminProduct;
                final QAdminNotificationSettings ns = QAdminNotificationSettings.adminNotificationSettings;
                // An admin is selected only if four conditions hold. The admin product can view
                // system messages in the message's category and grants MY_NOTIFICATIONS_ENABLE.
                // The admin has a non-empty email. The admin's own settings forward that category
                // to email. Admins without stored settings never match, because the query starts
                // from the settings table.
                return from(ns)
                        .join(ns.user(), u._super)
                        .join(u.group(), ag._super)
                        .join(ag.adminProduct(), ap)
                        .where(
                                ap.viewMessagesSentToSysWithCat.contains(message.getCategory()),
                                ap.permissions.contains(Permission.MY_NOTIFICATIONS_ENABLE),
                                u.email.isNotNull(),
                                u.email.isNotEmpty(),
                                ns.fwdMessageCategoriesToEmail.contains(message.getCategory()))
                        .iterate(u._super);
            }

            case USER: {
                final User user = message.getOwner();
                // Starts empty and is replaced by a singleton for the owner and/or combined with
                // the operators query, so an owner who cannot be forwarded to still lets operators
                // through.
                CloseableIterator<? extends BasicUser> result = CloseableIteratorHelper.empty();
                if (!isForwardEnabled(user)) {
                    // No forwarding for this user at all
                    return (CloseableIterator<BasicUser>) result;
                }

                final ProductsAccessor products = productsHandler.getAccessor(user);
                if (StringHelper.isNotBlank(user.getEmail())) {
                    // The user may be notified
                    final NotificationSettings settings = findNotificationSettings(user);
                    // With no stored settings, the product default decides (only
                    // ENABLED_AND_DEFAULT counts). Stored settings forward only if they are user
                    // settings with the forward flag set.
                    final boolean isEnabled = settings == null
                            ? isForwardEnabledByDefault(products)
                            : settings instanceof UserNotificationSettings && ((UserNotificationSettings) settings).isFwdMessageToEmail();
                    if (isEnabled) {
                        result = CloseableIteratorHelper.singleton(user);
                    }
                }

                // Operators are considered only when the owner's member product grants
                // MY_OPERATORS_ENABLE, even if the owner has no email.
                if (products.member().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                    // The user may share with his operators
                    final QUserNotificationSettings ns = QUserNotificationSettings.userNotificationSettings;
                    final QOperator o = OperatorServiceLocal.op;
                    final QOperatorGroup g = QOperatorGroup.operatorGroup;
                    // Selects the owner's operators whose own settings forward messages and whose
                    // email is non-empty. The group is left-joined, so operators without a group
                    // pass, and operators in a group pass only when the group's messages flag is
                    // true.
                    final CloseableIterator<Operator> operators = from(ns)
                            .innerJoin(ns.user(), o._super)
                            .leftJoin(o.group(), g)
                            .where(
                                    o.user().eq(user),
                                    ns.fwdMessageToEmail.isTrue(),
                                    g.isNull().or(g.messages.isTrue()),
                                    o.email.isNotNull(),
                                    o.email.isNotEmpty())
                            .iterate(o);
                    // The operators iterator is combined with whatever the owner step produced,
                    // which is empty or a singleton of the owner.
                    result = CloseableIteratorHelper.chained(result, operators);
                }
                return (CloseableIterator<BasicUser>) result;
            }

            default:
                throw new IllegalArgumentException("Unsupported message owner: " + message.getMessageOwner());
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(notificationSettings.user().network());
    }

    /**
     * Searches payment transfer types, without paging, that go from or to any of the given account
     * types. For external payments, the search is restricted to transfer types referenced by any
     * product as my external payment, external payment as user, or system-to-user external
     * payment. For payments awaiting authorization, only types that require authorization by one
     * of the given roles are kept. The external flag is checked first, so it wins if both are set.
     */
    private List<TransferTypeVO> addTransferTypes(final boolean isPaymentAwaiting, final boolean isExternalPayment, final Set<AuthorizationRole> roles, final List<AccountType> accountTypes) {
        // Load transfer types for the given account types
        final TransferTypeQuery ttQuery = new TransferTypeQuery();
        ttQuery.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        ttQuery.setUnlimited();
        ttQuery.setFromOrToAccountTypes(conversionHandler.convertSet(AccountTypeVO.class, accountTypes));

        if (isExternalPayment) {
            final QPaymentTransferType ptt = QPaymentTransferType.paymentTransferType;
            final List<Long> externalPaymentIds = entityManagerHandler.from(ptt).where(ptt.myExternalPaymentTypesOnProducts.isNotEmpty()
                    .or(ptt.externalPaymentsAsUserOnProducts.isNotEmpty())
                    .or(ptt.systemToUserExternalPaymentOnProducts.isNotEmpty())).list(ptt.id);

            ttQuery.setPossibleTransferTypes(externalPaymentIds.stream().map(TransferTypeVO::new).collect(Collectors.toSet()));
        } else if (isPaymentAwaiting) {
            ttQuery.setRequiresAuthorization(true);
            ttQuery.setAuthorizationRoles(conversionHandler.convertSet(AuthorizationRoleVO.class, roles));
        }

        return transferTypeService.search(ttQuery).getPageItems();
    }

    /**
     * Reconciles stored admin type settings with what the admin may currently choose. Entries that
     * are no longer allowed are removed, and their option sets are emptied. Forwarded message
     * categories are cleared when no category is viewable. Allowed types that have no stored entry
     * get an all-false default. For example, a stored PAYMENT_PERFORMED entry with no available
     * payments is removed and its payments set emptied, while an allowed USER_ALERT with no stored
     * entry is added with every channel false.
     */
    private void applySettingsFromProducts(final AdminNotificationSettingsData data, final AdminNotificationSettingsDTO settingsDTO, final User user) {
        if (CollectionHelper.isEmpty(settingsDTO.getNotificationTypeSettings())) {
            // A stored settings DTO may come with no type list, so an empty mutable list is
            // installed before the iterator removes from it or the loop adds to it.
            settingsDTO.setNotificationTypeSettings(new ArrayList<NotificationTypeSettingsDTO>());
        }
        final List<AdminNotificationType> typesNotFoundInSettings = new ArrayList<AdminNotificationType>(Arrays.asList(AdminNotificationType.values()));
        Iterator<NotificationTypeSettingsDTO> it = settingsDTO.getNotificationTypeSettings().iterator();
        while (it.hasNext()) {
            final NotificationTypeSettingsDTO typeDTO = it.next();
            AdminNotificationType type = (AdminNotificationType) typeDTO.getType();
            if (!isAllowedNotificationSettingForType(type, data, user)) {
                removeAdminNotificationValuesByType(settingsDTO, type);
                it.remove();
            }
            // Every type seen in the stored list is crossed off, including removed ones. A
            // disallowed type would not be re-added anyway, because the loop below checks the same
            // rule again.
            typesNotFoundInSettings.remove(typeDTO.getType());
        }
        if (CollectionHelper.isEmpty(data.getMessageCategories())) {
            settingsDTO.setFwdMessageCategoriesToEmail(Collections.emptySet());
        }
        for (AdminNotificationType type : typesNotFoundInSettings) {
            if (isAllowedNotificationSettingForType(type, data, user)) {
                settingsDTO.getNotificationTypeSettings().add(createDefaultTypeSettingsDTO(type));
            }
        }
    }

    /**
     * Apply the allowed mail/sms flags on the given type settings
     */
    private void applySettingsFromProducts(final BooleanProperties allowed, final NotificationTypeSettingsDTO ntsDTO) {
        // A channel the product does not allow becomes null, meaning not offered. An allowed
        // channel with no stored choice takes the product default. A stored non-null choice for an
        // allowed channel is kept. For example, allowMail false with a stored true yields null,
        // while allowMail true with a stored null yields the defaultMail flag.
        if (!allowed.isSet(upn.allowMail)) {
            ntsDTO.setNotifyByEmail(null);
        } else if (ntsDTO.getNotifyByEmail() == null) {
            ntsDTO.setNotifyByEmail(allowed.isSet(upn.defaultMail));
        }
        if (!allowed.isSet(upn.allowSms)) {
            ntsDTO.setNotifyBySms(null);
        } else if (ntsDTO.getNotifyBySms() == null) {
            ntsDTO.setNotifyBySms(allowed.isSet(upn.defaultSms));
        }
    }

    /**
     * Adjust each existing NotificationTypeSettingsDTO's mail/sms flags according to the allowed ones. Entries with permissions revoked are removed from the list, and new
     * entries are added for the allowed ones
     */
    private void applySettingsFromProducts(final BooleanPropertiesHolder<UserNotificationType> allAllowed, final List<NotificationTypeSettingsDTO> userPreferences,
            final boolean defaultFalse) {
        // Types that stayed in the list are tracked so that the second loop only appends types the
        // user had no stored entry for.
        final Set<UserNotificationType> alreadyAdded = new HashSet<UserNotificationType>();
        Iterator<NotificationTypeSettingsDTO> it = userPreferences.iterator();
        while (it.hasNext()) {
            final NotificationTypeSettingsDTO dto = it.next();
            final UserNotificationType type = (UserNotificationType) dto.getType();
            if (allAllowed.containsKey(type)) {
                alreadyAdded.add(type);
                applySettingsFromProducts(allAllowed.get(type), dto);
            } else {
                // Removed - no more permissions
                it.remove();
            }
        }
        for (Map.Entry<UserNotificationType, BooleanProperties> entry : allAllowed.entries()) {
            if (alreadyAdded.contains(entry.getKey())) {
                continue;
            }
            // New entries use the same defaults as a first-time form, so for operators
            // (defaultFalse) every offered channel starts off.
            userPreferences.add(createTypeSettingsDTO(entry.getKey(), entry.getValue(), defaultFalse));
        }
    }

    /**
     * Indicates if an operator can receive the given notification type
     */
    private boolean canReceiveNotification(final OperatorGroup group, final UserNotificationType type) {
        // Used only for restricted operators, after the session-level check has passed. Personal
        // types are always allowed. Account types follow the type's propagation flag for
        // restricted operators. Seller types require that the group manages advertisements. Buyer,
        // feedback/reference and brokering types are always denied.
        switch (type.getRootType()) {
            case PERSONAL:
                return true;
            case ACCOUNT:
                return ((AccountNotificationType) type).getPropagation().isPropagateToRestricted();
            case MARKETPLACE_BUYER:
                return false;
            case MARKETPLACE_SELLER:
                return group.isManageAdvertisements();
            case FEEDBACK_AND_REFERENCE:
                return false;
            case BROKERING:
                return false;
            default:
                throw new IllegalStateException("Unhandled notification root type: " + type.getRootType());
        }
    }

    /**
     * Indicates if a given session data has the permission to receive the notification of the given notification type. The entity is used as to check for account types current logged user can access
     */
    private boolean canReceiveNotification(final SessionData sessionData, final UserNotificationType type, final SimpleEntity entity) {
        final ProductsAccessor products = sessionData.getProducts();
        switch (type.getRootType()) {
            case PERSONAL:
                return true;
            case ACCOUNT:
                final AccountNotificationType account = (AccountNotificationType) type;

                // Basic check for broker and operators
                if (!AccountAccessibility.isAccessible(products.member().getAccountAccessibility())) {
                    return false;
                }
                // Once account access passes, plain account notifications are always allowed.
                // Every other category needs its own permission, or an operator group that
                // requires authorization.
                switch (account.getCategory()) {
                    case ACCOUNT:
                        return true;
                    case BOUGHT_VOUCHER:
                        if (!sessionData.hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT) && !sessionData.hasPermission(Permission.MY_VOUCHERS_BUY)) {
                            return false;
                        }
                        return true;
                    case TICKET:
                        return sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE);
                    case OPERATOR_AUTHORIZED_PAYMENT:
                        return operatorGroupService.anyRequiresAuthorization(sessionData.getLoggedUser());
                    case PERFORMED_TRANSACTION:
                        // With a transaction entity, the source account type must be a user
                        // account that the member can access. A system account type denies the
                        // notification. Without a transaction entity (for example the null entity
                        // used by the settings form), the category is allowed.
                        if (entity instanceof Trans) {
                            final AccountType accountType = ((Trans) entity).getFromType();
                            if (accountType instanceof UserAccountType) {
                                return AccountAccessibility.isAccessible(products.member((UserAccountType) accountType).getAccountAccessibility());
                            } else {
                                return false;
                            }
                        }
                        return true;
                    case RECEIVED_TRANSACTION:
                        // Same rule as performed transactions, but applied to the destination
                        // account type of the transaction.
                        if (entity instanceof Trans) {
                            final AccountType accountType = ((Trans) entity).getToType();
                            if (accountType instanceof UserAccountType) {
                                return AccountAccessibility.isAccessible(products.member((UserAccountType) accountType).getAccountAccessibility());
                            } else {
                                return false;
                            }

                        }
                        return true;
                    default:
                        throw new IllegalStateException("Unhandled account notification category: " + account.getCategory());
                }
            case MARKETPLACE_BUYER:
                final MarketplaceBuyerNotificationType marketplaceBuyer = (MarketplaceBuyerNotificationType) type;
                if (sessionData.isRestrictedOperator()) {
                    return false;
                }
                // Ad interest and answered-question notifications need either ad viewing or web
                // shop viewing. Every other buyer type needs web shop purchase permission.
                if (marketplaceBuyer == MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION ||
                        marketplaceBuyer == MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED) {
                    // Allowed if either of the permissions is set
                    if (!sessionData.hasPermission(Permission.USER_ADS_VIEW) &&
                            !sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
                        return false;
                    }
                    return true;
                }
                return sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
            case MARKETPLACE_SELLER:
                return sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
            case FEEDBACK_AND_REFERENCE:
                final FeedbackAndReferenceNotificationType feedbackAndReference = (FeedbackAndReferenceNotificationType) type;
                switch (feedbackAndReference) {
                    case REFERENCE_CREATED:
                    case REFERENCE_CHANGED:
                        return sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                    case FEEDBACK_REQUIRED:
                    case FEEDBACK_OPTIONAL:
                    case FEEDBACK_EXPIRATION_REMINDER:
                    case FEEDBACK_REPLY_CREATED:
                        return sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
                    case FEEDBACK_CREATED:
                    case FEEDBACK_CHANGED:
                        return sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                }
                // Reaching this break means the feedback type matched no case above, so control
                // falls to the throw after the outer switch.
                break;
            case BROKERING:
                final BrokeringNotificationType brokering = (BrokeringNotificationType) type;
                switch (brokering) {
                    case MEMBER_UNASSIGNED:
                    case MEMBER_ASSIGNED:
                        return sessionData.isBroker();
                    case AD_PENDING_AUTHORIZATION:
                        return products.broker().hasPermission(Permission.USER_WEB_SHOP_MANAGE);
                    default:
                        throw new IllegalStateException("Unhandled brokering notification: " + brokering);
                }
        }
        throw new IllegalStateException("Unhandled root notification type: " + type.getRootType());
    }

    /**
     * Builds the form for an admin with no stored settings. Only allowed types are listed, each
     * with every channel false. The other option sets keep whatever a new DTO holds by default.
     */
    private AdminNotificationSettingsDTO createDefaultAdminNotificationSettingsDTO(AdminNotificationSettingsData data, final User user) {
        final AdminNotificationSettingsDTO settingsDto = new AdminNotificationSettingsDTO();
        final List<NotificationTypeSettingsDTO> typeSettings = new ArrayList<NotificationTypeSettingsDTO>();
        for (final AdminNotificationType type : AdminNotificationType.values()) {
            if (isAllowedNotificationSettingForType(type, data, user)) {
                typeSettings.add(createDefaultTypeSettingsDTO(type));
            }
        }
        settingsDto.setNotificationTypeSettings(typeSettings);
        settingsDto.setUser(conversionHandler.convert(UserVO.class, user));
        return settingsDto;
    }

    /**
     * False on every channel means the channel is offered but turned off. This differs from the
     * null values in createDisabledTypeSettingsDTO, which mean not offered.
     */
    private NotificationTypeSettingsDTO createDefaultTypeSettingsDTO(final AdminNotificationType type) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(false);
        typePreference.setNotifyByEmail(false);
        typePreference.setNotifyBySms(false);
        return typePreference;
    }

    /**
     * Null on every channel marks the type as unavailable for this user, including the internal
     * channel.
     */
    private NotificationTypeSettingsDTO createDisabledTypeSettingsDTO(final UserNotificationType type) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(null);
        typePreference.setNotifyByEmail(null);
        typePreference.setNotifyBySms(null);
        return typePreference;
    }

    /**
     * The internal channel defaults to on unless defaultFalse is set. Email and SMS are null when
     * the product does not allow them; otherwise they take the product default, but only when
     * defaultFalse is not set. For example, with allowMail and defaultMail both true, a member
     * (defaultFalse false) gets internal true and email true, while an operator gets internal
     * false and email false.
     */
    private NotificationTypeSettingsDTO createTypeSettingsDTO(final INotificationType type, final BooleanProperties booleanProperties,
            final boolean defaultFalse) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(!defaultFalse);
        typePreference.setNotifyByEmail(booleanProperties.isSet(upn.allowMail) ? !defaultFalse && booleanProperties.isSet(upn.defaultMail) : null);
        typePreference.setNotifyBySms(booleanProperties.isSet(upn.allowSms) ? !defaultFalse && booleanProperties.isSet(upn.defaultSms) : null);
        return typePreference;
    }

    /**
     * A persisted entity that the current session cannot access blocks the notification before any
     * type rule is checked. Operators must pass the session rules; restricted operators must also
     * pass their group's rules. Operators without a restricted group, and all non-operators, only
     * need the session rules.
     */
    private boolean doHasPermission(final SessionData sessionData, final UserNotificationType type, final SimpleEntity entity) {
        // Ensure access to the entity
        if (entity != null && entity.isPersistent() && !entityManagerHandler.isAccessible(entity)) {
            return false;
        }

        if (sessionData.isOperator()) {
            if (!canReceiveNotification(sessionData, type, entity)) {
                return false;
            }
            final OperatorGroup operatorGroup = sessionData.isRestrictedOperator() ? sessionData.getLoggedOperator().getGroup() : null;
            return operatorGroup == null ? true : canReceiveNotification(operatorGroup, type);
        } else {
            return canReceiveNotification(sessionData, type, entity);
        }
    }

    /**
     * Returns the notification settings for the given user
     */
    private NotificationSettings findNotificationSettings(final BasicUser user) {
        return findNotificationSettings(user, true);
    }

    /**
     * Uses singleResult, so at most one settings row per user is expected. When checkAccess is
     * true, a found entity is passed to entityManagerHandler.checkAccess before it is returned. A
     * null result is returned without any check.
     */
    private NotificationSettings findNotificationSettings(final BasicUser user, final boolean checkAccess) {
        final NotificationSettings settings = from(notificationSettings).where(notificationSettings.user().eq(user)).singleResult(notificationSettings);
        if (settings != null && checkAccess) {
            entityManagerHandler.checkAccess(settings);
        }
        return settings;
    }

    /**
     * Returns the notification type settings for the given user. If none set, returns null
     */
    private <T extends NotificationTypeSettings> T findNotificationTypePreference(final BasicUser user, final INotificationType type) {
        if (type instanceof AdminNotificationType) {
            final QAdminNotificationTypeSettings nts = QAdminNotificationTypeSettings.adminNotificationTypeSettings;
            return (T) from(nts).where(nts.notificationSettings().user().eq(user), nts.type.eq(getTypeBasedOnSetting((AdminNotificationType) type))).singleResult(nts);
        } else {
            final QUserNotificationTypeSettings nts = QUserNotificationTypeSettings.userNotificationTypeSettings;
            return (T) from(nts).where(nts.notificationSettings().user().id.eq(user.getId()), nts.type.eq((UserNotificationType) type)).singleResult(nts);
        }
    }

    /**
     * Builds the admin settings form. Non-admins get IllegalActionException. The options for each
     * kind of type are loaded into data first, because both the default builder and the pruning
     * step decide which types to list from those options. The type settings are then sorted into
     * enum declaration order.
     */
    private AdminNotificationSettingsData getAdminNotificationSettingsData(final User user) {
        if (!user.isAdmin()) {
            throw new IllegalActionException();
        }
        final AdminNotificationSettingsData data = new AdminNotificationSettingsData();

        // Both channels start allowed for admins; getData later narrows them by profile fields and
        // the SMS configuration.
        data.setSmsAllowed(true);
        data.setEmailAllowed(true);

        data.setNewUsers(conversionHandler.convertList(GroupVO.class, getAvailableOptionsFor(user, AdminNotificationType.USER_REGISTRATION)));

        data.setMessageCategories(conversionHandler.convertList(MessageCategoryVO.class, productsHandler.getAccessor(user).admin().getViewMessagesSentToSysWithCat()));

        // Options for PAYMENT_PERFORMED and PAYMENT_AWAITING_AUTHORIZATION are already transfer
        // type VOs, so they are stored without conversion.
        data.setPayments(getAvailableOptionsFor(user, AdminNotificationType.PAYMENT_PERFORMED));
        // The options are loaded once, under EXTERNAL_PAYMENT_EXPIRED, and
        // isAllowedNotificationSettingForType uses this single list for both external payment
        // types.
        data.setExternalPayments(conversionHandler.convertList(TransferTypeVO.class, getAvailableOptionsFor(user, AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED)));
        data.setNewPendingPayments(getAvailableOptionsFor(user, AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION));

        data.setSystemAlerts(getAvailableOptionsFor(user, AdminNotificationType.SYSTEM_ALERT));
        data.setUserAlerts(getAvailableOptionsFor(user, AdminNotificationType.USER_ALERT));

        // Voucher configurations are loaded once, under GENERATED_VOUCHERS_EXPIRED, and they gate
        // both the generated-voucher and the voucher-buying types.
        data.setVoucherConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, getAvailableOptionsFor(user, AdminNotificationType.GENERATED_VOUCHERS_EXPIRED)));

        final AdminNotificationSettings settings = (AdminNotificationSettings) findNotificationSettings(user);
        final AdminNotificationSettingsDTO settingsDTO;
        if (settings == null) {
            settingsDTO = createDefaultAdminNotificationSettingsDTO(data, user);
        } else {
            settingsDTO = conversionHandler.convert(AdminNotificationSettingsDTO.class, settings);
            applySettingsFromProducts(data, settingsDTO, user);
        }
        // Sorts by the difference of enum ordinals. Ordinals are small non-negative ints, so the
        // subtraction cannot overflow.
        Collections.sort(settingsDTO.getNotificationTypeSettings(), (o1, o2) -> ((AdminNotificationType) o1.getType()).ordinal() - ((AdminNotificationType) o2.getType()).ordinal());
        data.setNotificationSettings(settingsDTO);
        return data;
    }

    /**
     * Returns the product's notification entry only when it is enabled and the type is allowed for
     * this user and entity; otherwise returns null. Callers test for null instead of re-reading
     * the flags.
     */
    private BooleanProperties getAllowedNotification(final BasicUser user, final UserNotificationType type, final SimpleEntity entity) {
        final BooleanProperties productNotification = productsHandler.getAccessor(user).memberOrBroker().getNotifications().get(type);
        if (!productNotification.isSet(upn.enabled)) {
            return null;
        }
        return isAllowedNotificationType(user, type, entity) ? productNotification : null;
    }

    /**
     * Returns the selectable options for an admin type, with an element type that depends on the
     * type: transfer type VOs, voucher configurations, user groups, or alert enum values. The list
     * is cast without checks, so callers must request the element type that matches. Without
     * MY_NOTIFICATIONS_ENABLE the list is empty. Types without selectable options return null
     * rather than an empty list.
     */
    private <T> List<T> getAvailableOptionsFor(final User user, AdminNotificationType type) {
        // Ensure allowed to receive notifications
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        if (!accessor.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE)) {
            return Collections.emptyList();
        }
        type = getTypeBasedOnSetting(type);
        final Set<AuthorizationRole> roles = new HashSet<AuthorizationRole>();
        switch (type) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
            case NETWORK_CREATED:
                return null;
            case PAYMENT_PERFORMED:
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                // Filter only the payments on authorization roles which the admin can view
                for (Map.Entry<AuthorizationRole, BooleanProperties> entry : accessor.admin().getAuthorizationRoles().entries()) {
                    if (entry.getValue().isSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view)) {
                        roles.add(entry.getKey());
                    }
                }
                if (roles.isEmpty()) {
                    return Collections.emptyList();
                }
                break;
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return (List<T>) voucherConfigurationService.listVisible(user, false, false);
            case USER_REGISTRATION:
            case USER_IMPORT_REGISTRATION:
                return (List<T>) new ArrayList<>(groupsHandler.getAccessibleUserGroups(user));
            case USER_ALERT:
                return (List<T>) Arrays.asList(UserAlertType.values());
            case SYSTEM_ALERT:
                return (List<T>) Arrays.asList(SystemAlertType.values());
            default:
                throw new IllegalArgumentException("Unsupported admin notification type");
        }

        // Only the payment types reach this point; the other types have already returned inside
        // the switch.
        final List<TransferTypeVO> types = new ArrayList<TransferTypeVO>();

        final List<AccountType> accountTypes = new ArrayList<AccountType>();
        accountTypes.addAll(accessor.admin().getSystemAccounts());
        accountTypes.addAll(accessor.userManagement().getUserAccountsAccess());
        // With no system accounts and no accessible user accounts, no transfer type can apply, so
        // the search is skipped.
        if (accountTypes.isEmpty()) {
            return Collections.emptyList();
        }

        final boolean isPaymentAwaiting = type == AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
        final boolean isExternalPayment = type == AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED || type == AdminNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED;
        // Account types are grouped by currency, and one transfer type search runs for each group;
        // the results are appended in turn. For example, two system accounts in one currency and a
        // user account in another produce two searches whose results are concatenated.
        accountTypes.stream().collect(Collectors.groupingBy(AccountType::getCurrency)).values()
                .forEach(l -> types.addAll(addTransferTypes(isPaymentAwaiting, isExternalPayment, roles, l)));
        return (List<T>) types;
    }

    /**
     * Builds the member, broker or operator settings form. Admins get IllegalActionException. The
     * product's notification entries are first filtered to the types the user can really use. The
     * email and SMS availability is derived from those entries. The types are then merged with
     * stored settings (or defaults when none are stored) and sorted, and the per-account settings
     * are added.
     */
    private UserNotificationSettingsData getUserNotificationSettingsData(final BasicUser user) {
        if (user.isAdmin()) {
            throw new IllegalActionException();
        }
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        final BooleanPropertiesHolder<UserNotificationType> productNotifications = products.memberOrBroker().getNotifications();

        // Filter only the permissions the user can really use
        productNotifications.entries().removeIf(entry -> !entry.getValue().isSet(upn.enabled) || !isValidForUser(entry.getKey(), user));

        // Email is offered when at least one surviving type allows mail. SMS additionally needs an
        // outbound SMS configuration that exists and is enabled.
        final boolean allowEmail = productNotifications.isAnyKeySet(upn.allowMail);
        final OutboundSmsConfiguration outboundSms = configuration.getOutboundSmsConfiguration();
        final boolean allowSms = outboundSms != null && outboundSms.isEnabled() && productNotifications.isAnyKeySet(upn.allowSms);

        final UserNotificationSettingsData data = new UserNotificationSettingsData();
        data.setEmailAllowed(allowEmail);
        data.setSmsAllowed(allowSms);
        data.setForwardAllowed(isForwardEnabled(user));

        final UserNotificationSettings settings = (UserNotificationSettings) findNotificationSettings(user);
        final UserNotificationSettingsDTO dto;
        if (settings == null) {
            // Default form when no settings are found
            dto = new UserNotificationSettingsDTO();
            dto.setUser(conversionHandler.convert(BasicUserVO.class, user));
            final List<NotificationTypeSettingsDTO> typeSettings = new ArrayList<NotificationTypeSettingsDTO>();
            for (final Map.Entry<UserNotificationType, BooleanProperties> entry : productNotifications.entries()) {
                final UserNotificationType type = entry.getKey();
                // user.isOperator() is passed as defaultFalse, so a first-time operator form
                // starts with every channel off and a member form starts from the product
                // defaults.
                final NotificationTypeSettingsDTO settingsDTO = createTypeSettingsDTO(type, entry.getValue(), user.isOperator());
                typeSettings.add(settingsDTO);
            }
            dto.setNotificationTypeSettings(typeSettings);
            dto.setFwdMessageToEmail(isForwardEnabledByDefault(products));
        } else {
            // User already has settings
            dto = conversionHandler.convert(UserNotificationSettingsDTO.class, settings);

            // Merging the stored entries with the surviving product entries removes types that are
            // no longer permitted, adjusts channels, and appends newly permitted types.
            applySettingsFromProducts(productNotifications, dto.getNotificationTypeSettings(), user.isOperator());

            // A stored forward flag is forced off when the product no longer allows forwarding, so
            // the form cannot show an option the user cannot use.
            if (!data.isForwardAllowed()) {
                dto.setFwdMessageToEmail(false);
            }
        }
        // Sorted with the interface's comparator, since user types can come from several enums.
        dto.getNotificationTypeSettings().sort(Comparator.comparing(NotificationTypeSettingsDTO::getType, INotificationType.COMPARATOR));

        // Account notification settings
        List<AccountNotificationSettingsDTO> accountNotificationSettings = null;
        // Restricted operators get a null account settings list, which matches
        // appendAccountSettingsValidations rejecting any account settings from them.
        if (!user.isRestrictedOperator()) {
            final List<AccountType> userAccounts = accountTypeService.list(user);
            accountNotificationSettings = new ArrayList<>(userAccounts.size());
            final Set<UserAccountNotificationSettings> existingAccountSettings = settings == null ? Collections.emptySet() : settings.getAccountNotificationSettings();
            // The stored settings are keyed by account type. Each account listed for the user gets
            // its stored row, or a new unsaved row holding only the account type, so the form
            // shows every account even if nothing was saved for it.
            final Map<UserAccountType, UserAccountNotificationSettings> byAccount = existingAccountSettings.stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
            for (final AccountType account : userAccounts) {
                UserAccountNotificationSettings accountSettings = byAccount.get(account);
                if (accountSettings == null) {
                    accountSettings = new UserAccountNotificationSettings();
                    accountSettings.setAccountType((UserAccountType) account);
                }
                accountNotificationSettings.add(conversionHandler.convert(AccountNotificationSettingsDTO.class, accountSettings));
            }
        }
        dto.setAccountNotificationSettings(accountNotificationSettings);

        // Complete top level data
        data.setNotificationSettings(dto);
        return data;
    }

    /**
     * Decides whether an admin type appears on the settings form. Types without options defer to
     * isAllowedNotificationType. Option-based types appear when data holds at least one option of
     * the matching kind. The vouchers-about-to-expire and import-registration types never appear,
     * because getTypeBasedOnSetting stores their choice under the expired-vouchers and
     * registration types. A type with no case here throws IllegalArgumentException.
     */
    private boolean isAllowedNotificationSettingForType(final AdminNotificationType type, final AdminNotificationSettingsData data, final User user) {
        switch (type) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
            case NETWORK_CREATED:
            case USER_ALERT:
            case SYSTEM_ALERT:
                return isAllowedNotificationType(type, user, null);
            case PAYMENT_PERFORMED:
                return CollectionHelper.isNotEmpty(data.getPayments());
            case PAYMENT_AWAITING_AUTHORIZATION:
                return CollectionHelper.isNotEmpty(data.getNewPendingPayments());
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                return CollectionHelper.isNotEmpty(data.getExternalPayments());
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                return false;
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return CollectionHelper.isNotEmpty(data.getVoucherConfigurations());
            case USER_REGISTRATION:
                return CollectionHelper.isNotEmpty(data.getNewUsers());
            case USER_IMPORT_REGISTRATION:
                return false;
        }
        throw new IllegalArgumentException("Unknown admin notification type: " + type);
    }

    /**
     * Indicates if the given notification type is allowed for the user
     */
    private boolean isAllowedNotificationType(BasicUser user, final UserNotificationType type, final SimpleEntity entity) {
        // Does this role have the notification?
        if (!isValidForUser(type, user)) {
            return false;
        }
        final SessionData loggedSessionData = getSessionData();
        if (user.equals(loggedSessionData.getLoggedBasicUser())) {
            return doHasPermission(loggedSessionData, type, entity);
        }

        final SessionData runAs = new DirectUserSessionData(user, loggedSessionData);
        return invokerHandler.runAs(runAs, () -> doHasPermission(runAs, type, entity));
    }

    /**
     * Forwarding requires MY_MESSAGES_VIEW, plus a member forward operation that is set and not
     * DISABLED. Any other operation value enables it.
     */
    private boolean isForwardEnabled(final BasicUser user) {
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        if (!accessor.product().hasPermission(Permission.MY_MESSAGES_VIEW)) {
            return false;
        }
        final MyMessagesForwardOperation operation = accessor.member().getFwdMessageToEmail();
        if (operation == null || operation == MyMessagesForwardOperation.DISABLED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only ENABLED_AND_DEFAULT turns forwarding on by default; a null operation or any other value
     * means off.
     */
    private boolean isForwardEnabledByDefault(final ProductsAccessor products) {
        if (MyMessagesForwardOperation.ENABLED_AND_DEFAULT == products.member().getFwdMessageToEmail()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Indicates whether the given user can receive the given notification type. The user must have the notification's role
     */
    private boolean isValidForUser(final UserNotificationType type, final BasicUser user) {
        // Check propagation to operators

        if (user.isOperator() && type.getPropagation() == OperatorNotificationPropagation.OWNER_ONLY) {
            return false;
        }

        return PermissionHelper.hasRole(user, type.getRole());
    }

    /**
     * Removes the settings of the given admin notification type
     */
    private void removeAdminNotificationValuesByType(final AdminNotificationSettingsDTO settingsDTO, final AdminNotificationType type) {
        // The three voucher types share one configuration set, so removing any of them clears it
        // for all three. Types with no option set, such as APPLICATION_ERROR or
        // USER_IMPORT_REGISTRATION, leave the DTO unchanged.
        switch (type) {
            case PAYMENT_PERFORMED:
                settingsDTO.setPayments(Collections.emptySet());
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                settingsDTO.setAuthorizablePayments(Collections.emptySet());
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                settingsDTO.setExternalPaymentsFailed(Collections.emptySet());
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                settingsDTO.setExternalPaymentsExpired(Collections.emptySet());
                break;
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                settingsDTO.setVoucherConfigurations(Collections.emptySet());
                break;
            case USER_REGISTRATION:
                settingsDTO.setUserGroups(Collections.emptySet());
                break;
            case USER_ALERT:
                settingsDTO.setUserAlerts(Collections.emptySet());
                break;
            case SYSTEM_ALERT:
                settingsDTO.setSystemAlerts(Collections.emptySet());
                break;
        }
    }

    /**
     * The user is always required. Account settings are validated only for user DTOs that resolve
     * to a user and carry at least one account entry. Those entries go through the same rules as
     * appendAccountSettingsValidations. The DTO is then checked against the assembled validator
     * through the inherited validate method.
     */
    private void validate(NotificationSettingsDTO dto) {
        final Validator validator = new Validator();
        validator.property(UserNotificationSettingsDTO.USER, UsersKeys.Users.USER).required();

        if (dto instanceof UserNotificationSettingsDTO) {
            final UserNotificationSettingsDTO userDTO = (UserNotificationSettingsDTO) dto;
            final BasicUser user = conversionHandler.convert(BasicUser.class, userDTO.getUser());
            if (user != null && CollectionHelper.isNotEmpty(userDTO.getAccountNotificationSettings())) {
                // Validate the payment amounts
                final Property accountSettings = validator.property(UserNotificationSettingsDTO.ACCOUNT_NOTIFICATION_SETTINGS, MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT);
                appendAccountSettingsValidations(user, accountSettings);
            }
        }

        validate(validator, dto);
    }
}
