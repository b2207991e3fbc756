/*
 * Creates, renders, stores and pushes notifications for users and for administrators. A user
 * notification enters through the public notify, which builds a UserNotification and passes it to
 * the private notify; that method stamps the date and recipients and renders the SMS, subject and
 * HTML texts in the recipient's own session. It then resolves who should get a copy: the
 * destination, its owner and operators, or a custom handler chosen by type. It copies the rendered
 * texts into a notification for each enabled recipient, then persists it and publishes a push. An
 * admin notification enters through notifyWithSkip, which queries the ids of administrators whose
 * settings turn on internal notification for the type and entity, filters them by network and
 * duplicates, and reuses the same private notify. The customHandlers map filled in initialize must
 * exist before any user notification with CUSTOM propagation is sent.
 */
package org.alnovel.impl.utils.notifications;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QAdminNotification;
import org.alnovel.entities.messaging.QAdminNotificationSettings;
import org.alnovel.entities.messaging.QAdminNotificationTypeSettings;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.messaging.UserNotification;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.messaging.NotificationProcessingPollingTask;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.AccountNotificationCategory;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.OperatorNotificationPropagation;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotificationHandlerImpl extends BaseNetworkedHandlerImpl implements NotificationHandlerImplementor {

    /**
     * Per-notification state used while spreading a user notification to its recipients. The
     * propagation is fixed in the constructor: a PAYMENT_RECEIVED notification addressed to an
     * operator goes only to that operator, not to the owner or other operators that the type's own
     * propagation would add.
     */
    private static class UserNotificationContext {
        private final BasicUser destination;
        private final UserNotification notification;
        private OperatorNotificationPropagation propagation;
        private final NotificationURL url;

        public UserNotificationContext(final BasicUser destination, final UserNotification notification, final NotificationURL url) {
            this.destination = destination;
            this.notification = notification;
            this.url = url;
            if (notification.getType() == AccountNotificationType.PAYMENT_RECEIVED && destination.isOperator()) {
                propagation = OperatorNotificationPropagation.DESTINATION_ONLY;
            } else {
                propagation = notification.getType().getPropagation();
            }
        }

        /**
         * Unchecked cast where the caller picks U, so a wrong choice fails with ClassCastException
         * at the caller's assignment rather than here.
         */
        public <U extends BasicUser> U getDestination() {
            return (U) destination;
        }

        /**
         * Yields null when there is no URL. The custom handlers cast this result to BasePayment,
         * so any type mapped to them must be sent with a URL whose entity is a payment.
         */
        public <E extends SimpleEntity> E getEntity() {
            return (E) (url == null ? null : url.getEntity());
        }

        public UserNotification getNotification() {
            return notification;
        }

        public OperatorNotificationPropagation getPropagation() {
            return propagation;
        }

        public UserNotificationType getType() {
            return notification.getType();
        }

        public NotificationURL getUrl() {
            return url;
        }
    }

    /**
     * Interfaces the proxy returned by user() implements. The first one is the type that user()
     * casts the proxy to, so it has to stay in this array.
     */
    private static final Class<?>[] USER_INTERFACES = { UserNotificationsHandlerAccessor.class, //
            AccountNotificationsHandler.class, //
            MarketplaceBuyerNotificationsHandler.class, //
            MarketplaceSellerNotificationsHandler.class, //
            BrokeringNotificationsHandler.class, //
            FeedbackAndReferenceNotificationsHandler.class, //
            PersonalNotificationsHandler.class //
    };

    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private NotificationSettingsServiceLocal settingsService;
    @Autowired
    private AdminNotificationsHandler adminNotificationsHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private NetworkPathRegistry networkPathRegistry;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private NotificationServiceLocal notificationService;
    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;
    @Autowired
    private OperatorServiceLocal operatorService;
    /**
     * Maps each notification type with CUSTOM propagation to the function that lists its
     * recipients. resolveUsersToNotify calls the entry without a null check, which is why
     * initialize refuses to finish while a CUSTOM type has no entry.
     */
    private Map<UserNotificationType, Function<UserNotificationContext, CloseableIterator<BasicUser>>> customHandlers;

    @Override
    public AdminNotificationsHandler admin() {
        return adminNotificationsHandler;
    }

    @PostConstruct
    public void initialize() {
        customHandlers = new HashMap<>();
        // Lists the users who may authorize the destination's payment for its transfer type. Once
        // the payment has at least one authorization, it drops whoever performed the latest one,
        // and also any null element. Example: a payment already authorized by operator A notifies
        // every possible authorizer except A; before any authorization the list is left
        // unfiltered.
        Function<UserNotificationContext, CloseableIterator<BasicUser>> operatorAuthorizers = context -> {
            BasePayment payment = (BasePayment) context.getEntity();
            PaymentTransferType paymentType = (PaymentTransferType) payment.getType();
            TransactionAuthorization lastAuth = CollectionHelper.last(payment.getAuthorizations());
            CloseableIterator<BasicUser> result = operatorService.iteratePossibleAuthorizers(context.getDestination(), paymentType);
            if (lastAuth != null) {
                result = CloseableIteratorHelper.filtered(result, u -> u != null && !u.equals(lastAuth.getBy()));
            }
            return result;
        };
        // Same recipients as operatorAuthorizers, with the destination placed first unless it made
        // the latest authorization itself. This is used for outcome notifications, so the operator
        // who started the payment also hears the result.
        Function<UserNotificationContext, CloseableIterator<BasicUser>> operatorAuthorizersIncludingDestination = context -> {
            BasePayment payment = (BasePayment) context.getEntity();
            TransactionAuthorization lastAuth = CollectionHelper.last(payment.getAuthorizations());
            // Include the destination, if, and only if it didn't perform the last authorization
            CloseableIterator<BasicUser> initial = CloseableIteratorHelper.empty();
            if (lastAuth == null || !context.getDestination().equals(lastAuth.getBy())) {
                initial = CloseableIteratorHelper.singleton(context.getDestination());
            }
            return CloseableIteratorHelper.chained(initial, operatorAuthorizers.apply(context));
        };
        customHandlers.put(AccountNotificationType.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION, operatorAuthorizers);
        customHandlers.put(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED, operatorAuthorizersIncludingDestination);
        customHandlers.put(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING, operatorAuthorizersIncludingDestination);
        customHandlers.put(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_CANCELED, operatorAuthorizersIncludingDestination);
        customHandlers.put(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_DENIED, operatorAuthorizersIncludingDestination);
        customHandlers.put(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED, operatorAuthorizersIncludingDestination);

        // Sanity check: all custom mappings should have a handler
        List<UserNotificationType> customNoMapping = UserNotificationMapping.list().stream()
                .filter(t -> t.getPropagation() == OperatorNotificationPropagation.CUSTOM).filter(t -> !customHandlers.containsKey(t)).collect(Collectors.toList());
        // The exception leaves @PostConstruct, so bean creation fails at startup instead of at the
        // first notification of an unmapped type.
        if (!customNoMapping.isEmpty()) {
            throw new IllegalStateException(new StringBuilder("The following custom notification types have no mapping: ").append(customNoMapping).toString());
        }
    }

    /**
     * Entry point for user notifications. The arguments fill the type's message templates. Passing
     * scheduleAwake as true wakes the processing task once per call, after every recipient's copy
     * has been stored.
     */
    @Override
    public void notify(final BasicUser user, final UserNotificationType type, final NotificationURL url, final User relatedUser, final Object... arguments) {
        final UserNotification notification = new UserNotification();
        notification.setType(type);
        notify(user, notification, url, relatedUser, true, arguments);
    }

    /**
     * Builds a new proxy on each call. Every method invoked on it is dispatched by an invocation
     * handler bound to this user, this handler and the translation handler.
     */
    @Override
    public UserNotificationsHandlerAccessor user(final BasicUser user) {
        return (UserNotificationsHandlerAccessor) createProxy(USER_INTERFACES, new NotificationsHandlerAccessorInvocationHandlerImpl(user, this, translationHandler));
    }

    /**
     * Returns an empty string for a null transaction or a blank description, so a message can
     * append the result without checking for it first.
     */
    @Override
    public String withDescription(final Transaction transaction) {
        if (transaction == null || StringHelper.isBlank(transaction.getDescription())) {
            return "";
        }
        return message(MessagingKeys.Notifications.WITH_DESCRIPTION, transaction.getDescription());
    }

    /**
     * Decides whether an administrator may see a notification about an entity. An administrator
     * whose network is disabled is always rejected. For classes the registry marks as showing
     * globals, the check fails only when both networks are set and differ. For other classes,
     * error logs always pass for global administrators, and anything else needs equal networks or
     * both null. Example: an admin in network N1 and an entity with no network passes in the first
     * branch but fails in the second.
     */
    protected boolean networkCheck(final User admin, final NetworkedEntity entity) {
        final Network adminNetwork = admin.getNetwork();
        final Network entityNetwork = entity.getNetwork();
        final Class<?> entityClass = entity.getClass();
        if (adminNetwork != null && !adminNetwork.isEnabled()) {
            return false;
        }
        if (networkPathRegistry.showGlobals(entityClass)) {
            // Show for global and administrators of the same network
            if (adminNetwork != null && entityNetwork != null && !entityNetwork.equals(adminNetwork)) {
                return false;
            }
        } else {
            // Admin is global, and needs to be notified on this thing that
            // belongs to a network and is not configured to consider globals
            if (entity instanceof ErrorLog && admin.isGlobal()) {
                return true;
            }
            // Admin belongs to a non global network, and needs to be notified on the same network
            if (!ObjectHelper.equalsOrBothNull(adminNetwork, entityNetwork)) {
                return false;
            }
        }
        return true;
    }

    private Object createProxy(final Class<?>[] interfaces, final InvocationHandler handler) {
        // Proxy.newProxyInstance needs the interfaces to be visible from the class loader it is
        // given; here that is the current thread's context loader.
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), interfaces, handler);
    }

    /**
     * Builds the query for administrators whose settings for this type turn on internal
     * notifications, then narrows it by the entity in a type-specific way. Each branch casts
     * filterBy to the class that type expects, so the caller must pass the matching entity or get
     * a ClassCastException. A null filterBy is rejected at the start.
     */
    private DBQuery<?> getQueryFor(final NetworkedEntity filterBy, AdminNotificationType type) {
        if (filterBy == null) {
            throw new IllegalArgumentException("Can't filter by null in an admin notification settings");
        }
        final QAdminNotificationSettings ns = QAdminNotificationSettings.adminNotificationSettings;
        final QAdminNotificationTypeSettings nts = QAdminNotificationTypeSettings.adminNotificationTypeSettings;
        // The type is first remapped through the settings service, and both the where clause and
        // the switch below use the remapped value, not the one passed in.
        type = settingsService.getTypeBasedOnSetting(type);
        final QUser u = QUser.user;
        final DBQuery<?> query = rawEntityManagerHandler.from(ns)//
                .innerJoin(ns.user(), u._super)// 
                .innerJoin(nts).on(ns.eq(nts.notificationSettings()))//
                .where(nts.type.eq(type), nts.notifyByInternal.isTrue());
        switch (type) {
            // Application errors go to global admin groups. If the error has a network, they also
            // go to groups of that network and to groups whose managed networks contain it.
            case APPLICATION_ERROR:
                final Network network = ((ErrorLog) filterBy).getNetwork();
                final QAdminGroup ag = QAdminGroup.adminGroup;
                BooleanExpression adminCondition = ag.adminType.eq(AdminGroupType.GLOBAL);
                if (network != null) {
                    final DBQuery<?> subQuery = rawEntityManagerHandler.subQuery(ag).where(ag.eq(u.group()), ag.managedNetworks.contains(network));
                    adminCondition = adminCondition.or(ag.network().eq(network)).or(subQuery.exists());
                }
                query.innerJoin(u.group(), ag._super).where(adminCondition);
                break;
            // No extra condition, so every administrator with internal notifications on for this
            // type is a candidate.
            case AD_PENDING_AUTHORIZATION:
                break;
            // New networks are reported to global admin groups. When the network records the group
            // that registered it, they are also reported to that group.
            case NETWORK_CREATED:
                final Network network1 = (Network) filterBy;
                final QAdminGroup ag1 = QAdminGroup.adminGroup;
                final BooleanExpression isGlobal = ag1.adminType.eq(AdminGroupType.GLOBAL);
                final DBQuery<?> subQuery = subQuery(ag1).where(ag1.eq(u.group()),
                        network1.getRegisteredByGroup() == null ? isGlobal : isGlobal.or(u.group().eq(network1.getRegisteredByGroup())));
                query.where(subQuery.exists());
                break;
            // Transaction-based types match when the relevant collection in the admin's settings
            // contains the transaction's type.
            case PAYMENT_PERFORMED:
                query.where(ns.payments.contains(((Transaction) filterBy).getType()));
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                query.where(ns.authorizablePayments.contains(((Transaction) filterBy).getType()));
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                query.where(ns.externalPaymentsFailed.contains(((Transaction) filterBy).getType()));
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                query.where(ns.externalPaymentsExpired.contains(((Transaction) filterBy).getType()));
                break;
            case GENERATED_VOUCHERS_EXPIRED:
                query.where(ns.voucherConfigurations.contains(((Voucher) filterBy).getConfiguration()));
                break;
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                query.where(ns.voucherConfigurationsBuying.contains(((VoucherType) filterBy).getConfiguration()));
                break;
            case USER_REGISTRATION:
                query.where(ns.userGroups.contains((Group) filterBy));
                break;
            case USER_ALERT:
                query.where(ns.userAlerts.contains(((UserAlert) filterBy).getType()));
                break;
            case SYSTEM_ALERT:
                query.where(ns.systemAlerts.contains(((SystemAlert) filterBy).getType()));
                break;
            // Any remapped type not listed above fails fast rather than notifying an unfiltered
            // set of administrators.
            default:
                throw new IllegalArgumentException(new StringBuilder("Unknown admin notification type: ").append(type).toString());
        }
        return query;
    }

    /**
     * Renders the type's text key as HTML in the given language, then fills in profile-field
     * variables through the resolver.
     */
    private String htmlText(final Notification notification, final Language language, final Object[] processedArgs, final Function<String, String> variablesResolver) {
        String text = message(MessageFormat.HTML, language, notification.getType().getKeyForText(), processedArgs);
        text = StringHelper.replaceVariables(text, variablesResolver);
        return text;
    }

    /**
     * Selects only user ids. notifyWithSkip loads each User one at a time while it processes the
     * batch.
     */
    private CloseableIterator<Long> iteratorFor(final NetworkedEntity filterBy, final AdminNotificationType type) {
        return getQueryFor(filterBy, type).iterate(QAdminNotificationTypeSettings.adminNotificationTypeSettings.notificationSettings().user().id);
    }

    /**
     * The text of the type's own message key, with its arguments and variables filled in, is then
     * placed inside the general notification subject template.
     */
    private String mailSubject(final Notification notification, final Language language, final Object[] processedArgs, final Function<String, String> variablesResolver) {
        String text = message(language, notification.getType().getMessageKey(), processedArgs);
        text = StringHelper.replaceVariables(text, variablesResolver);
        return message(language, ContentManagementKeys.Emails.NOTIFICATION_SUBJECT, text);
    }

    /**
     * Builds the push payload while running as the notification's recipient, so the converted VO
     * and the notification status describe that user. It is only called through the supplier
     * handed to publish.
     */
    private NewNotificationPushNotificationData newNotificationData(Notification notification) {
        SessionData runAs = new DirectUserSessionData(notification.getUser(), getSessionData());
        return invokerHandler.runAs(runAs, () -> {
            NewNotificationPushNotificationData data = new NewNotificationPushNotificationData();
            data.setNotification(conversionHandler.convert(NotificationVO.class, notification));
            data.setNotificationsStatus(notificationService.getNotificationsStatus());
            return data;
        });
    }

    private void notify(final BasicUser user, final Notification notification, final NotificationURL url, final User relatedUser, final boolean scheduleAwake, final Object... arguments) {
        // The user must be set before setNotificationData, because that method reads it to build
        // the run-as session and the profile-variable resolver.
        notification.setDate(DateHelper.now());
        notification.setUser(user);
        notification.setRelatedUser(relatedUser);
        // Texts are rendered once, for the addressed user. When a user notification is propagated,
        // operators and owners get copies of these same texts rather than a new rendering.
        setNotificationData(notification, arguments);
        // Without a URL, the location and entity id stay unset. Custom propagation handlers also
        // have no entity in that case.
        if (url != null) {
            notification.setLocation(url.getLocation());
            notification.setEntityId(SimpleEntity.getId(url.getEntity()));
        }
        if (notification instanceof UserNotification) {
            persistAndPropagate(new UserNotificationContext(user, (UserNotification) notification, url));
        } else {
            persistAndSendPush(user, notification, url);
        }
        // The admin path passes false here and wakes the task once after its whole batch.
        if (scheduleAwake) {
            pollingTaskHandler.scheduleAwake(NotificationProcessingPollingTask.class);
        }
    }

    /**
     * Looks for an admin notification of type PAYMENT_AWAITING_AUTHORIZATION for this
     * administrator whose entity id is the transaction's id. Users that are not administrators
     * always get false.
     */
    private boolean paymentAwaitingAuthorizatonNotificationExists(final User user, final Transaction transaction) {
        // Only administrators are checked for an existing notification
        if (!user.isAdmin()) {
            return false;
        }
        final QAdminNotification an = QAdminNotification.adminNotification;
        return from(an).where(an.user().eq(user), an.entityId.eq(transaction.getId()), an.type.eq(AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION)).hasResults();
    }

    /**
     * The original notification is never persisted itself; it serves only as a template. Each
     * resolved recipient, the destination included, must pass the settings check for this type and
     * entity. A recipient who passes gets a fresh notification with copied date, related user,
     * location, entity id and texts, so each recipient gets its own stored record.
     */
    private void persistAndPropagate(final UserNotificationContext context) {
        UserNotificationType type = context.getType();
        SimpleEntity entity = context.getEntity();
        NotificationURL url = context.getUrl();
        final UserNotification original = context.getNotification();
        processBatch(resolveUsersToNotify(context), u -> {
            if (notificationSettingsService.isEnabled(type, u, entity)) {
                final UserNotification notif = new UserNotification();
                notif.setDate(original.getDate());
                notif.setUser(u);
                notif.setRelatedUser(original.getRelatedUser());
                notif.setType(type);
                notif.setLocation(original.getLocation());
                notif.setEntityId(original.getEntityId());
                notif.setHtmlText(original.getHtmlText());
                notif.setSms(original.getSms());
                notif.setMailSubject(original.getMailSubject());
                persistAndSendPush(u, notif, url);
            }
        });
    }

    /**
     * Last step shared by user and admin notifications. The user-specific skip check runs only
     * when the type is a UserNotificationType. The push payload is passed as a supplier, so
     * newNotificationData runs only if publish invokes it.
     */
    private void persistAndSendPush(BasicUser user, Notification notification, NotificationURL url) {
        // Check if user is restricted operator and only user-owned notifications need
        // to be sent to him
        UserNotificationType userType = ObjectHelper.ifType(notification.getType(), UserNotificationType.class);
        if (userType != null && shouldSkipUser(userType, user, url)) {
            return;
        }
        persist(notification);
        PushNotificationEventContext<NewNotificationPushNotificationData> context = PushNotificationEventContext.user(PushNotificationEventType.NEW_NOTIFICATION, user.getId());
        pushNotificationHandler.publish(context, () -> newNotificationData(notification));
    }

    /**
     * Returns the value to use for SMS first and the value for email and HTML second. Entities
     * that support data translation are wrapped in a translation proxy first. Users become a short
     * formatted name cut to 25 characters for SMS, while the user object itself is kept for email.
     * For LIMIT_CHANGE, the argument at index 1 becomes the 'unlimited' message in both forms when
     * it is null or an amount-less CurrencyAmount. Example: arguments (account, null) give
     * (account, unlimited).
     */
    private Pair<Object, Object> processArgument(final Object _arg, final int i, final Notification notification, final FormatterImpl formatter) {
        Object arg = _arg;
        if (arg instanceof ProcessableForDataTranslation) {
            arg = DataTranslationProxy.proxy((ProcessableForDataTranslation) arg, dataTranslationHandler);
        }
        if (arg instanceof BasicUser) {
            final String str = StringUtils.left(formatter.formatShort((BasicUser) arg), 25);
            return Pair.create(str, arg);
        }
        // Special handling for the limit change notifications
        else if (notification.getType().equals(AccountNotificationType.LIMIT_CHANGE) && i == 1 && (arg == null || (arg instanceof CurrencyAmount && ((CurrencyAmount) arg).getAmount() == null))) {
            // message uses the current session, which setNotificationData has switched to the
            // recipient, so this text is in the recipient's language.
            final String repl = message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
            return Pair.create(repl, repl);
        } else {
            return Pair.create(arg, arg);
        }
    }

    /**
     * A CUSTOM propagation returns only what its handler lists, so the destination is not added
     * automatically. Otherwise the order is the destination, then the owner when the destination
     * is an operator, then the operators the operator service picks. Owner and operators are added
     * only when propagation is not DESTINATION_ONLY and the owner's product grants
     * MY_OPERATORS_ENABLE. Example: a PAYMENT_RECEIVED notification to an operator resolves to
     * that operator alone.
     */
    private CloseableIterator<BasicUser> resolveUsersToNotify(UserNotificationContext context) {
        final UserNotificationType type = context.getType();
        final OperatorNotificationPropagation propagation = context.getPropagation();
        if (propagation == OperatorNotificationPropagation.CUSTOM) {
            return customHandlers.get(type).apply(context);
        }
        final BasicUser destination = context.getDestination();
        CloseableIterator<BasicUser> initial = CloseableIteratorHelper.singleton(destination);
        CloseableIterator<BasicUser> owner = CloseableIteratorHelper.empty();
        CloseableIterator<Operator> operators = CloseableIteratorHelper.empty();
        if (propagation != OperatorNotificationPropagation.DESTINATION_ONLY) {
            // Products are read for destination.getUser(), the same user added below as owner when
            // the destination is an operator, so an operator's permission comes from that user.
            final ProductsAccessor products = productsHandler.getAccessor(destination.getUser());
            boolean hasOperators = products.product().hasPermission(Permission.MY_OPERATORS_ENABLE);
            if (hasOperators) {
                if (destination.isOperator()) {
                    owner = CloseableIteratorHelper.singleton(destination.getUser());
                }
                // Every propagation other than ALL_OPERATORS asks the operator service for aliases
                // only.
                boolean aliasesOnly = propagation != OperatorNotificationPropagation.ALL_OPERATORS;
                operators = operatorService.iterateOperatorsToNotify(destination, type, aliasesOnly);
            }
        }
        return CloseableIteratorHelper.chained(initial, owner, operators);
    }

    /**
     * Renders the SMS text, mail subject and HTML body and stores them on the notification.
     * Rendering runs as a direct session of the recipient that ignores urgent situations, so the
     * formatter, configuration and language are the recipient's. With no arguments, both processed
     * arrays stay empty and the templates are formatted without values.
     */
    private void setNotificationData(Notification notification, Object... args) {
        final BasicUser user = notification.getUser();
        final SessionData runAs = SessionDataFactory.direct(SimpleUserPrincipal.username(user)).ignoreAllUrgentSituations().build();
        invokerHandler.runAs(runAs, () -> {
            final SessionData sessionData = getSessionData();
            final ConfigurationAccessor configuration = sessionData.getConfiguration();
            final FormatterImpl formatter = getFormatter(configuration);
            final Language language = configuration.getLanguage();
            Object[] processedArgsForSms = ArrayUtils.EMPTY_OBJECT_ARRAY;
            Object[] processedArgsForEmail = ArrayUtils.EMPTY_OBJECT_ARRAY;
            if (CollectionHelper.isNotEmpty(args)) {
                processedArgsForSms = new Object[args.length];
                processedArgsForEmail = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Each argument is processed once, and its two forms go to the same index of
                    // the SMS array and the email array, so template placeholders line up in both.
                    Pair<Object, Object> processed = processArgument(args[i], i, notification, formatter);
                    processedArgsForSms[i] = processed.getFirst();
                    processedArgsForEmail[i] = processed.getSecond();
                }
            }
            final Function<String, String> variablesResolver = profileFieldHandler.getProfileFieldsFunction(user);
            final String smsText = smsText(notification, language, processedArgsForSms, variablesResolver);
            notification.setSms(smsText);
            final String subject = mailSubject(notification, language, processedArgsForEmail, variablesResolver);
            notification.setMailSubject(subject);
            final String body = htmlText(notification, language, processedArgsForEmail, variablesResolver);
            notification.setHtmlText(body);
            // runAs expects a value-returning callable, so null is returned after the texts are
            // stored on the notification.
            return null;
        });
    }

    /**
     * Returns true when this administrator should get nothing. The network check and the settings
     * service's allowed-type check run first, for every type. After that, awaiting-authorization
     * payments are skipped if a notification for the same transaction already exists. User alerts
     * are skipped if the administrator's accessible user groups do not include the group of the
     * user the alert concerns.
     */
    private boolean shouldSkipAdmin(final AdminNotificationType type, final User user, final NetworkedEntity filterBy) {
        if (!networkCheck(user, filterBy) || !settingsService.isAllowedNotificationType(type, user, filterBy)) {
            return true;
        }
        // Check for duplicated notifications
        switch (type) {
            case PAYMENT_AWAITING_AUTHORIZATION:
                if (paymentAwaitingAuthorizatonNotificationExists(user, (Transaction) filterBy)) {
                    return true;
                }
                break;
            case USER_ALERT:
                // Check if administrator has manage access to the user which the user alert is about
                if (!groupsHandler.getAccessibleUserGroups(user).contains(((UserAlert) filterBy).getUser().getGroup())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Restricted operators never get OWNER_ONLY types. For transaction notifications, the account
     * checked depends on the category: performed transactions use the from account, received ones
     * use the to account, and any other category checks no account. The amount check applies only
     * to user accounts, and it skips the user when the transaction amount is outside the user's
     * configured range for that account type.
     */
    private boolean shouldSkipUser(UserNotificationType type, BasicUser user, NotificationURL url) {
        if (user.isRestrictedOperator() && type.getPropagation() == OperatorNotificationPropagation.OWNER_ONLY) {
            return true;
        }
        SimpleEntity entity = url == null ? null : url.getEntity();
        // Check payment amount
        if (entity instanceof Trans && type instanceof AccountNotificationType) {
            // Check that the notified account is user's one
            AccountNotificationType accountType = (AccountNotificationType) type;
            boolean isPerformed = accountType.getCategory() == AccountNotificationCategory.PERFORMED_TRANSACTION;
            boolean isReceived = accountType.getCategory() == AccountNotificationCategory.RECEIVED_TRANSACTION;
            Trans trans = (Trans) entity;
            Account account = isPerformed ? trans.getFrom() : isReceived ? trans.getTo() : null;
            if (account instanceof UserAccount) {
                UserAccountType userType = (UserAccountType) account.getType();
                if (!notificationSettingsService.isPaymentAmountInRange(user, userType, trans.getAmount())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renders the plain-text SMS template, fills in variables, turns each <br> into a newline and
     * trims the result.
     */
    private String smsText(final Notification notification, final Language language, final Object[] processedArgsForSms, final Function<String, String> variablesResolver) {
        String text = message(MessageFormat.PLAIN, language, notification.getType().getKeyForSms(), processedArgsForSms);
        text = StringHelper.replaceVariables(text, variablesResolver);
        text = StringHelper.replace(text, "<br>", "\n");
        text = StringHelper.trim(text);
        return text;
    }

    /**
     * Admin notification that sends both email and SMS.
     */
    void notify(final AdminNotificationType type, final NetworkedEntity filterBy, final NotificationURL url, final User relatedUser, final Object... arguments) {
        notifyWithSkip(type, filterBy, url, relatedUser, false, false, arguments);
    }

    /**
     * The id iterator is closed by try-with-resources even if the batch throws. The system session
     * is entered only when at least one candidate exists. Each id is loaded, checked by
     * shouldSkipAdmin, then turned into a new AdminNotification carrying the skip flags. It goes
     * through the private notify with scheduleAwake false, so the processing task is woken once
     * after the whole batch.
     */
    void notifyWithSkip(final AdminNotificationType type, final NetworkedEntity filterBy, final NotificationURL url, final User relatedUser,
            final boolean skipEmail, final boolean skipSms, final Object... arguments) {
        try (final CloseableIterator<Long> it = iteratorFor(filterBy, type)) {
            if (it.hasNext()) {
                invokerHandler.runAs(SessionDataFactory.system(), () -> {
                    processBatch(it, id -> {
                        final User user = rawEntityManagerHandler.find(User.class, id);
                        if (shouldSkipAdmin(type, user, filterBy)) {
                            return;
                        }
                        final org.alnovel.entities.messaging.AdminNotification notification = new org.alnovel.entities.messaging.AdminNotification();
                        notification.setSkipEmail(skipEmail);
                        notification.setSkipSms(skipSms);
                        notification.setType(type);
                        notify(user, notification, url, relatedUser, false, arguments);
                    });
                    pollingTaskHandler.scheduleAwake(NotificationProcessingPollingTask.class);
                    return null;
                });
            }
        }
    }

}
