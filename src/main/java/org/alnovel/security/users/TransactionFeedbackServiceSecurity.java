/*
 * Guards the feedback users leave on transactions, with the sender treated as the owner. Viewing
 * is allowed when the session relates to the sender or to the receiver, and changing when it
 * manages the sender. A feedback with no sender is left to administrators. The data built for
 * editing is further limited to holders of USER_TRANSACTION_FEEDBACKS_MANAGE, and the search data
 * marks whether the caller may comment. The other methods, including comment, reply and the ignore
 * list, require only a logged user before passing the call to the local service.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.TransactionFeedbackService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the transaction feedback service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class TransactionFeedbackServiceSecurity extends CRUDServiceSecurity<TransactionFeedbackDTO, TransactionFeedback, TransactionFeedbackData, Long> implements TransactionFeedbackService {

    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;

    public TransactionFeedbackServiceSecurity() {
        super(TransactionFeedback.class);
    }

    @Override
    protected void checkCreateNew(final Long params) {
        // Creating needs only a login, and the Long parameter is not inspected.
        checkLoggedIn();
    }

    @Override
    public Long comment(final Long transactionId, final ReferenceLevel level, final String comment) throws FrameworkException, IllegalActionException {
        checkLoggedIn();
        // Only a login is checked here; the transaction id and level are not tested against the
        // caller in this class.
        return transactionFeedbackService.comment(transactionId, level, comment);
    }

    /**
     * Who manages feedbacks edits one as a whole, with his comments; its users give, change and reply to it through
     * {@link #comment} and {@link #reply}
     */
    @Override
    protected void customizeData(final TransactionFeedbackData data) {
        // Both conditions must hold. Data the base marks editable stays editable only with the
        // manage permission, and data already not editable is never made editable. For example,
        // editable true without the permission gives false.
        data.setEditable(data.isEditable() && hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE));
    }

    @Override
    protected boolean doHasManageAccess(final TransactionFeedback entity) {
        // The sender from getFrom owns the feedback, so only those who manage the sender may
        // change it; the receiver gains no manage access.
        final BasicUser owner = entity.getFrom();
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final TransactionFeedback entity) {
        final BasicUser owner = entity.getFrom();
        // The conditional is tested first. With no sender, only isAdmin decides; with a sender,
        // relating to either the sender or the receiver is enough, since ?: binds looser than ||.
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner) || getSessionData().relatesTo(entity.getTo());
    }

    @Override
    protected TransactionFeedbackServiceLocal getImplementation() {
        return transactionFeedbackService;
    }

    @Override
    public List<ReferenceLevel> getReferenceLevels() {
        checkLoggedIn();
        return transactionFeedbackService.getReferenceLevels();
    }

    @Override
    public TransactionFeedbackSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        // The data is built first so that its owner, resolved from the locator, can be compared
        // with the logged user. canComment is then true only when that owner is the caller and
        // MY_TRANSACTION_FEEDBACKS_GIVE is held, whatever the local service had set.
        final TransactionFeedbackSearchData data = transactionFeedbackService.getSearchData(locator);
        // A user gives feedback on his own payments
        data.setCanComment(getUser(data.getOwner()).equals(getLoggedBasicUser()) && hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE));
        return data;
    }

    @Override
    public ReferenceStatisticsVO getStatistics(final ReferenceStatisticsParams params) {
        checkLoggedIn();
        return transactionFeedbackService.getStatistics(params);
    }

    @Override
    public TransactionFeedbackVO getTransactionFeedback(final Long transactionId) throws FrameworkException {
        checkLoggedIn();
        return transactionFeedbackService.getTransactionFeedback(transactionId);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransactionFeedback entity) {
        return true;
    }

    @Override
    public List<UserVO> listIgnoredUsers() throws FrameworkException {
        checkLoggedIn();
        return transactionFeedbackService.listIgnoredUsers();
    }

    @Override
    public boolean markAsIgnored(final UserLocatorVO locator, final boolean ignored) throws FrameworkException {
        checkLoggedIn();
        // Only a login is checked, and the locator and flag go to the local service unchanged.
        return transactionFeedbackService.markAsIgnored(locator, ignored);
    }

    @Override
    public Long reply(final Long transactionId, final String replyComments) throws FrameworkException, IllegalActionException {
        checkLoggedIn();
        return transactionFeedbackService.reply(transactionId, replyComments);
    }

    @Override
    public Page<TransactionFeedbackEntryVO> search(final TransactionFeedbackQuery params) {
        checkLoggedIn();
        return transactionFeedbackService.search(params);
    }

    @Override
    public Page<TransactionVO> searchTransactionsAwaitingFeedback(final TransactionsAwaitingFeedbackQuery query) {
        checkLoggedIn();
        return transactionFeedbackService.searchTransactionsAwaitingFeedback(query);
    }
}
