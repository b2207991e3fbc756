/*
 * Runs the approval workflow for payments that need authorization before they complete. It decides
 * a payment's initial authorization type and level, records authorize, deny, cancel and expire
 * decisions, and notifies operators, members, brokers and admins. Public entry points validate the
 * input and check the confirmation password, then hand off to doAuthorize or
 * doNegateAuthorization. Both fire the validated extension point, persist a
 * TransactionAuthorization record, update the payment's level or status, run the handlers
 * registered for the action, and fire the saved extension point. Levels advance through the
 * transfer type's ordered list until none remain, and then the payment becomes authorized.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.notifications.AccountNotificationsHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.ManageTransactionAuthorizationConfirmationField;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransactionAuthorizationServiceImpl extends BaseServiceImpl implements TransactionAuthorizationServiceLocal  {

    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;

    /**
     * Handlers that runHandlers invokes once a payment is fully authorized or is denied, canceled
     * or expired. They are keyed by action and by the class given at registration, and the class
     * is stored through a raw cast so one map can hold handlers for any BasePayment subclass.
     */
    private Map<Pair<AuthorizationAction, Class<Transaction>>, List<Consumer<Transaction>>> actionHandlers = new HashMap<>();
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private TransactionSearchHandler transactionSearchHandler;

    /**
     * Comments are optional here. The password is checked against the confirmation field for the
     * AUTHORIZED action before the pending state is checked. The returned data comes from the next
     * level as doAuthorize leaves it, which is null once the final level has been approved.
     */
    @Override
    public PaymentAuthorizationLevelData authorize(final TransactionAuthorizationDTO params) {
        validate(params, false);

        final BasePayment transaction = conversionHandler.convert(BasePayment.class, params.getTransaction());
        passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                .check(params.getConfirmationPassword(), ManageTransactionAuthorizationConfirmationField.confirmation(params.getTransaction(), AuthorizationAction.AUTHORIZED));

        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException();
        }
        User user = getLoggedUser();
        // An admin who already has any authorization record on this payment, whatever its action,
        // is refused. This stops one admin from approving two levels. Members and brokers are not
        // checked here.
        if (user != null && user.isAdmin() && CollectionHelper.isNotEmpty(transaction.getAuthorizations())) {
            for (TransactionAuthorization authorization : transaction.getAuthorizations()) {
                if (user.equals(authorization.getBy())) {
                    throw new IllegalActionException();
                }
            }
        }
        // Passing notify as true means that when levels remain, the authorizers of the new next
        // level are told about it.
        doAuthorize(transaction, params.getComments(), true);
        return conversionHandler.convert(PaymentAuthorizationLevelData.class, transaction.getNextAuthorizationLevel());
    }

    @Override
    public void authorizeFirstLevelIfNeeded(BasePayment transaction) throws FrameworkException {
        AuthorizationLevel authLevel = transaction.getNextAuthorizationLevel();
            if (authLevel == null) {
                return;
            }

        final SessionData sessionData = getSessionData();
        boolean authorize = false;
        // Admins use their manage roles (manage = true), not their view roles, to decide whether
        // they may approve the level.
        if (sessionData.isAdmin()) {
            // Only authorize if the first level is applicable to the admin's roles
            authorize = hasAuthorizationRoles(authLevel, true);
        } else {
            // Get the logged user
            final User loggedUser = sessionData.getLoggedUser();
            // Short-circuit if the call comes from system/network or guest
            if (loggedUser == null) {
                return;
            }
            // Verify that the first authorization level impersonates the user and he has the permission to authorize as the payer
            final boolean authorizeAsPayer = loggedUser.equals(transaction.getFromUser())
                    && authLevel.isPayer() && sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);

            // Verify that the first authorization level impersonates the user and he has the permission to authorize as the receiver
            final boolean authorizeAsReceiver = loggedUser.equals(transaction.getToUser())
                    && authLevel.isReceiver() && sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);

            // Verify that the logged user is a member broker and the authorization should be made from the broker side
            final boolean authorizeAsBroker = sessionData.isBrokerOf(transaction.getFromUser()) && authLevel.isBroker()
                    && sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE);
            // Any one of the three cases is enough. Each case needs both the matching level flag
            // and the permission. For example, the payer with MY_AUTHORIZED_PAYMENTS_AUTHORIZE on
            // a level where isPayer is true gets the level approved.
            authorize = authorizeAsPayer || authorizeAsReceiver || authorizeAsBroker;
        }
        if (authorize) {
            // The comments are null and notify is false, so no pending-authorization notification
            // goes out from here. The operator 'approved but still pending' notification in
            // doAuthorize does not check notify, so it can still be sent.
            doAuthorize(transaction, null, false);
        }
    }

    @Override
    public void cancel(final BasePayment payment, final String comments) {
        doNegateAuthorization(TransactionAuthorizationStatus.AUTHORIZATION_CANCELED, payment, comments);
    }

    @Override
    public void cancel(final TransactionAuthorizationDTO params) {
        // Unlike authorize, the payment is converted only after the password has been checked.
        validate(params, false);
        passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                .check(params.getConfirmationPassword(), ManageTransactionAuthorizationConfirmationField.confirmation(params.getTransaction(), AuthorizationAction.CANCELED));
        final BasePayment payment = conversionHandler.convert(BasePayment.class, params.getTransaction());
        cancel(payment, params.getComments());
    }

    /**
     * Cancels every pending-authorization payment made from the given account. It returns how many
     * payments the batch processed, narrowed to int.
     */
    @Override
    public int cancelAll(final UserAccount account) throws FrameworkException {
        final QBasePayment t = QBasePayment.basePayment;
        CloseableIterator<BasePayment> toCancel = ((DBQuery) from(t)
                .where(t.authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION), t.from().eq(account)))
                .iterate(t);
        // Each payment goes through the full cancel path with null comments, so reservation
        // return, handlers, notifications and re-indexing happen per payment.
        return (int) processBatch(toCancel, payment -> cancel(payment, null));
    }

    @Override
    public void deny(final TransactionAuthorizationDTO params) {
        // Deny is the only entry point that makes comments required.
        validate(params, true);
        passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                .check(params.getConfirmationPassword(), ManageTransactionAuthorizationConfirmationField.confirmation(params.getTransaction(), AuthorizationAction.DENIED));
        final BasePayment payment = conversionHandler.convert(BasePayment.class, params.getTransaction());
        doNegateAuthorization(TransactionAuthorizationStatus.AUTHORIZATION_DENIED, payment, params.getComments());
    }

    @Override
    public void expire(final BasePayment payment) {
        doNegateAuthorization(TransactionAuthorizationStatus.AUTHORIZATION_EXPIRED, payment, null);
    }

    @Override
    public Pair<TransactionAuthorizationType, AuthorizationLevel> initialAuthorization(final PaymentTransferType paymentType) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isRestrictedOperator()) {
            final OperatorGroup group = sessionData.getLoggedOperator().getGroup();
            final OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
            if (groupPaymentType != null && groupPaymentType.isRequiresAuthorization()) {
                return Pair.create(TransactionAuthorizationType.OPERATOR, null);
            }
        }
        final List<AuthorizationLevel> authorizationLevels = paymentType.getAuthorizationLevels();
        if (paymentType.isRequiresAuthorization() && !CollectionHelper.isEmpty(authorizationLevels)) {
            AuthorizationLevel authorizationLevel = CollectionHelper.first(authorizationLevels);
            return Pair.create(TransactionAuthorizationType.LEVEL, authorizationLevel);
        }
        return null;
    }

    @Override
    public List<AccountType> listAccountTypes(InternalAccountOwner owner) {
        final SessionData sessionData = getSessionData();
        LocateAccountOwnerResult locator = accountHandler.locate(owner);
        List<? extends AccountType> accountTypes = Collections.emptyList();

        if (sessionData.isSystem()) {
            accountTypes = owner == null ? accountTypeService.listAll() : accountTypeService.list(locator.getInternalAccountOwner());
        } else if (sessionData.isAdmin()) {
            if (locator.isEmpty()) {
                accountTypes = accountTypeService.listAll();
            } else {
                accountTypes = accountTypeService.list(locator.getInternalAccountOwner());
            }
            // The false flag selects view roles, so an admin sees account types where any level of
            // any outgoing payment transfer type lists one of those roles.
            accountTypes.removeIf(at -> !hasAuthorizationRoles(at, false));
        } else {
            if (locator.isEmpty()) {
                // With no owner given, a broker holding the view permission gets the user account
                // types that the broker product grants access to.
                accountTypes = sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW) ? sessionData.getProducts().broker().getUserAccountsAccess() : Collections.emptyList();
            } else if (locator.isUser()) {
                final User user = locator.getUser();
                if (sessionData.isBrokerOf(user)) {
                    accountTypes = sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW) ? accountTypeService.list(user) : Collections.emptyList();
                } else if (user.equals(sessionData.getLoggedUser())) {
                    if (sessionData.isRestrictedOperator()) {
                        final OperatorGroup group = sessionData.getLoggedOperator().getGroup();
                        // A restricted operator gets the group's account types with authorization
                        // directly, skipping the permission checks below.
                        return operatorGroupService.listAccountTypesWithAuthorization(group);
                    } else {
                        // An owner without the view permission may still see their own types if
                        // they can enable operators and any of their operator groups requires
                        // authorization.
                        boolean ok = sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW)
                                || (sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE)
                                        && operatorGroupService.anyRequiresAuthorization(sessionData
                                                .getLoggedUser()));
                        if (ok) {
                            accountTypes = accountTypeService.list(user);
                        }
                    }
                }
            }
        }
        // When no branch assigns a list, the result stays empty. This happens, for example, when a
        // member asks about another user they do not broker.
        return (List<AccountType>) accountTypes;
    }

    @Override
    public void notifyPendingAuthorization(final BasePayment payment) {
        // A null type means the payment is not waiting for authorization, so nobody is notified.
        final TransactionAuthorizationType authType = payment.getAuthorizationType();
        if (authType == null) {
            return;
        }
        switch (authType) {
            case OPERATOR:
                // getByOperator throws IllegalStateException if a payment of type OPERATOR was not
                // performed by an operator.
                final Operator operator = getByOperator(payment);
                notificationHandler.user(operator).account().operatorPaymentAwaitingAuthorization(payment, payment.getCurrencyAmount(), operator, payment.getTransactionNumber());
                break;
            case LEVEL:
                // The level flags are checked independently, so the receiver, brokers and payer
                // can all be notified for the same level. Each person needs the authorize
                // permission in their own product.
                final AuthorizationLevel authLevel = payment.getNextAuthorizationLevel();
                final User fromUser = payment.getFromUser();
                final User toUser = payment.getToUser();

                // First, check who should receive the notification
                // Check if the level is for the receiver and notify him
                if (authLevel.isReceiver() && toUser != null && productsHandler.getAccessor(toUser).product().hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    notificationHandler.user(toUser).account().paymentAwaitingAuthorization(payment, payment.getCurrencyAmount(), payment.getFromOwner(), payment.getTransactionNumber());
                }
                // Check if the level is for the broker and notify him
                if (authLevel.isBroker() && fromUser != null) {
                    // Each broker of the payer is checked separately, so only brokers whose
                    // product grants the broker authorize permission are notified.
                    for (User broker : fromUser.getBrokers()) {
                        final ProductAccessor brokerProduct = productsHandler.getAccessor(broker).product();
                        if (brokerProduct.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                            notificationHandler.user(broker).account().paymentAwaitingAuthorization(payment, payment.getCurrencyAmount(), payment.getFromOwner(), payment.getTransactionNumber());
                        }
                    }
                }
                if (authLevel.isPayer() && fromUser != null && productsHandler.getAccessor(fromUser).product().hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    notificationHandler.user(fromUser).account().paymentAwaitingAuthorization(payment, payment.getCurrencyAmount(), payment.getFromOwner(), payment.getTransactionNumber());
                }
                // Finally, notify the admins
                notificationHandler.admin().paymentAwaitingAuthorization(payment);
                break;
        }
    }

    @Override
    public <T extends BasePayment> void registerHandler(AuthorizationAction action, Class<T> transactionClass, Consumer<T> handler) {
        // Handlers are appended, so duplicates are kept, and handlers for the same key run in the
        // order they were registered.
        Pair<AuthorizationAction, Class<Transaction>> pair = Pair.create(action, (Class) transactionClass);
        List<Consumer<T>> handlers = (List<Consumer<T>>) (List) actionHandlers.computeIfAbsent(pair, key -> new ArrayList<>());
        handlers.add(handler);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the path from an authorization record through the payment's transfer type and
        // source currency to its network.
        networkPathRegistry.register(QTransactionAuthorization.transactionAuthorization.transaction().type().from().currency().network());
    }

    private TransactionAuthorization createAuthorization(BasePayment transaction, AuthorizationAction action, TransactionAuthorizationType type, AuthorizationLevel level, String comments) {
        // The record stores the logged user, the current time, the action, the type and the level.
        final TransactionAuthorization authorization = new TransactionAuthorization();
        authorization.setTransaction(transaction);
        authorization.setType(type);
        authorization.setLevel(level);
        authorization.setBy(getLoggedBasicUser());
        authorization.setDate(DateHelper.now());
        authorization.setAction(action);
        authorization.setComments(comments);
        persist(authorization);
        // The record is also added to the payment's in-memory list, so later checks in the same
        // request, such as the admin loop in authorize, see it.
        transaction.getAuthorizations().add(authorization);
        return authorization;
    }

    private void doAuthorize(BasePayment payment, String comments, boolean notify) {
        final TransactionAuthorizationType type = payment.getAuthorizationType();
        // currentLevel is the level being approved now. The record created below is stamped with
        // it.
        final AuthorizationLevel currentLevel = payment.getNextAuthorizationLevel();
        // This must run before setNextAuthorizationLevel, because it reads the current next level
        // and authorization type. With levels [A, B, C], a LEVEL payment whose next level is B
        // yields C. A next level of C yields null, which means processed. An OPERATOR payment
        // yields A.
        final AuthorizationLevel nextLevel = getSecondNextAuthorizationLevel(payment);
        final boolean processed = nextLevel == null;
        ExtensionPointAccessor extensionPoints = newExtensionPointAccessor(AuthorizationExtensionPointEvent.AUTHORIZE, payment, comments)
                .attribute("nextLevel", nextLevel);
        // Extension points can reject the action here, before any record is created or any state
        // changes.
        extensionPoints.fireValidated();
        createAuthorization(payment, AuthorizationAction.AUTHORIZED, type, currentLevel, comments);
        payment.setNextAuthorizationLevel(nextLevel);
        transactionSearchHandler.index(payment);
        if (processed) {
            // The payment leaves the workflow. The reservation is returned before the status
            // becomes AUTHORIZED, and handlers then see the final state.
            payment.setAuthorizationType(null);
            // Return the reservation
            returnReservation(payment);
            payment.setAuthorizationStatus(TransactionAuthorizationStatus.AUTHORIZED);
            runHandlers(AuthorizationAction.AUTHORIZED, payment);

            final BasicUser performer = payment.getPerformer();
            if (performer != null) {
                // Switches on the type captured before it was cleared above, so an
                // operator-initiated payment still notifies its operator.
                switch (type) {
                    case OPERATOR:
                        final Operator operator = getByOperator(payment);
                        // Notify about the operator receiving the authorized payment
                        // data: operator (to); transaction number, amount, member or admin
                        notificationHandler.user(operator).account().operatorAuthorizedPaymentSucceeded(payment, operator, payment.getCurrencyAmount(), getLoggedBasicUser(), payment.getTransactionNumber());
                        break;
                    case LEVEL:
                        notificationHandler.user(performer).account().authorizedPaymentSucceeded(payment, payment.getCurrencyAmount(), payment.getToOwner(), payment.getTransactionNumber());
                        break;
                }
            }

            // Transitions the associated order, if any
            if (payment instanceof OrderPayment) {
                orderService.setOrderAuthorization((OrderPayment) payment);
            }
            // The push notification is sent only on final approval. Intermediate approvals send
            // none.
            sendPaymentAuthorizationPushNotification(payment);
        } else {
            // After an operator approval while levels remain, the payment joins the level
            // workflow. The next call then indexes from its stored level instead of starting at
            // the first one.
            if (payment.getAuthorizationType() != TransactionAuthorizationType.LEVEL) {
                payment.setAuthorizationType(TransactionAuthorizationType.LEVEL);
            }
            if (notify) {
                notifyPendingAuthorization(payment);
            }
            // Uses the original type, so this fires only when an operator's payment was just
            // approved by the owner and still has levels pending.
            if (type == TransactionAuthorizationType.OPERATOR) {
                final Operator operator = getByOperator(payment);
                notificationHandler.user(operator).account().operatorAuthorizedPaymentApprovedStillPending(payment, operator, payment.getCurrencyAmount(), getLoggedBasicUser(), payment.getTransactionNumber());
            }
        }
        // Runs in both branches, after every change has been applied.
        extensionPoints.fireSaved();
    }

    /**
     * Shared by deny, cancel and expire. The status passed in becomes the payment's final
     * authorization status.
     */
    private void doNegateAuthorization(final TransactionAuthorizationStatus status, final BasePayment payment, final String comments) {
        if (!payment.isPendingAuthorization()) {
            throw new IllegalActionException();
        }
        // Verify the operation is allowed
        AuthorizationExtensionPointEvent extensionPointEvent = null;
        AuthorizationAction action = null;
        // Only the three negative end states are accepted. Any other status throws before anything
        // is fired or stored.
        switch (status) {
            case AUTHORIZATION_EXPIRED:
                extensionPointEvent = AuthorizationExtensionPointEvent.EXPIRE;
                action = AuthorizationAction.EXPIRED;
                break;
            case AUTHORIZATION_CANCELED:
                extensionPointEvent = AuthorizationExtensionPointEvent.CANCEL;
                action = AuthorizationAction.CANCELED;
                break;
            case AUTHORIZATION_DENIED:
                extensionPointEvent = AuthorizationExtensionPointEvent.DENY;
                action = AuthorizationAction.DENIED;
                break;
            default:
                throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoints = newExtensionPointAccessor(extensionPointEvent, payment, comments);
        extensionPoints.fireValidated();

        // Read before any change, so the record keeps the level that was pending when the payment
        // was refused.
        final TransactionAuthorizationType type = payment.getAuthorizationType();
        final AuthorizationLevel level = payment.getNextAuthorizationLevel();
        createAuthorization(payment, action, type, level, comments);
        // Unlike approval, a refusal always returns the reservation, because the payment ends here
        // whatever level it reached.
        returnReservation(payment);
        payment.setAuthorizationStatus(status);
        runHandlers(action, payment);

        // Notifications are sent only when isFromUser is true. Push, re-indexing and the order
        // update below happen regardless.
        if (payment.isFromUser()) {
            switch (type) {
                case OPERATOR:
                    // Notify about operator authorized payment being denied/expired/cancelled
                    // data: operator (from); transaction number, amount, member or admin, status
                    final Operator operator = getByOperator(payment);
                    final AccountNotificationsHandler accountOperator = notificationHandler.user(operator).account();
                    switch (status) {
                        case AUTHORIZATION_EXPIRED:
                            accountOperator.operatorAuthorizedPaymentExpired(payment, operator, payment.getCurrencyAmount(), payment.getTransactionNumber());
                            break;
                        case AUTHORIZATION_CANCELED:
                            accountOperator.operatorAuthorizedPaymentCanceled(payment, operator, payment.getCurrencyAmount(), getLoggedBasicUser(), payment.getTransactionNumber());
                            break;
                        case AUTHORIZATION_DENIED:
                            accountOperator.operatorAuthorizedPaymentDenied(payment, operator, payment.getCurrencyAmount(), getLoggedBasicUser(), payment.getTransactionNumber());
                            break;
                    }
                    break;
                case LEVEL:
                    final User loggedUser = getLoggedUser();
                    final BasicUser performer = payment.getPerformer();
                    final AccountNotificationsHandler accountLevel = notificationHandler.user(performer).account();
                    switch (status) {
                        case AUTHORIZATION_EXPIRED:
                            accountLevel.authorizedPaymentExpired(payment, payment.getCurrencyAmount(), payment.getTransactionNumber());
                            break;
                        case AUTHORIZATION_CANCELED:
                            // No cancel notice is sent when the performer canceled their own
                            // payment, or when there is no performer.
                            if (performer != null && !performer.getUser().equals(loggedUser)) {
                                accountLevel.authorizedPaymentCanceled(payment, payment.getCurrencyAmount(), loggedUser, payment.getTransactionNumber());
                            }
                            break;
                        case AUTHORIZATION_DENIED:
                            accountLevel.authorizedPaymentDenied(payment, payment.getCurrencyAmount(), getLoggedUser(), payment.getTransactionNumber());
                            break;
                    }

                    break;
            }
        }

        // Transitions the associated order, if any
        if (payment instanceof OrderPayment) {
            orderService.setOrderAuthorization((OrderPayment) payment);
        }
        // Placed after the status update so both the push content and the search index reflect the
        // final status.
        sendPaymentAuthorizationPushNotification(payment);
        transactionSearchHandler.index(payment);
        extensionPoints.fireSaved();
    }

    private Operator getByOperator(BasePayment payment) {
        // The payment's performer must be an Operator. Otherwise the OPERATOR type is inconsistent
        // with the data and an IllegalStateException is thrown.
        Operator operator = ObjectHelper.ifType(payment.getBy(), Operator.class);
        if (operator == null) {
            throw new IllegalStateException(String.format("A payment has authorization type = %s, but not performed by operator, but by %s", TransactionAuthorizationType.OPERATOR, payment.getBy()));
        }
        return operator;
    }

    /**
     * Returns the level that follows the payment's next level, or null when none follows. A LEVEL
     * payment whose stored level is missing from the list (index -1) also gets null and is treated
     * as fully processed. Non-LEVEL types start at index 0.
     */
    private AuthorizationLevel getSecondNextAuthorizationLevel(BasePayment transaction) {
        final PaymentTransferType transferType = (PaymentTransferType) transaction.getType();
        final List<AuthorizationLevel> authorizationLevels = transferType.getAuthorizationLevels();
        if (transferType.isRequiresAuthorization() && !CollectionHelper.isEmpty(authorizationLevels)) {
            int index = 0;
            if (transaction.getAuthorizationType() == TransactionAuthorizationType.LEVEL) {
                index = authorizationLevels.indexOf(transaction.getNextAuthorizationLevel());
                // With 3 levels, an index of 2 is the last, so nothing follows. An index of 0 or 1
                // is incremented to the following level.
                if (index < 0 || index == authorizationLevels.size() - 1) {
                    return null;
                }
                index++;
            }
            return authorizationLevels.get(index);
        }
        return null;
    }

    /**
     * Non-admins always get false. For admins, an account type qualifies when any level of any
     * payment transfer type leaving it matches one of their roles. Account types with no such
     * transfer types or levels give false.
     */
    private boolean hasAuthorizationRoles(final AccountType accountType, boolean manage) {
        if (isAdmin()) {
            Set<TransferType> tts = accountType.getFromTransferTypes();
            for (final TransferType tt : tts) {
                if (tt instanceof PaymentTransferType) {
                    final PaymentTransferType manualTT = (PaymentTransferType) tt;
                    final List<AuthorizationLevel> authorizationLevels = manualTT.getAuthorizationLevels();
                    for (final AuthorizationLevel authLevel : authorizationLevels) {
                        if (hasAuthorizationRoles(authLevel, manage)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean hasAuthorizationRoles(final AuthorizationLevel authLevel, boolean manage) {
        if (isAdmin()) {
            final QAdminProductAuthorizationRole par = QAdminProductAuthorizationRole.adminProductAuthorizationRole;
            // The manage flag chooses whether the admin product's roles marked for manage or for
            // view are collected. The level qualifies if it shares any role with that set.
            Set<AuthorizationRole> authorizationRoles = getProducts().admin().getAuthorizationRoles().keysSet(manage ? par.manage : par.view);
            return CollectionHelper.containsAny(authLevel.getRoles(), authorizationRoles);
        } else {
            return false;
        }
    }

    private ExtensionPointAccessor newExtensionPointAccessor(final AuthorizationExtensionPointEvent event, final BasePayment transaction, final String comment) {
        // The accessor is filtered by the payment's transfer type. currentLevel is read now,
        // before doAuthorize moves the level, so it names the level being acted on.
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(transaction.getType()))
                .attribute("transaction", transaction)
                .attribute("currentLevel", transaction.getNextAuthorizationLevel())
                .attribute("comment", comment);
    }

    private void returnReservation(BasePayment transaction) {
        // Releases only when a reservation for authorization exists, so payments without one pass
        // through unchanged.
        if (accountService.getAmountReservationForAuthorization(transaction) != null) {
            accountService.dereserveAmountForAuthorization(transaction);
        }
    }

    private void runHandlers(AuthorizationAction action, Transaction transaction) {
        List<Consumer<Transaction>> handlers = null;
        Class<?> type = transaction.getClass();
        // Use the handlers registered for the most specific class in the hierarchy
        while (handlers == null && type != null) {
            handlers = actionHandlers.get(Pair.create(action, type));
            type = type.getSuperclass();
        }
        if (handlers != null) {
            handlers.forEach(h -> h.accept(transaction));
        }
    }

    private void sendPaymentAuthorizationPushNotification(BasePayment payment) {
        // A received payment notifies its receiver. Otherwise the performer is notified. When that
        // user is null, no push is sent.
        BasicUser user = payment.isReceived() ? payment.getToUser() : payment.getBy();
        if (user != null) {
            // The supplier delays conversion to TransactionVO until the push handler asks for the
            // content.
            pushNotificationHandler.publish(PushNotificationEventContext.user(PushNotificationEventType.PAYMENT_AUTHORIZATION, user.getId()), () -> conversionHandler.convert(TransactionVO.class, payment));
        }
    }

    private void validate(TransactionAuthorizationDTO params, boolean commentsRequired) {
        Validator validator = new Validator();
        // Only deny passes true, making comments a required property. The shared validate then
        // applies the rules to the DTO.
        if (commentsRequired) {
            validator.property(TransactionAuthorizationDTO.COMMENTS, BankingKeys.Authorizations.COMMENTS).required();
        }
        validate(validator, params);
    }
}
