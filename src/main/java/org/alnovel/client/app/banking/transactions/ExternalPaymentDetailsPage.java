/*
 * Shows one external payment, loaded by the required "id" page parameter, as a details form with
 * export and cancel actions. The remote data is fetched asynchronously and the page is built only
 * in the callback, so every member that reads data or externalPayment runs after that point. Each
 * action gets a button that opens a modal popup holding a form bound to an action DTO. The popup
 * also holds the payment's comments and, when the server supplies one, a confirmation password
 * input. Confirming hands the filled DTO to a handler set on the returned widgets, and a
 * successful cancel closes the popup, notifies the user and resets the page.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.function.Consumer;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.ExternalPaymentAction;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.ManageExternalPaymentConfirmationField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ExternalPaymentDetailsPage extends AbstractMutableFormPage {
    /**
     * The service, data and externalPayment fields are shared by initialize() and createAction();
     * the last two stay null until the getData callback has run.
     */
    private ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();
    private ExternalPaymentData data;
    private ExternalPaymentVO externalPayment;

    @Override
    public void onActivate() {
        // Runs on every activation and again after a successful cancel from initialize().
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.ACCOUNTS,
                BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // getRequiredLong expects the "id" parameter to be present; nothing is built until the
        // asynchronous getData call answers.
        Long id = getParameters().getRequiredLong("id");
        externalPaymentService.getData(id, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * Builds the button and modal popup for one action and returns them wrapped, without a confirm
     * handler; the caller must set one before the user confirms. The handler is read only when
     * confirm is pressed, which is why initialize() can attach it after this call returns. It
     * reads externalPayment and data, so it may only run after initialize() has assigned them.
     */
    private <T extends ExternalPaymentActionDTO> ExternalPaymentActionWidgets<T> createAction(ExternalPaymentAction action,
           MessageKey titleKey, Consumer<Form<T>> formCustomizer, T actionDto) {
        ActionButton button = new ActionButton(Translation.message(action.getMessageKey()));
        ContainerPopup popup = new ContainerPopup(Translation.message(titleKey));
        popup.setWidth("600px");
        // The DTO starts with the current payment and its existing comments, so the bound comments
        // area opens prefilled with them.
        actionDto.setExternalPayment(externalPayment);
        actionDto.setComments(externalPayment.getComments());
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setModal(true);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        Form<T> form = new Form<>(actionDto);
        if (formCustomizer != null) {
            // A null formCustomizer means the form gets only the comments area added below.
            formCustomizer.accept(form);
        }
        TextAreaField comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
        comments.setSize(FieldSize.FULL);
        comments.bind(actionDto, ExternalPaymentActionDTO.COMMENTS);
        form.add(comments);
        setCurrentForm(form);
        popup.add(form);
        // A null password input DTO means no confirmation is required and the popup gets no
        // password field.
        PasswordInputDTO confirmationPasswordInputDTO = data.getConfirmationPasswordInput();
        // Add confirmation widget if needed
        ConfirmationPasswordInput confirmationPasswordInput;
        if (confirmationPasswordInputDTO != null) {
            confirmationPasswordInput = new ConfirmationPasswordInput(confirmationPasswordInputDTO,
                    null, form);
            popup.add(confirmationPasswordInput);
        } else {
            confirmationPasswordInput = null;
        }
        // Each time the popup opens, any password typed earlier is cleared and this form becomes
        // the page's current form again, since other popups or the page may have replaced it.
        popup.addPopupShownHandler(event -> {
            if (confirmationPasswordInput != null) {
                confirmationPasswordInput.clear();
            }
            setCurrentForm(form);
            form.focusFirstField();
        });
        // Closing the popup detaches the form, so the page no longer treats it as the current
        // form.
        popup.addCloseHandler(event -> setCurrentForm(null));
        ExternalPaymentActionWidgets<T> widgets = new ExternalPaymentActionWidgets<>(button, popup);
        // Add actions
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        // The password is copied into the DTO before the handler runs, because the handler
        // receives only the DTO.
        ActionButton confirmAction = popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            if (confirmationPasswordInput != null) {
                actionDto.setConfirmationPassword(confirmationPasswordInput.getValue());
            }
            widgets.getConfirmHandler().accept(actionDto);
        }, ActionPanel.Position.RIGHT);
        if (confirmationPasswordInput != null) {
            // With a password input, the input also gets its own confirmation path on the confirm
            // button, which stores the entered password in the DTO and then calls the same
            // handler.
            confirmationPasswordInput.createConfirmationHandlerFor(confirmAction, confirmationPassword -> {
                actionDto.setConfirmationPassword(confirmationPassword);
                widgets.getConfirmHandler().accept(actionDto);
            }, ManageExternalPaymentConfirmationField.confirmation(data.getTransaction(), action));
        }
        button.addClickHandler(e -> popup.setVisible(true));
        return widgets;
    }

    private void initialize() {
        // The cast assumes the loaded transaction is an external payment; externalPayment must be
        // set here before createAction reads it.
        externalPayment = (ExternalPaymentVO) data.getTransaction();
        if (StringHelper.isNotBlank(externalPayment.getTransactionNumber())) {
            setBreadCrumbDetails(externalPayment.getTransactionNumber());
        }
        // The menu entry is resolved from the payment itself, so the same page can highlight
        // different menu anchors.
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(externalPayment));
        ExternalPaymentDetailsForm form = new ExternalPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        // The export button appears only when the server returns at least one export format.
        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            ExportFileButton export = new ExportFileButton();
            Long id = data.getTransaction().getId();
            // For transaction id 15 and a format whose internal name is csv, the download path is
            // transactions/export/15/csv.
            export.initialize(data.getExportFormats(), f -> ContentHelper.download("transactions/export/" + id
                    + "/" + f.getInternalName()));
            actions.addRight(export);
        }
        add(form);

        // Action for external payment cancellation
        if (data.isCanCancel()) {
            // The cancel action appears only when the server data allows it; the cancel action
            // takes no extra form fields, so no customizer is passed.
            ExternalPaymentActionWidgets<ExternalPaymentActionDTO> cancel = createAction(ExternalPaymentAction.CANCEL,
                    BankingKeys.Transactions.ACTION_CANCEL_EXTERNAL_PAYMENT_HEADING, null, new ExternalPaymentActionDTO());
            cancel.setConfirmHandler(params -> externalPaymentService.cancel(params, result -> {
                cancel.getPopup().setVisible(false);
                Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_EXTERNAL_PAYMENT_DONE));
                // After the server confirms the cancel, the page is reset so it reflects the
                // payment's new state.
                reset();
            }));
            actions.addLeft(cancel.getButton());
        }

    }

    /**
     * Adds to the shared button and popup pair the typed handler that the confirm action passes
     * the filled DTO to.
     */
    private static class ExternalPaymentActionWidgets<T extends ExternalPaymentActionDTO> extends TransactionActionHelper.ActionWidgets {
        private Consumer<T> confirmHandler;

        public ExternalPaymentActionWidgets(ActionButton button, ContainerPopup popup) {
            super(button, popup);
        }

        public Consumer<T> getConfirmHandler() {
            return confirmHandler;
        }

        public void setConfirmHandler(Consumer<T> confirmHandler) {
            this.confirmHandler = confirmHandler;
        }
    }
}
