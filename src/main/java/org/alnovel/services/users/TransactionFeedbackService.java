/*
 * Declares feedback on banking transactions on top of the CRUD contract, whose params type is a
 * plain Long. Changes go through comment, reply and markAsIgnored, each of which runs read-write,
 * and every other added method is read-only. comment and reply both work from a transaction id,
 * return a Long and may throw IllegalActionException besides FrameworkException.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for transaction feedback
 */
public interface TransactionFeedbackService extends CRUDService<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    /**
     * Takes a ReferenceLevel together with the text. The available levels are listed by
     * getReferenceLevels.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long comment(Long transactionId, ReferenceLevel level, String comment) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_ONLY)
    TransactionFeedbackSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the users as a plain list of UserVO, not paged.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<UserVO> listIgnoredUsers() throws FrameworkException;

    /**
     * The boolean sets or clears the ignored flag for the located user. listIgnoredUsers reads the
     * resulting users back.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean markAsIgnored(UserLocatorVO locator, boolean ignored) throws FrameworkException;

    /**
     * Takes only the reply text for the transaction, with no ReferenceLevel, unlike comment.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long reply(Long transactionId, String replyComments) throws FrameworkException, IllegalActionException;

    /**
     * Pages through the transactions that match the query and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionVO> searchTransactionsAwaitingFeedback(TransactionsAwaitingFeedbackQuery query);

    @Transaction(TransactionLevel.READ_ONLY)
    List<ReferenceLevel> getReferenceLevels();

    /**
     * Builds a ReferenceStatisticsVO from the given params.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReferenceStatisticsVO getStatistics(ReferenceStatisticsParams params);

    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionFeedbackEntryVO> search(TransactionFeedbackQuery params);

    /**
     * Looks up feedback for one transaction by its transaction id.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionFeedbackVO getTransactionFeedback(Long transactionId) throws FrameworkException;
}
