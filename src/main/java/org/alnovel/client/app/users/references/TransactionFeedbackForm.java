/*
 * Builds a form over a transaction feedback in up to four sections: the payment, the feedback
 * itself, the seller's reply and admin comments. Flags on the data object (editable, can comment,
 * can reply, requires feedback) decide for each section whether it is skipped, shown as read-only
 * labels or shown as bound input fields. The constructor runs the section builders in a fixed
 * order, which is also their display order. It then makes the whole form read-only when no
 * feedback is required. The notification checkbox is kept in a field because it is created by one
 * builder but may be hidden later by the constructor.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

public class TransactionFeedbackForm extends DTOForm<TransactionFeedbackDTO, TransactionFeedbackData> {
    /**
     * Created only in the editable branch of the feedback section, and only when the logged user
     * is the feedback's author; otherwise it stays null, which the constructor checks before
     * hiding it.
     */
    private BooleanField notSendNotification;

    public TransactionFeedbackForm(final TransactionFeedbackData data) {
        super(data);

        // Each builder opens its own section, so reordering these calls reorders the form.
        createPaymentSection();
        createFeedbackSection();
        createSellerReplySection();
        createAdminCommentsSection();

        // Without a required feedback every bound field turns read-only, and the notification
        // checkbox, if one was created, is also hidden.
        if (!data.isRequiresFeedback()) {
            setReadOnly(true);
            if (notSendNotification != null) {
                hide(notSendNotification);
            }
        }
    }

    private void createAdminCommentsSection() {
        final TransactionFeedbackDTO dto = data.getDto();
        // Non-editors skip the section when no admin comment date exists, meaning no admin comment
        // was ever written; editors always get it so they can add one.
        if (!data.isEditable() && dto.getAdminCommentsDate() == null) {
            return;
        }
        startSection(message(UsersKeys.References.ADMIN_COMMENTS_SECTION_TITLE));
        if (dto.getAdminCommentsDate() != null) {
            final LabelField adminCommentsDate = new LabelField(UsersKeys.References.ADMIN_COMMENTS_DATE, dto.getAdminCommentsDate());
            add(adminCommentsDate);
        }
        if (data.isEditable()) {
            final TextAreaField adminComments = new TextAreaField(message(UsersKeys.References.ADMIN_COMMENTS));
            // Capped at 500 characters, the same limit as the other text areas on this form.
            adminComments.setMaxLength(500);
            bind(TransactionFeedbackDTO.ADMIN_COMMENTS, adminComments);
            add(adminComments);
        } else if (dto.getAdminCommentsDate() != null) {
            final LabelField adminCommentsComments = new LabelField(UsersKeys.References.ADMIN_COMMENTS, dto.getAdminComments());
            add(adminCommentsComments);
        }
    }

    private void createFeedbackSection() {
        startSection(message(UsersKeys.References.FEEDBACK_SECTION_TITLE));

        final TransactionFeedbackDTO dto = getModel();
        // Only a saved feedback has a date to show; a new one has none yet.
        if (dto.isPersistent()) {
            final LabelField feedbackDate = new LabelField(UsersKeys.References.DATE, dto.getDate());
            add(feedbackDate);
        }
        // Users who can neither comment nor edit see the level as its translated message and the
        // comments bound to a label instead of inputs.
        if (!data.isCanComment() && !data.isEditable()) {
            final LabelField level = new LabelField(message(UsersKeys.References.LEVEL));
            level.setValue(message(dto.getLevel().getMessageKey()));
            add(level);
            final LabelField comments = new LabelField(message(UsersKeys.References.COMMENTS));
            bind(TransactionFeedbackDTO.COMMENTS, comments);
            add(comments);
        } else {
            final SingleSelectionField<ReferenceLevel> level = bind(TransactionFeedbackDTO.LEVEL, new SingleSelectionField<ReferenceLevel>(
                    message(UsersKeys.References.LEVEL)));
            // The level is mandatory only while the feedback is still new (transient); when
            // editing a saved one it is not enforced.
            level.setRequired(dto.isTransient());
            level.setOptions(data.getReferenceLevels());
            add(level);

            final TextAreaField comments = new TextAreaField(message(UsersKeys.References.COMMENTS));
            comments.setRequired(true);
            comments.setMaxLength(500);
            bind(TransactionFeedbackDTO.COMMENTS, comments);
            add(comments);

            final UserVO from = dto.getFrom();
            // The checkbox appears only when the feedback's author id equals the logged user id; a
            // missing author or id skips it.
            if (from != null && from.getId() != null && from.getId().equals(LoggedUser.getUserId())) {
                notSendNotification = new BooleanField(message(UsersKeys.References.NOT_SEND_NOTIFICATION));
                bind(TransactionFeedbackDTO.NOT_SEND_NOTIFICATION, notSendNotification);
                add(notSendNotification);
            }
        }
    }

    private void createPaymentSection() {
        final TransactionVO transaction = data.getTransaction();
        // With no transaction attached, the payment section is left out entirely.
        if (transaction == null) {
            return;
        }
        startSection(message(UsersKeys.References.PAYMENT_SECTION_TITLE));

        final LabelField paymentDate = new LabelField(UsersKeys.References.PAYMENT_DATE, transaction.getDate());
        add(paymentDate);
        final LabelField paymentAmount = new LabelField(UsersKeys.References.PAYMENT_AMOUNT, transaction.getCurrencyAmount());
        add(paymentAmount);
        // Payment from
        final UserVO fromUser = (UserVO) transaction.getFrom().getOwner();
        final ProfileLinkField paymentFrom = new ProfileLinkField(message(UsersKeys.References.PAYMENT_FROM), fromUser);
        add(paymentFrom);
        // Payment to
        final UserVO toUser = (UserVO) transaction.getTo().getOwner();
        final ProfileLinkField paymentTo = new ProfileLinkField(message(UsersKeys.References.PAYMENT_TO), toUser);
        add(paymentTo);
        // Description
        final LabelField description = new LabelField(GeneralKeys.Ui.DESCRIPTION, transaction.getDescription());
        add(description);

        endSection();
    }

    private void createSellerReplySection() {
        // Skipped whenever the user may comment; otherwise also skipped for a pure viewer with no
        // reply text. For example, canComment false, canReply false, editable false and a blank
        // reply returns here, while the same flags with a reply present show it as a label.
        if (data.isCanComment() || (!data.isCanReply() && !data.isEditable() && StringHelper.isBlank(data.getDto().getReplyComments()))) {
            return;
        }
        final TransactionFeedbackDTO dto = data.getDto();
        startSection(message(UsersKeys.References.SELLER_REPLY_SECTION_TITLE));

        // The date check uses the form model, while the value shown is read from the data's DTO.
        if (getModel().getReplyCommentsDate() != null) {
            final LabelField replyDate = new LabelField(UsersKeys.References.REPLY_COMMENTS_DATE, dto.getReplyCommentsDate());
            add(replyDate);
        }

        Widget commentsWidget;
        // Viewers who can neither reply nor edit get a label; everyone else gets a required,
        // 500-character text area bound to the reply comments.
        if (!data.isCanReply() && !data.isEditable()) {
            commentsWidget = new LabelField(UsersKeys.References.REPLY_COMMENTS, dto.getReplyComments());
        } else {
            final TextAreaField replyComments = new TextAreaField(message(UsersKeys.References.REPLY_COMMENTS));
            replyComments.setMaxLength(500);
            replyComments.setRequired(true);
            bind(TransactionFeedbackDTO.REPLY_COMMENTS, replyComments);
            commentsWidget = replyComments;
        }
        add(commentsWidget);
    }

}
