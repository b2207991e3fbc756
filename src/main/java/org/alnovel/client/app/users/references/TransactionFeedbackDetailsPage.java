/*
 * Shows one transaction's feedback and saves it through the feedback service. A new feedback is
 * keyed by the transaction id from the required "transactionId" parameter. The page is editable
 * when data allows commenting, replying or editing. save picks the matching call in that order:
 * comment, then reply, then the base save.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

/**
 * The feedback on a payment, new (with the "transactionId" parameter) or given (with "id"). The payer
 * gives or changes it, the payee replies, and who manages feedbacks edits it with his comments.
 */
public class TransactionFeedbackDetailsPage extends DetailsPage<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected Long getDataParamsForNew() {
        return parameters.getRequiredLong("transactionId");
    }

    @Override
    protected CRUDRpcService<TransactionFeedbackDTO, TransactionFeedbackData, Long> getService() {
        return transactionFeedbackService;
    }

    @Override
    protected void initialize() {
        initForm(new TransactionFeedbackForm(data));
    }

    @Override
    protected boolean isEditable() {
        // False while no data is loaded; otherwise any one of the three flags enables editing.
        return data != null && (data.isCanComment() || data.isCanReply() || data.isEditable());
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.References.HEADING_LIST_TRANSACTION_FEEDBACK);
    }

    @Override
    protected String resolveHeadingForNew() {
        return resolveHeadingForDetails();
    }

    @Override
    protected void save() {
        final TransactionFeedbackDTO feedback = getModel();
        final Long transactionId = data.getTransaction().getId();
        // Comment takes precedence when both comment and reply are allowed, because it is checked
        // first.
        if (data.isCanComment()) {
            // Validation results are cleared here because these branches do not go through
            // super.save.
            getForm().clearValidationResult();
            // Only the level and comments are sent, keyed by the transaction id, and the base
            // saveCallback handles the result.
            transactionFeedbackService.comment(transactionId, feedback.getLevel(), feedback.getComments(), saveCallback);
        } else if (data.isCanReply()) {
            getForm().clearValidationResult();
            // A reply sends only the reply comments, keyed by the transaction id.
            transactionFeedbackService.reply(transactionId, feedback.getReplyComments(), saveCallback);
        } else {
            // With neither flag set, for example when data is only editable, the base save runs.
            super.save();
        }
    }
}
