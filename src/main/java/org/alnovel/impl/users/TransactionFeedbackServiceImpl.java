/*
 * Manages the feedback a payer leaves on a payment between two users whose payment transfer type
 * requires feedback, on top of a generic reference CRUD base. The payer writes or edits it through
 * comment() or the DTO save path, the receiver answers once through reply(), and the system
 * creates expired or canceled entries through createExpiredFeedback() and cancelAll(). getData()
 * decides what the logged user may do: setCanComment() and then setCanReply() compute day-based
 * deadlines from the process date, initial date or expiration date. The payer's ignoreFeedback
 * collection is shared state that drives cancellation of expired feedback, the DTO's
 * notSendNotification flag and whether the receiver is notified. Removal never deletes a row:
 * doRemove() marks it CANCELED, and statistics and active searches leave canceled entries out.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Predicate;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.QReference;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceDTO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.references.TransactionFeedbackStatus;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link TransactionFeedbackService}
 */
@Service
public class TransactionFeedbackServiceImpl extends BaseReferenceServiceImpl<TransactionFeedback, QTransactionFeedback, TransactionFeedbackDTO, TransactionFeedbackEntryVO, TransactionFeedbackQuery, TransactionFeedbackData, Long> implements TransactionFeedbackServiceLocal {

    /**
     * Used to list a user's accounts, load the accounts on both sides of a payment and check the
     * logged user's access to them.
     */
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PollingTaskHandler pollingTaskHandler;

    /**
     * The query root is passed both whole and as its inherited reference part, which is also what
     * ref() returns.
     */
    public TransactionFeedbackServiceImpl() {
        super(TransactionFeedback.class, QTransactionFeedback.transactionFeedback, QTransactionFeedback.transactionFeedback._super, TransactionFeedbackDTO.class, TransactionFeedbackEntryVO.class);
    }

    @Override
    public void cancelAll(final UserAccount account) throws FrameworkException {
        // Matches payments from or to the account that have no feedback and whose type requires
        // feedback, with no filter on authorization status.
        final CloseableIterator<BasePayment> pendingFeedback = iterateTransactionsAwaitingFeedback(account);
        processBatch(pendingFeedback, transaction -> {
            // Each pending payment gets a CANCELED entry with level NA and the canceled comment,
            // created and expired at the same instant.
            TransactionFeedbackStatus status = TransactionFeedbackStatus.CANCELED;
            ReferenceLevel level = ReferenceLevel.NA;
            String comments = message(UsersKeys.References.CANCELED_COMMENT);
            Date now = DateHelper.now();
            TransactionFeedback feedback = new TransactionFeedback();
            feedback.setDate(now);
            feedback.setExpirationDate(now);
            feedback.setFrom(transaction.getFromUser());
            feedback.setTo(transaction.getToUser());
            feedback.setTransaction(transaction);
            feedback.setLevel(level);
            feedback.setStatus(status);
            feedback.setComments(comments);
            persist(feedback);
            // Linking the feedback to the payment means the payment no longer satisfies the
            // feedback-is-null condition used to find awaiting payments.
            transaction.setFeedback(feedback);
        });
    }

    @Override
    public Long comment(final Long transactionId, final ReferenceLevel level, final String comment) throws FrameworkException, IllegalActionException {
        // This check does not test requiresFeedback; checkFeedback, called inside getData below,
        // refuses such types.
        BasePayment transaction = findAndValidateTransaction(transactionId);
        TransactionFeedback feedback = transaction.getFeedback();
        Date now = DateHelper.now();
        // On the first call a GIVEN entry is built from the payment's two users with initial date
        // now; later calls edit the stored entry and keep its initial date.
        if (feedback == null) {
            feedback = new TransactionFeedback();
            feedback.setTransaction(transaction);
            feedback.setStatus(TransactionFeedbackStatus.GIVEN);
            feedback.setInitialDate(now);
            feedback.setFrom(transaction.getFromUser());
            feedback.setTo(transaction.getToUser());
        }
        // The rights are computed on the entity as it stands, so a new entry gets the process-date
        // deadline and an existing one gets the change deadline from its initial date.
        if (!getData(feedback).isCanComment()) {
            throw new IllegalActionException("Feedback cannot receive comments");
        }
        feedback.setLevel(level);
        feedback.setDate(now);
        feedback.setComments(comment);
        // Validation runs after the new values are set, because it reads them from the entity.
        final Validator validator = new Validator();
        validator.property(ReferenceDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
        validator.property(ReferenceDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
        validate(validator, feedback);
        // Read before persisting so that the notification below can tell a newly given feedback
        // from an edited one.
        boolean isTransient = feedback.isTransient();
        if (isTransient) {
            persist(feedback);
            transaction.setFeedback(feedback);
        }
        sendFeedbackGivenNotification(feedback, isTransient);
        return feedback.getId();
    }

    @Override
    public TransactionFeedback createExpiredFeedback(final BasePayment transaction) throws FrameworkException {
        PaymentTransferType type = (PaymentTransferType) transaction.getType();
        User from = transaction.getFromUser();
        User to = transaction.getToUser();
        ProductsAccessor fromProducts = productsHandler.getAccessor(from);
        TransactionFeedbackStatus status;
        ReferenceLevel level;
        String comments;
        // Canceled when the type makes feedback optional, when the payer's product lacks
        // MY_TRANSACTION_FEEDBACKS_GIVE, or when the payer ignores the receiver; otherwise the
        // type's default level and translated default comments are used with DEFAULT status.
        if (type.getFeedbackSetting() == TransactionFeedbackSetting.OPTIONAL || !fromProducts.product().hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE) || from.getIgnoreFeedback().contains(to)) {
            status = TransactionFeedbackStatus.CANCELED;
            level = ReferenceLevel.NA;
            comments = message(UsersKeys.References.CANCELED_COMMENT);
        } else {
            status = TransactionFeedbackStatus.DEFAULT;
            level = type.getDefaultFeedbackLevel();
            comments = getTranslatedValue(type, QPaymentTransferType.paymentTransferType.defaultFeedbackComments);
        }
        // No initial date is set here, so setCanReply later counts the receiver's reply window
        // from this expiration date.
        Date now = DateHelper.now();
        TransactionFeedback feedback = new TransactionFeedback();
        feedback.setDate(now);
        feedback.setExpirationDate(now);
        feedback.setFrom(from);
        feedback.setTo(to);
        feedback.setTransaction(transaction);
        feedback.setLevel(level);
        feedback.setStatus(status);
        feedback.setComments(comments);
        persist(feedback);
        transaction.setFeedback(feedback);
        return feedback;
    }

    @Override
    public TransactionFeedbackSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        // Falls back to the current user when the locator names nobody; the default query lists
        // the active feedback that user has received.
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        final TransactionFeedbackSearchData data = new TransactionFeedbackSearchData();
        data.setOwner(conversionHandler.convert(UserVO.class, user));
        data.setReferenceLevels(getReferenceLevels());

        final TransactionFeedbackQuery query = QueryHelper.newQuery(TransactionFeedbackQuery.class);
        query.setOwner(new UserLocatorVO(user.getId()));
        query.setReferenceType(ReferenceType.RECEIVED);
        query.setActive(true);
        data.setQuery(query);

        return data;
    }

    @Override
    public TransactionFeedbackVO getTransactionFeedback(final Long transactionId) throws FrameworkException {
        BasePayment transaction = find(BasePayment.class, transactionId);
        return conversionHandler.convert(TransactionFeedbackVO.class, transaction.getFeedback());
    }

    @Override
    public boolean hasTransactionFeedbacks(final User user) {
        // Only the owner is set, so the result is whatever the base search query matches for that
        // user.
        TransactionFeedbackQuery query = new TransactionFeedbackQuery();
        query.setOwner(new UserLocatorVO(user.getId()));
        return createSearchQuery(query).hasResults();
    }

    @Override
    public List<UserVO> listIgnoredUsers() throws FrameworkException {
        User loggedUser = getLoggedUser();
        // A request with no logged user gets an empty list instead of a query.
        if (loggedUser == null) {
            return Collections.emptyList();
        } else {
            QUser o = new QUser("o");
            QUser u = new QUser("u");
            // Joins the logged user to the users in their ignoreFeedback collection, aliased u,
            // and returns those users ordered by name.
            return from(o).innerJoin(o.ignoreFeedback, u).where(o.id.eq(loggedUser.getId())).orderBy(u.name.asc()).list(UserVO.class, u);
        }
    }

    @Override
    public boolean markAsIgnored(final UserLocatorVO locator, final boolean ignored) throws FrameworkException {
        final User loggedUser = getLoggedUser();
        final User user = userLocatorHandler.locate(locator).getUser();
        // A user cannot ignore themselves; this check throws IllegalArgumentException instead of
        // the usual IllegalActionException.
        if (user.equals(loggedUser)) {
            throw new IllegalArgumentException();
        }
        if (ignored) {
            // The return value is the collection's add or remove result, which is true only when
            // the collection changed.
            return loggedUser.getIgnoreFeedback().add(user);
        } else {
            return loggedUser.getIgnoreFeedback().remove(user);
        }
    }

    @Override
    public TransactionFeedback newEntity(final Long transactionId) {
        final BasePayment transaction = find(BasePayment.class, transactionId);
        // A blank form is refused when the payment already has feedback, when the logged user does
        // not own the paying side, or when the receiving side is not a user.
        if (transaction.getFeedback() != null || !transaction.getFromOwner().equals(getLoggedUser()) || !transaction.isToUser()) {
            throw new IllegalActionException();
        }
        final TransactionFeedback feedback = new TransactionFeedback();
        feedback.setTransaction(transaction);
        feedback.setFrom(getLoggedUser());
        feedback.setTo(transaction.getToUser());
        feedback.setLevel(ReferenceLevel.NEUTRAL);
        return feedback;
    }

    @Override
    public void notifyTransactionFeedback(final PaymentTransferType paymentTransferType) {
        // The reminder polling task is woken at once only for types that require feedback and have
        // zero reminder days.
        if (paymentTransferType.isRequiresFeedback() && paymentTransferType.getFeedbackReminderDays().intValue() == 0) {
            pollingTaskHandler.scheduleAwake(TransactionFeedbackReminderPollingTask.class);
        }
    }

    @Override
    public void removeAll(final User user) {
        List<Account> accounts = accountService.listAll(user);
        QBasePayment p = QBasePayment.basePayment;
        // One bulk update clears the feedback link on every payment from or to any of the user's
        // accounts, before the base class removes the user's references.
        update(p).setNull(p.feedback()).where(p.from().in(accounts).or(p.to().in(accounts))).execute();
        super.removeAll(user);
    }

    @Override
    public Long reply(final Long transactionId, final String replyComments) throws FrameworkException, IllegalActionException {
        BasePayment transaction = findAndValidateTransaction(transactionId);
        TransactionFeedback feedback = transaction.getFeedback();
        // A reply needs an existing entry, and setCanReply allows it only to the receiver while no
        // reply has been written, so a feedback gets at most one reply.
        if (feedback == null) {
            throw new IllegalActionException("No feedback to reply");
        }
        if (!getData(feedback).isCanReply()) {
            throw new IllegalActionException("Feedback cannot be replied");
        }
        Date now = DateHelper.now();
        feedback.setInitialReplyDate(now);
        feedback.setReplyCommentsDate(now);
        feedback.setReplyComments(replyComments);
        // The payer is the one notified, and the receiver is passed as the author of the reply.
        notificationHandler.user(feedback.getFrom()).feedbackAndReference().feedbackReplyCreated(feedback, feedback.getTo());
        return feedback.getId();
    }

    @Override
    public Page<TransactionVO> searchTransactionsAwaitingFeedback(final TransactionsAwaitingFeedbackQuery query) {
        // Falls back to the logged user and writes the result back into the query as a UserVO
        // holding only the id.
        User from = conversionHandler.convert(User.class, query.getFrom());
        if (from == null) {
            from = getLoggedUser();
        }
        query.setFrom(new UserVO(from.getId()));
        QBasePayment bp = QBasePayment.basePayment;
        QUserAccount fa = QUserAccount.userAccount;
        QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
        // Lists payments paid from that user's accounts that have no feedback yet, with a type
        // requiring feedback and authorization status NA or AUTHORIZED, newest first.
        return from(bp).innerJoin(bp.type(), tt._super).innerJoin(bp.from(), fa._super).where(bp.feedback().isNull(), fa.user().eq(from), tt.requiresFeedback.isTrue(), bp.authorizationStatus.in(TransactionAuthorizationStatus.NA, TransactionAuthorizationStatus.AUTHORIZED)).orderBy(bp.date.desc()).page(TransactionVO.class, query, bp);
    }

    @Override
    public TransactionFeedbackDTO toDTO(final TransactionFeedback feedback) {
        TransactionFeedbackDTO dto = super.toDTO(feedback);
        // notSendNotification is true when a database query finds the receiver in the payer's
        // ignoreFeedback; without both users it is false.
        if (feedback.getFrom() != null && feedback.getTo() != null) {
            final QUser u = QUser.user;
            final DBQuery<?> query = from(u).where(u.id.eq(feedback.getFrom().getId()).and(u.ignoreFeedback.contains(feedback.getTo())));
            dto.setNotSendNotification(query.hasResults());
        } else {
            dto.setNotSendNotification(false);
        }
        return dto;
    }

    @Override
    protected DBQuery<?> crateStatisticsQuery(final User owner, final ReferenceType type, final DatePeriod period) {
        // Statistics always leave out canceled feedback.
        return super.crateStatisticsQuery(owner, type, period).where($.status.ne(TransactionFeedbackStatus.CANCELED));
    }

    @Override
    protected DBQuery<?> createSearchQuery(final TransactionFeedbackQuery params) {
        final DBQuery<?> query = super.createSearchQuery(params);
        // Canceled feedback is left out only when the query asks for active entries.
        if (params.isActive()) {
            query.where($.status.ne(TransactionFeedbackStatus.CANCELED));
        }
        return query;
    }

    /**
     * Removal keeps the row and overwrites it as a canceled entry with level NA and the canceled
     * comment; it flushes only when asked.
     */
    @Override
    protected void doRemove(final TransactionFeedback feedback, final boolean flush) {
        feedback.setLevel(ReferenceLevel.NA);
        feedback.setComments(message(UsersKeys.References.CANCELED_COMMENT));
        feedback.setStatus(TransactionFeedbackStatus.CANCELED);
        if (flush) {
            flush();
        }
    }

    /**
     * setCanComment must run before setCanReply, which returns at once when commenting is allowed,
     * and both throw through checkFeedback for payments that cannot hold feedback.
     */
    @Override
    protected TransactionFeedbackData getData(final TransactionFeedback feedback) {
        TransactionFeedbackData data = new TransactionFeedbackData();
        data.setDto(toDTO(feedback));
        final BasePayment transaction = feedback.getTransaction();

        setCanComment(feedback, data);
        setCanReply(feedback, data);
        final Account fromAccount = accountService.load(transaction.getFromUser(), transaction.getType().getFrom());
        final Account toAccount = accountService.load(transaction.getToUser(), transaction.getType().getTo());
        // The payment itself is included only when the logged user has access to the paying or the
        // receiving account.
        boolean showTransaction = accountService.hasAccess(fromAccount) || accountService.hasAccess(toAccount);
        if (showTransaction) {
            data.setTransaction(conversionHandler.convert(TransactionVO.class, transaction));
        }
        data.setReferenceLevels(getReferenceLevels());
        // Only the payments whose type requires feedback have it: checkFeedback refuses the others
        data.setRequiresFeedback(((PaymentTransferType) transaction.getType()).isRequiresFeedback());
        return data;
    }

    @Override
    protected void onAfterSave(final TransactionFeedback feedback, final TransactionFeedback currentCopy, final Object dataFromOnBeforeSave) {
        // When the payer saves, the DTO's notSendNotification flag becomes their ignore state
        // toward the receiver, and a missing current copy marks the save as a creation.
        boolean fromLoggedUser = feedback.getFrom().equals(getLoggedUser());
        if (fromLoggedUser) {
            markAsIgnored(new UserLocatorVO(feedback.getTo().getId()), feedback.isNotSendNotification());
        }
        sendFeedbackGivenNotification(feedback, currentCopy == null);
    }

    @Override
    protected QReference ref() {
        return $._super;
    }

    @Override
    protected Validator resolveValidator(final TransactionFeedbackDTO dto) {
        Validator validator = new Validator();
        validator.property(TransactionFeedbackDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
        validator.property(TransactionFeedbackDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
        validator.property(TransactionFeedbackDTO.FROM, UsersKeys.References.FROM).required();
        validator.property(TransactionFeedbackDTO.TO, UsersKeys.References.TO).required();
        return validator;
    }

    /**
     * Enforces three conditions in order: both sides are users, the type is a PaymentTransferType,
     * and that type requires feedback; it returns the cast type for the deadline settings.
     */
    private PaymentTransferType checkFeedback(final TransactionFeedback feedback) {
        BasePayment transaction = feedback.getTransaction();
        if (!transaction.isFromUser() || !transaction.isToUser()) {
            throw new IllegalActionException("Only user to user payments can receive feedbacks");
        }
        TransferType transferType = transaction.getType();
        if (!(transferType instanceof PaymentTransferType)) {
            throw new IllegalActionException("Cannot create a feedback for a payment which type is not a payment transfer type");
        }
        PaymentTransferType paymentType = (PaymentTransferType) transferType;
        if (!paymentType.isRequiresFeedback()) {
            throw new IllegalActionException("Payment type does not allow feedbacks");
        }
        return paymentType;
    }

    private BasePayment findAndValidateTransaction(final Long transactionId) {
        // Checks only that the type is a PaymentTransferType and that both sides are users,
        // throwing IllegalActionException without a message otherwise.
        BasePayment transaction = find(BasePayment.class, transactionId);
        TransferType transferType = transaction.getType();
        if (!(transferType instanceof PaymentTransferType) || !transaction.isFromUser() || !transaction.isToUser()) {
            throw new IllegalActionException();
        }
        return transaction;
    }

    private CloseableIterator<BasePayment> iterateTransactionsAwaitingFeedback(final UserAccount account) {
        QBasePayment bp = QBasePayment.basePayment;
        QUserAccount fa = QUserAccount.userAccount;
        QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
        // The inner join through the paying side keeps only payments made from a user account,
        // even when they are matched through the receiving account.
        return from(bp).innerJoin(bp.type(), tt._super).innerJoin(bp.from(), fa._super).where(bp.feedback().isNull(), tt.requiresFeedback.isTrue(), bp.from().eq(account).or(bp.to().eq(account))).iterate(bp);
    }

    private void sendFeedbackGivenNotification(final TransactionFeedback feedback, final boolean isNew) {
        BasePayment transaction = feedback.getTransaction();
        // Payments whose type is not a PaymentTransferType never trigger a notification.
        if (transaction == null || !(transaction.getType() instanceof PaymentTransferType)) {
            return;
        }
        PaymentTransferType transferType = (PaymentTransferType) transaction.getType();
        // The receiver is notified unless the type makes feedback optional and the payer also
        // ignores the receiver.
        if (transferType.getFeedbackSetting() != TransactionFeedbackSetting.OPTIONAL || !feedback.getFrom().getIgnoreFeedback().contains(feedback.getTo())) {
            if (isNew) {
                notificationHandler.user(feedback.getTo()).feedbackAndReference().feedbackCreated(feedback, feedback.getFrom());
            } else {
                notificationHandler.user(feedback.getTo()).feedbackAndReference().feedbackChanged(feedback, feedback.getFrom());
            }
        }
    }

    /**
     * Only the payer of an authorized payment can get canComment; in every other case it is left
     * as the data object had it.
     */
    private void setCanComment(final TransactionFeedback feedback, final TransactionFeedbackData data) {
        PaymentTransferType paymentType = checkFeedback(feedback);
        Date now = DateHelper.now();
        final BasePayment transaction = feedback.getTransaction();
        if (!transaction.isAuthorized()) {
            return;
        }
        if (feedback.getFrom().equals(getLoggedUser())) {
            // Maybe the user can create the feedback. Check for expiration date.
            if (StringHelper.isBlank(feedback.getComments())) {
                Date processDate = transaction.getProcessDate();
                Date giveFeedbackLimit = DateHelper.add(processDate, TimeField.DAYS, paymentType.getFeedbackExpirationDays());
                data.setDateLimit(toDateTime(giveFeedbackLimit));
                boolean isNotExpired = now.before(giveFeedbackLimit);
                data.setCanComment(isNotExpired);
                // When an expired entry has no stored expiration date, only the DTO is filled with
                // the type's defaults dated at the limit, and the entity itself is left unchanged.
                if (!isNotExpired && feedback.getExpirationDate() == null) {
                    // If the feedback expired, set default values to generate a DTO with them.
                    TransactionFeedbackDTO dto = data.getDto();
                    dto.setDate(data.getDateLimit());
                    dto.setComments(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.defaultFeedbackComments));
                    dto.setLevel(paymentType.getDefaultFeedbackLevel());
                }
            } else if (StringHelper.isBlank(feedback.getReplyComments()) && feedback.getInitialDate() != null) {
                // Maybe the user can change the feedback. Check for maximum change date.
                Date changeFeedbackLimit = DateHelper.add(feedback.getInitialDate(), TimeField.DAYS, paymentType.getMaxDaysToChangeFeedback());
                data.setDateLimit(toDateTime(changeFeedbackLimit));
                data.setCanComment(now.before(changeFeedbackLimit));
            }
        }
    }

    private void setCanReply(final TransactionFeedback feedback, final TransactionFeedbackData data) {
        PaymentTransferType paymentType = checkFeedback(feedback);
        Date now = DateHelper.now();
        // Replying is never offered while the feedback can still be commented on.
        if (data.isCanComment()) {
            return;
        }
        // Only the receiver can reply, and only once comments exist and no reply has been written.
        if (feedback.getTo().equals(getLoggedUser()) && StringHelper.isNotBlank(feedback.getComments()) && StringHelper.isBlank(feedback.getReplyComments())) {
            final Integer feedbackReplyExpirationDays = paymentType.getFeedbackReplyExpirationDays();
            if (feedbackReplyExpirationDays != null) {
                // A system-created entry has no initial date, so its expiration date is used; for
                // example, an expiration at day 10 with 4 reply days gives a limit of day 14.
                final Date date = feedback.getInitialDate() == null ? feedback.getExpirationDate() : feedback.getInitialDate();
                Date replyFeedbackLimit = DateHelper.add(date, TimeField.DAYS, feedbackReplyExpirationDays);
                data.setDateLimit(toDateTime(replyFeedbackLimit));
                data.setCanReply(now.before(replyFeedbackLimit));
            } else {
                // When the type sets no reply days, the receiver may reply with no time limit.
                data.setCanReply(true);
            }
        }
    }
}
