/*
 * Gathers what is needed to show one transaction feedback: the saved TransactionFeedbackDTO
 * through EntityData, the transaction it belongs to, the levels that may be chosen, a date limit
 * and four flags. The flags and the limit are plain values set by whoever builds the object.
 * Nothing here works them out or checks them against one another, so for example canReply may be
 * true while canComment is false. Each field has a constant that pairs its name with its getter
 * and setter, with ListProperty for the list of levels.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.DateTime;

/**
 * What is needed to show transaction feedback
 */
public class TransactionFeedbackData extends EntityData<TransactionFeedbackDTO> {

    private static final long serialVersionUID = 716859059L;

    public static final ListProperty<ReferenceLevel, TransactionFeedbackData> REFERENCE_LEVELS = new ListProperty<>(TransactionFeedbackData.class, "referenceLevels", ReferenceLevel.class, TransactionFeedbackData::getReferenceLevels, TransactionFeedbackData::setReferenceLevels);
    public static final BasicProperty<DateTime, TransactionFeedbackData> DATE_LIMIT = new BasicProperty<>(TransactionFeedbackData.class, "dateLimit", DateTime.class, TransactionFeedbackData::getDateLimit, TransactionFeedbackData::setDateLimit);
    public static final BasicProperty<Boolean, TransactionFeedbackData> CAN_COMMENT = new BasicProperty<>(TransactionFeedbackData.class, "canComment", Boolean.class, TransactionFeedbackData::isCanComment, TransactionFeedbackData::setCanComment);
    public static final BasicProperty<Boolean, TransactionFeedbackData> CAN_REPLY = new BasicProperty<>(TransactionFeedbackData.class, "canReply", Boolean.class, TransactionFeedbackData::isCanReply, TransactionFeedbackData::setCanReply);
    public static final BasicProperty<Boolean, TransactionFeedbackData> REQUIRES_FEEDBACK = new BasicProperty<>(TransactionFeedbackData.class, "requiresFeedback", Boolean.class, TransactionFeedbackData::isRequiresFeedback, TransactionFeedbackData::setRequiresFeedback);
    public static final BasicProperty<Boolean, TransactionFeedbackData> CAN_MANAGE = new BasicProperty<>(TransactionFeedbackData.class, "canManage", Boolean.class, TransactionFeedbackData::isCanManage, TransactionFeedbackData::setCanManage);
    public static final BasicProperty<TransactionVO, TransactionFeedbackData> TRANSACTION = new BasicProperty<>(TransactionFeedbackData.class, "transaction", TransactionVO.class, TransactionFeedbackData::getTransaction, TransactionFeedbackData::setTransaction);

    /**
     * A list keeps the order its builder chose and may hold only some ReferenceLevel values, for
     * example the five levels without NA. The getter returns the same list, not a copy.
     */
    private List<ReferenceLevel> referenceLevels;
    /**
     * Held as a value only. Nothing in this class compares it with the current time or with the
     * feedback's date.
     */
    private DateTime dateLimit;
    /**
     * All four flags start false as primitives, so each reads false until its setter is called.
     */
    private boolean canComment;
    private boolean canReply;
    private boolean requiresFeedback;
    private boolean canManage;
    /**
     * The transaction is held beside the feedback, not inside the DTO, so a feedback and its
     * transaction travel together in one object.
     */
    private TransactionVO transaction;

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(final boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(final boolean canReply) {
        this.canReply = canReply;
    }

    public DateTime getDateLimit() {
        return dateLimit;
    }

    public void setDateLimit(final DateTime dateLimit) {
        this.dateLimit = dateLimit;
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return referenceLevels;
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        this.referenceLevels = referenceLevels;
    }

    public boolean isRequiresFeedback() {
        return requiresFeedback;
    }

    public void setRequiresFeedback(final boolean requiresFeedback) {
        this.requiresFeedback = requiresFeedback;
    }

    public TransactionVO getTransaction() {
        return transaction;
    }

    public void setTransaction(final TransactionVO transaction) {
        this.transaction = transaction;
    }

}
