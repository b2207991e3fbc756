/*
 * Adds the reply text and the related transaction to a reference entry, which already names the
 * other user and the direction. A list of feedback entries can then show all of these. The two
 * constants pair the new fields with their getters and setters, like the inherited ones.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.TransactionVO;

/**
 * A view of transaction feedback entry
 */
public class TransactionFeedbackEntryVO extends ReferenceEntryVO {

    private static final long serialVersionUID = -463094946L;

    public static final BasicProperty<String, TransactionFeedbackEntryVO> REPLY_COMMENTS = new BasicProperty<>(TransactionFeedbackEntryVO.class, "replyComments", String.class, TransactionFeedbackEntryVO::getReplyComments, TransactionFeedbackEntryVO::setReplyComments);
    public static final BasicProperty<TransactionVO, TransactionFeedbackEntryVO> TRANSACTION = new BasicProperty<>(TransactionFeedbackEntryVO.class, "transaction", TransactionVO.class, TransactionFeedbackEntryVO::getTransaction, TransactionFeedbackEntryVO::setTransaction);

    /**
     * Unlike TransactionFeedbackDTO, this class carries no reply date, admin comments or
     * notification flag.
     */
    private String replyComments;
    private TransactionVO transaction;

    public String getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(final String replyComments) {
        this.replyComments = replyComments;
    }

    public TransactionVO getTransaction() {
        return transaction;
    }

    public void setTransaction(final TransactionVO transaction) {
        this.transaction = transaction;
    }

}
