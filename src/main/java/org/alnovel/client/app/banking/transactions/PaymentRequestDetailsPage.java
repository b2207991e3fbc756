/*
 * Shows one payment request and the actions the current user may take on it. initializeComponents
 * loads PaymentRequestData for the required "id" parameter, and its callback runs initialize,
 * which builds the details form and an action panel. The panel can hold export, new-request and
 * add-to-contacts buttons, plus one button for each action the data allows. Accept asks the server
 * for a preview and then moves to the confirm payment page. Deny, cancel, reschedule and change
 * expiration date each go through createAction, which builds a modal popup form whose confirm
 * button runs a handler the caller sets afterwards; that handler calls the RPC, hides the popup,
 * shows a notice and calls reset(), the same call onActivate makes.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.Arrays;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.PaymentRequestAction;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class PaymentRequestDetailsPage extends AbstractMutableFormPage {
    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    /**
     * Filled only by the getData callback, before initialize runs; createAction also reads the
     * confirmation password input from it.
     */
    private PaymentRequestData data;
    /**
     * Assigned at the start of initialize from data, and read by createAction, so it must be set
     * before any action is created.
     */
    private PaymentRequestVO paymentRequest;

    @Override
    public void onActivate() {
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // The page cannot work without this parameter, so it is read with getRequiredLong.
        Long id = getParameters().getRequiredLong("id");
        // The call is asynchronous, so nothing is built until the server answers; initialize then
        // runs with data already set.
        paymentRequestService.getData(id, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // The page is expected to be registered under a TransactionsPageAnchor, since the heading
        // key comes from it.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * Builds the button and modal popup for one action. The model is prefilled from
     * paymentRequest, the optional formCustomizer adds action-specific fields, and a comments
     * field is always added last. The caller must set the confirm handler on the returned widgets
     * before the popup can be confirmed, because both confirm paths call it directly.
     */
    private <T extends PaymentRequestActionDTO> PaymentRequestActionWidgets<T> createAction(final PaymentRequestAction action, Consumer<Form<T>> formCustomizer, T model) {
        ActionButton button = new ActionButton(Translation.message(action.getMessageKey()));
        final ContainerPopup popup = new ContainerPopup(Translation.message(action.getHeadingKey()));
        popup.setWidth("600px");
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setModal(true);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);

        // Set the model's fields
        model.setPaymentRequest(paymentRequest);
        // Every action starts with the request's comments; the change-expiration branch below
        // replaces them with the expiration-date comments.
        model.setComments(paymentRequest.getComments());
        // Deny and reschedule both use AcceptPaymentRequestDTO, so both get the current process
        // date prefilled.
        if (model instanceof AcceptPaymentRequestDTO) {
            AcceptPaymentRequestDTO accept = (AcceptPaymentRequestDTO) model;
            accept.setProcessDate(paymentRequest.getProcessDate());
        } else if (model instanceof ChangePaymentRequestExpirationDateDTO) {
            ChangePaymentRequestExpirationDateDTO change = (ChangePaymentRequestExpirationDateDTO) model;
            change.setNewExpirationDate(paymentRequest.getExpirationDate());
            change.setComments(paymentRequest.getExpirationDateComments());
        }

        Form<T> form = new Form<T>(model);
        // The customizer runs before the comments field is added, so its fields appear above the
        // comments.
        if (formCustomizer != null) {
            formCustomizer.accept(form);
        }

        // Common fields
        TextAreaField comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
        comments.setSize(FieldSize.FULL);
        comments.bind(model, PaymentRequestActionDTO.COMMENTS);
        form.add(comments);

        // Setup the form
        setCurrentForm(form);
        popup.add(form);

        // Initialize the confirmation password input, if there is one
        PasswordInputDTO confirmationPasswordInputDTO = data.getConfirmationPasswordInput();

        final ConfirmationPasswordInput confirmationPasswordInput;
        // A password field is shown only when the data carries a confirmation password input; it
        // sits below the form in the popup.
        if (confirmationPasswordInputDTO != null) {
            confirmationPasswordInput = new ConfirmationPasswordInput(confirmationPasswordInputDTO, null, form);
            popup.add(confirmationPasswordInput);
        } else {
            confirmationPasswordInput = null;
        }
        // On every opening the previous password is cleared, this popup's form is made current
        // again (another popup may have replaced or cleared it) and the first field gets focus.
        popup.addPopupShownHandler(event -> {
            // Clear the password field, if any
            if (confirmationPasswordInput != null) {
                confirmationPasswordInput.clear();
            }
            setCurrentForm(form);
            // Focus the first field
            form.focusFirstField();
        });
        popup.addCloseHandler(event -> setCurrentForm(null));
        final PaymentRequestActionWidgets<T> widgets = new PaymentRequestActionWidgets<T>(button, popup);

        // Add actions
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), new Runnable() {
            @Override
            public void run() {
                popup.setVisible(false);
            }
        }, ActionPanel.Position.LEFT);
        // Confirm copies the typed password into the model, when there is a password field, and
        // hands the model to the confirm handler set by the caller.
        ActionButton confirmAction = popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), new Runnable() {
            @Override
            public void run() {
                if (confirmationPasswordInput != null) {
                    model.setConfirmationPassword(confirmationPasswordInput.getValue());
                }
                widgets.getConfirmHandler().accept(model);
            }
        }, ActionPanel.Position.RIGHT);
        if (confirmationPasswordInput != null) {
            // The password input gets its own confirmation path for the same button; its callback
            // stores the value it receives as the password before calling the same confirm
            // handler.
            confirmationPasswordInput.createConfirmationHandlerFor(confirmAction, value -> {
                model.setConfirmationPassword(value);
                widgets.getConfirmHandler().accept(model);
            }, ManagePaymentRequestConfirmationField.confirmation(paymentRequest, action));
        }
        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                popup.setVisible(true);
            }
        });
        return widgets;
    }

    private void initialize() {
        paymentRequest = data.getTransaction();
        // The breadcrumb shows the transaction number only when the request has a non-blank one.
        if (StringHelper.isNotBlank(paymentRequest.getTransactionNumber())) {
            setBreadCrumbDetails(paymentRequest.getTransactionNumber());
        }

        // Highlight the correct menu item
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(paymentRequest));

        // Display the form
        PaymentRequestDetailsForm form = new PaymentRequestDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");

        // Add the action panel
        ActionPanel actions = new ActionPanel();
        // The action panel sits inside the details form, so all buttons below appear under the
        // request details.
        form.add(actions);

        // Add the export button
        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            // Export is offered only when at least one export format exists.
            ExportFileButton export = new ExportFileButton();
            final Long id = data.getTransaction().getId();
            export.initialize(data.getExportFormats(), new Consumer<ExportFormatVO>() {
                @Override
                public void accept(ExportFormatVO format) {
                    // For request id 42 and a format whose internal name is "pdf", the download
                    // path is "transactions/export/42/pdf".
                    ContentHelper.download(new StringBuilder("transactions/export/").append(id).append("/").append(format.getInternalName()).toString());
                }
            });
            actions.addRight(export);
        }

        add(form);

        // The "payment" parameter holds a page token and is present only when the request was just
        // created; it adds the new-request and add-to-contacts buttons.
        String newPaymentRequestToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentRequestToken)) {
            // This is a payment request that was just created

            // Add the button to create a new payment request
            ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_REQUEST_NEW));
            newPayment.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // Goes back to the page given by the "payment" token.
                    Navigation.backOrGo(newPaymentRequestToken);
                }
            });
            actions.addLeft(newPayment);

            // Add the buttons to add to contacts
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }

        if (data.isCanAccept()) {
            ActionButton accept = new ActionButton(message(BankingKeys.Transactions.ACTION_ACCEPT));
            accept.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // Acceptance runs on the confirm payment page: the preview and both parties
                    // are handed over through its static fields, and this page's token is passed
                    // as its "payment" parameter.
                    paymentRequestService.previewAccept(paymentRequest, (AcceptPaymentRequestPreviewVO result) -> {
                        ConfirmPaymentPage.preview = result;
                        // The parties are swapped, since accepting pays from the request's
                        // receiver to the requester.
                        ConfirmPaymentPage.from = paymentRequest.getTo().getOwner();
                        ConfirmPaymentPage.to = paymentRequest.getFrom().getOwner();
                        String token = Pages.token(getPageAnchor(), getParameters());
                        Navigation.push(TransactionsPageAnchor.CONFIRM_PAYMENT, "payment", token);
                    });
                }
            });
            actions.addLeft(accept);
        }
        if (data.isCanDeny()) {
            // Deny reuses AcceptPaymentRequestDTO and has no extra fields, so its popup shows only
            // comments.
            final PaymentRequestActionWidgets<AcceptPaymentRequestDTO> deny = createAction(PaymentRequestAction.DENY, null, new AcceptPaymentRequestDTO());
            deny.setConfirmHandler(new Consumer<AcceptPaymentRequestDTO>() {
                @Override
                public void accept(AcceptPaymentRequestDTO params) {
                    // On success the popup is hidden, a notice is shown and reset() is called; on
                    // failure nothing here runs and the popup stays open.
                    paymentRequestService.deny(params, result -> {
                        deny.getPopup().setVisible(false);
                        Notification.information(message(BankingKeys.Transactions.ACTION_DENY_REQUEST_DONE));
                        reset();
                    });
                }
            });
            actions.addLeft(deny.getButton());
        }
        if (data.isCanCancel()) {
            // Cancel uses the base DTO, which carries only the request, comments and any
            // confirmation password.
            final PaymentRequestActionWidgets<PaymentRequestActionDTO> cancel = createAction(PaymentRequestAction.CANCEL, null, new PaymentRequestActionDTO());
            cancel.setConfirmHandler(new Consumer<PaymentRequestActionDTO>() {
                @Override
                public void accept(PaymentRequestActionDTO params) {
                    paymentRequestService.cancel(params, result -> {
                        cancel.getPopup().setVisible(false);
                        Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_REQUEST_DONE));
                        reset();
                    });
                }
            });
            actions.addLeft(cancel.getButton());

        }
        if (data.isCanReschedule()) {
            // Adds the reschedule option and process date fields before createAction appends
            // comments.
            Consumer<Form<AcceptPaymentRequestDTO>> formCustomizer = new Consumer<Form<AcceptPaymentRequestDTO>>() {
                @Override
                public void accept(final Form<AcceptPaymentRequestDTO> form) {
                    final AcceptPaymentRequestDTO action = form.getModel();

                    // Add the process date
                    final DateField processDate = new DateField(message(BankingKeys.Transactions.PROCESS_DATE));
                    processDate.bind(action, AcceptPaymentRequestDTO.PROCESS_DATE);

                    // Add the options
                    final RadioButtonGroupField<RescheduleOption> option = new RadioButtonGroupField<RescheduleOption>();
                    option.setOptions(Arrays.asList(RescheduleOption.values()));
                    option.addChangeHandler(new ChangeHandler() {
                        @Override
                        public void onChange(ChangeEvent changeEvent) {
                            // Choosing PROCESS_NOW sets the process date to null and hides the
                            // date field; choosing RESCHEDULE again restores the request's stored
                            // process date, dropping any date typed before.
                            boolean processNow = option.getValue() == RescheduleOption.PROCESS_NOW;
                            if (processNow) {
                                action.setProcessDate(null);
                            } else {
                                action.setProcessDate(paymentRequest.getProcessDate());
                            }
                            form.setVisible(processDate, !processNow);
                        }
                    });
                    option.setValue(RescheduleOption.RESCHEDULE);
                    // The option group is added before the date field, so it shows above it.
                    form.add(option);
                    form.add(processDate);
                }
            };
            final PaymentRequestActionWidgets<AcceptPaymentRequestDTO> reschedule = createAction(PaymentRequestAction.RESCHEDULE, formCustomizer, new AcceptPaymentRequestDTO());
            reschedule.setConfirmHandler(new Consumer<AcceptPaymentRequestDTO>() {
                @Override
                public void accept(AcceptPaymentRequestDTO params) {
                    paymentRequestService.reschedule(params, result -> {
                        reschedule.getPopup().setVisible(false);
                        Notification.information(message(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_DONE));
                        reset();
                    });
                }
            });
            actions.addLeft(reschedule.getButton());
        }
        if (data.isCanChangeExpirationDate()) {
            Consumer<Form<ChangePaymentRequestExpirationDateDTO>> formCustomizer = new Consumer<Form<ChangePaymentRequestExpirationDateDTO>>() {
                @Override
                public void accept(Form<ChangePaymentRequestExpirationDateDTO> form) {
                    ChangePaymentRequestExpirationDateDTO model = form.getModel();
                    // Add the new expiration date
                    DateField expirationDate = new DateField(message(BankingKeys.Transactions.NEW_EXPIRATION_DATE));
                    // The field starts with the current expiration date, which createAction copied
                    // into the model.
                    expirationDate.bind(model, ChangePaymentRequestExpirationDateDTO.NEW_EXPIRATION_DATE);
                    form.add(expirationDate);
                }
            };
            final PaymentRequestActionWidgets<ChangePaymentRequestExpirationDateDTO> changeExpirationDate = createAction(PaymentRequestAction.CHANGE_EXPIRATION_DATE, formCustomizer, new ChangePaymentRequestExpirationDateDTO());
            changeExpirationDate.setConfirmHandler(new Consumer<ChangePaymentRequestExpirationDateDTO>() {
                @Override
                public void accept(ChangePaymentRequestExpirationDateDTO params) {
                    paymentRequestService.changeExpirationDate(params, result -> {
                        changeExpirationDate.getPopup().setVisible(false);
                        Notification.information(message(BankingKeys.Transactions.ACTION_CHANGE_EXPIRATION_DATE_REQUEST_DONE));
                        reset();
                    });
                }
            });
            actions.addLeft(changeExpirationDate.getButton());
        }
    }

    /**
     * Pairs the button and popup of one action with a typed confirm handler, which stays null
     * until setConfirmHandler is called.
     */
    private static class PaymentRequestActionWidgets<T extends PaymentRequestActionDTO> extends TransactionActionHelper.ActionWidgets {
        private Consumer<T> confirmHandler;

        public PaymentRequestActionWidgets(ActionButton button, ContainerPopup popup) {
            super(button, popup);
        }

        public Consumer<T> getConfirmHandler() {
            return confirmHandler;
        }

        public void setConfirmHandler(Consumer<T> confirmHandler) {
            this.confirmHandler = confirmHandler;
        }
    }

    /**
     * Options of the reschedule radio group, each labelled by its message key; the order of the
     * constants is the order of the radio buttons.
     */
    private static enum RescheduleOption implements HasMessageKey {
        PROCESS_NOW(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_PROCESS_NOW),
        RESCHEDULE(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_RESCHEDULE);

        MessageKey key;

        private RescheduleOption(MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }
}
