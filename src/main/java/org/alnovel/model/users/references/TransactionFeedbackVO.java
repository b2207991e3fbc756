/*
 * Extends the reference view with the reply text only. Unlike TransactionFeedbackDTO, it carries
 * no reply date, admin comments or notification flag. The REPLY_COMMENTS constant pairs the field
 * name with its getter and setter.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;

/**
 * A view of transaction feedback
 */
public class TransactionFeedbackVO extends ReferenceVO {

    private static final long serialVersionUID = -1145752963L;

    public static final BasicProperty<String, TransactionFeedbackVO> REPLY_COMMENTS = new BasicProperty<>(TransactionFeedbackVO.class, "replyComments", String.class, TransactionFeedbackVO::getReplyComments, TransactionFeedbackVO::setReplyComments);

    private String replyComments;

    public String getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(final String replyComments) {
        this.replyComments = replyComments;
    }

}
