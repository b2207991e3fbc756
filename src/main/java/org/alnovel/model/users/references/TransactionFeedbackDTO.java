/*
 * Stores a feedback on a transaction. It extends the saved reference data with a reply and its
 * date, an administrator comment and its date, and a notification flag. Each text and its date are
 * separate fields, and nothing here keeps them in step: setting a text leaves its date as it was.
 * Every new field has a constant that pairs its name with its getter and setter.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The data of transaction feedback that is saved
 */
public class TransactionFeedbackDTO extends ReferenceDTO {

    private static final long serialVersionUID = 746239931L;

    public static final BasicProperty<String, TransactionFeedbackDTO> REPLY_COMMENTS = new BasicProperty<>(TransactionFeedbackDTO.class, "replyComments", String.class, TransactionFeedbackDTO::getReplyComments, TransactionFeedbackDTO::setReplyComments);
    public static final BasicProperty<DateTime, TransactionFeedbackDTO> REPLY_COMMENTS_DATE = new BasicProperty<>(TransactionFeedbackDTO.class, "replyCommentsDate", DateTime.class, TransactionFeedbackDTO::getReplyCommentsDate, TransactionFeedbackDTO::setReplyCommentsDate);
    public static final BasicProperty<String, TransactionFeedbackDTO> ADMIN_COMMENTS = new BasicProperty<>(TransactionFeedbackDTO.class, "adminComments", String.class, TransactionFeedbackDTO::getAdminComments, TransactionFeedbackDTO::setAdminComments);
    public static final BasicProperty<DateTime, TransactionFeedbackDTO> ADMIN_COMMENTS_DATE = new BasicProperty<>(TransactionFeedbackDTO.class, "adminCommentsDate", DateTime.class, TransactionFeedbackDTO::getAdminCommentsDate, TransactionFeedbackDTO::setAdminCommentsDate);
    /**
     * The constant is declared with Boolean while the field is a primitive boolean. The getter
     * uses the is prefix, so the constant refers to isNotSendNotification, not a get method.
     */
    public static final BasicProperty<Boolean, TransactionFeedbackDTO> NOT_SEND_NOTIFICATION = new BasicProperty<>(TransactionFeedbackDTO.class, "notSendNotification", Boolean.class, TransactionFeedbackDTO::isNotSendNotification, TransactionFeedbackDTO::setNotSendNotification);

    /**
     * The two reply fields and the two admin fields start null until their setters are called.
     */
    private String replyComments;
    private DateTime replyCommentsDate;
    private String adminComments;
    private DateTime adminCommentsDate;
    /**
     * Starts false, like every primitive boolean field. A new feedback therefore carries this flag
     * only after setNotSendNotification(true) is called.
     */
    private boolean notSendNotification;

    public String getAdminComments() {
        return adminComments;
    }

    public void setAdminComments(final String adminComments) {
        this.adminComments = adminComments;
    }

    public DateTime getAdminCommentsDate() {
        return adminCommentsDate;
    }

    public void setAdminCommentsDate(final DateTime adminCommentsDate) {
        this.adminCommentsDate = adminCommentsDate;
    }

    public boolean isNotSendNotification() {
        return notSendNotification;
    }

    public void setNotSendNotification(final boolean notSendNotification) {
        this.notSendNotification = notSendNotification;
    }

    public String getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(final String replyComments) {
        this.replyComments = replyComments;
    }

    public DateTime getReplyCommentsDate() {
        return replyCommentsDate;
    }

    public void setReplyCommentsDate(final DateTime replyCommentsDate) {
        this.replyCommentsDate = replyCommentsDate;
    }

}
