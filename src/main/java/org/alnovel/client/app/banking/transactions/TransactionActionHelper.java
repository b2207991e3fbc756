/*
 * Builds the buttons and popups that let a user act on a transaction. These actions cover adding
 * the payer or receiver to contacts, authorizing, cancelling or denying a pending authorization,
 * and managing recurring, scheduled or installment payments behind a confirmation password popup.
 * The three authorization actions share createAuthorizationWidgets, which builds a button, a modal
 * popup holding a TransactionAuthorizationForm, and an ActionWidgets holder. Each public
 * authorization method then sets the holder's action handler, which copies the collected password
 * into the DTO and calls the authorization RPC service. Payment actions go through createAction,
 * which opens ConfirmationPasswordPopup on click and passes the entered value to the caller's
 * consumer.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.banking.authorizations.TransactionAuthorizationForm;
import org.alnovel.client.ui.MutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.InstallmentLocatorVO;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentFailedOccurrenceConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentInstallmentConfirmationField;
import org.alnovel.model.banking.transactions.ManageTransactionAuthorizationConfirmationField;
import org.alnovel.model.banking.transactions.RecurringPaymentAction;
import org.alnovel.model.banking.transactions.RecurringPaymentFailedOccurrenceAction;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ActionConfirmationMode;
import org.alnovel.rpc.banking.TransactionAuthorizationRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;

/**
 * Helper class used for transaction actions
 */
public class TransactionActionHelper {
    
    /**
     * Wraps the action widgets
     */
    public static class ActionWidgets {
        /**
         * Set just before the action handler runs, either from the form's password field or from a
         * device confirmation token; null until the user first confirms.
         */
        private String confirmationPassword;
        private final ActionButton button;
        private final ContainerPopup popup;
        /**
         * Assigned by the public factory after createAuthorizationWidgets returns. Both confirm
         * paths call run() on it without a null check, so it must be set before the popup can be
         * confirmed.
         */
        private Runnable actionHandler;
        
        public ActionWidgets(ActionButton button, ContainerPopup popup) {
            this.button = button;
            this.popup = popup;
        }
        
        public Runnable getActionHandler() {
            return actionHandler;
        }

        public ActionButton getButton() {
            return button;
        }

        public String getConfirmationPassword() {
            return confirmationPassword;
        }

        public ContainerPopup getPopup() {
            return popup;
        }

        public void setActionHandler(Runnable actionHandler) {
            this.actionHandler = actionHandler;
        }

        public void setConfirmationPassword(String confirmationPassword) {
            this.confirmationPassword = confirmationPassword;
        }
    }
    
    /**
     * A single RPC service instance shared by authorize, cancel and deny.
     */
    private static TransactionAuthorizationRpcService transactionAuthorizationService = TransactionAuthorizationRpcService.get();

    /**
     * Returns the buttons to add users to contacts
     */
    public static List<ActionButton> addToContactsButtons(TransactionData data) {
        // Passes the subjects the server allows to be added, plus both account endpoints of the
        // transaction.
        TransactionDetailedVO tx = data.getTransaction();
        return addToContactsButtons(data.getUsersWhichCanAddToContacts(), tx.getFrom(), tx.getTo());
    }
    
    /**
     * Returns the buttons to add users to contacts
     */
    public static List<ActionButton> addToContactsButtons(TransactionSubjects users, 
            AccountVO fromAccount, AccountVO toAccount) {
        final List<ActionButton> buttons = new ArrayList<ActionButton>();
        
        // Owners that are not UserVO instances never get a button, whatever the subject flags say.
        final AccountOwner from = fromAccount.getOwner();
        final AccountOwner to = toAccount.getOwner();
        
        // A button is added only when the owner is a user and the flag allows it. The result
        // therefore holds zero, one or two buttons.
        if (from instanceof UserVO && users.isFrom()) {
            final ActionButton button = new ActionButton(Translation.message(BankingKeys.Transactions.PAYMENT_ADD_PAYER_TO_CONTACTS));
            button.addClickHandler(event -> {
                final UserVO fromUser = (UserVO) from;
                // On success the notification is shown and the button removes itself from its
                // parent, so the same contact cannot be added twice from this view.
                UsersHelper.addContact(null, fromUser.getId(), () -> {
                    Notification.information(Translation.message(BankingKeys.Transactions.PAYMENT_USER_ADDED_TO_CONTACTS, fromUser));
                    button.removeFromParent();
                });
            });
            buttons.add(button);
        }
        
        // Mirrors the payer branch. If payer and receiver are the same user and both flags are
        // set, both buttons appear.
        if (to instanceof UserVO && users.isTo()) {
            final ActionButton button = new ActionButton(Translation.message(BankingKeys.Transactions.PAYMENT_ADD_RECEIVER_TO_CONTACTS));
            button.addClickHandler(event -> {
                final UserVO toUser = (UserVO) to;
                UsersHelper.addContact(null, toUser.getId(), () -> {
                    Notification.information(Translation.message(BankingKeys.Transactions.PAYMENT_USER_ADDED_TO_CONTACTS, toUser));
                    button.removeFromParent();
                });
            });
            buttons.add(button);
        }
        return buttons;
    }

    /**
     * Creates a button to authorize the transaction
     */
    public static ActionWidgets authorizeButton(MutableFormPage page,
            TransactionVO transaction, PasswordInputDTO confirmationPasswordInput, Runnable onAfterSuccess) {
        // A fresh DTO per button. It is handed to the form built in createAuthorizationWidgets,
        // which also sets its transaction, and it is later sent by the action handler.
        TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, 
                confirmationPasswordInput, dto, AuthorizationAction.AUTHORIZED,
                false);
        widgets.setActionHandler(() -> {
            // The password is only known once the user confirms, so it is copied into the DTO when
            // the handler runs rather than when the button is built.
            dto.setConfirmationPassword(widgets.getConfirmationPassword());
            transactionAuthorizationService.authorize(dto, RpcCallback.callback(result -> {
                Notification.information(Translation.message(BankingKeys.Transactions.ACTION_AUTHORIZE_DONE));
                onAfterSuccess.run();
                // The popup is hidden only on success. On failure it stays open so the user can
                // retry.
                widgets.getPopup().setVisible(false);
            }, caught -> {
                // Rethrowing the failure lets catch clauses dispatch on its type. An
                // IllegalActionException shows the authorization-specific error, and anything else
                // goes to the default failure action.
                try {
                    throw caught;
                } catch (IllegalActionException e) {
                    Notification.error(Translation.message(BankingKeys.Transactions.ACTION_AUTHORIZE_ERROR));
                } catch (Throwable th) {
                    RpcCallback.defaultFailureAction(th);
                }
            }));
        });
        return widgets;
    }
    
    /**
     * Creates a button to cancel the transaction authorization
     */
    public static ActionWidgets cancelAuthorizationButton(MutableFormPage page,
            TransactionVO transaction, PasswordInputDTO confirmationPasswordInput, Runnable onAfterSuccess) {
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, 
                confirmationPasswordInput, dto, AuthorizationAction.CANCELED, false);
        widgets.setActionHandler(() -> {
            dto.setConfirmationPassword(widgets.getConfirmationPassword());
            // On success this shows the done notification, runs the caller's refresh callback and
            // hides the popup.
            transactionAuthorizationService.cancel(dto, result -> {
                Notification.information(Translation.message(BankingKeys.Transactions.ACTION_CANCEL_AUTHORIZATION_DONE));
                onAfterSuccess.run();
                widgets.getPopup().setVisible(false);
            });
        });
        return widgets;
    }
    
    /**
     * Creates a button which executes an action, possibly a confirmation PIN password or one-time token
     */
    public static ActionButton createAction(
            MessageKey buttonLabel,
            PasswordInputDTO confirmationPasswordInput,
            MessageKey description,
            MessageKey heading,
            CreateDeviceConfirmationParams params,
            Consumer<String> actionHandler
            ) {
        // The label is translated once, at creation. On each click the popup receives the heading,
        // the description and the device confirmation params, and it hands the entered password or
        // token to actionHandler.
        ActionButton button = new ActionButton(Translation.message(buttonLabel));
        button.addClickHandler(event -> ConfirmationPasswordPopup.show(confirmationPasswordInput, 
                Translation.message(heading), Translation.message(description),
                actionHandler, params));
        return button;
    }
    
    /**
     * Creates a button which executes a recurring payment action, possibly a confirmation PIN password or one-time token
     */
    public static ActionButton createRecurringPaymentAction(
            final RecurringPaymentAction action,
            RecurringPaymentVO recurringPayment,
            PasswordInputDTO confirmationPasswordInput,
            Consumer<String> actionHandler
            ) {
        // Each action enum supplies its own label, description and heading keys. The device
        // confirmation params are built from the payment together with the chosen action.
        return createAction(action.getMessageKey(), confirmationPasswordInput, 
                action.getDescriptionKey(), action.getHeadingKey(),
                ManageRecurringPaymentConfirmationField.confirmation(recurringPayment, action),
                actionHandler);
    }

    /**
     * Creates a button which executes a failed occurrence action, possibly a confirmation PIN password or one-time token
     */
    public static ActionButton createRecurringPaymentFailedOccurrenceAction(
            RecurringPaymentFailedOccurrenceAction action,
            InstallmentVO occurrence,
            PasswordInputDTO confirmationPasswordInput,
            Consumer<String> actionHandler
            ) {
        // Same pattern as the other payment actions, but the confirmation params are built from
        // the failed occurrence instead of the whole recurring payment.
        return createAction(action.getMessageKey(), confirmationPasswordInput, 
                action.getDescriptionKey(), action.getHeadingKey(),
                ManageRecurringPaymentFailedOccurrenceConfirmationField.confirmation(occurrence, action),
                actionHandler);
    }
        
    /**
     * Creates a button which executes a scheduled payment action, possibly a confirmation PIN password or one-time token
     */
    public static ActionButton createScheduledPaymentAction(
            ScheduledPaymentAction action,
            ScheduledPaymentVO scheduledPayment,
            PasswordInputDTO confirmationPasswordInput,
            Consumer<String> actionHandler
            ) {
        return createAction(action.getMessageKey(), confirmationPasswordInput, 
                action.getDescriptionKey(), action.getHeadingKey(),
                ManageScheduledPaymentConfirmationField.confirmation(scheduledPayment, action),
                actionHandler);
    }

    /**
     * Creates a button which executes a scheduled payment installment action, possibly a confirmation PIN password or one-time token
     */
    public static ActionButton createScheduledPaymentInsallmentAction(
            final ScheduledPaymentInstallmentAction action,
            InstallmentVO installment,
            PasswordInputDTO confirmationPasswordInput,
            Consumer<String> actionHandler
            ) {
        // The installment is identified to the confirmation only by a locator built from its id.
        InstallmentLocatorVO locator = new InstallmentLocatorVO(installment.getId());
        return createAction(action.getMessageKey(), confirmationPasswordInput, 
                action.getDescriptionKey(), action.getHeadingKey(),
                ManageScheduledPaymentInstallmentConfirmationField.confirmation(locator, action),
                actionHandler);
    }

    /**
     * Creates a button to deny the transaction authorization
     */
    public static ActionWidgets denyAuthorizationButton(MutableFormPage page,
            TransactionVO transaction, PasswordInputDTO confirmationPasswordInput, Runnable onAfterSuccess) {
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, 
                confirmationPasswordInput, dto, AuthorizationAction.DENIED, true);
        widgets.setActionHandler(() -> {
            dto.setConfirmationPassword(widgets.getConfirmationPassword());
            transactionAuthorizationService.deny(dto, RpcCallback.callback(result -> {
                Notification.information(Translation.message(BankingKeys.Transactions.ACTION_DENY_AUTHORIZATION_DONE));
                onAfterSuccess.run();
                widgets.getPopup().setVisible(false);
            }, exception -> {
                // Unlike authorize, a failed deny hides the popup before the default failure
                // action runs.
                widgets.getPopup().setVisible(false);
                RpcCallback.defaultFailureAction(exception);
            }));
        });
        return widgets;
    }

    /**
     * Creates the button and popup for transaction authorization
     */
    private static ActionWidgets createAuthorizationWidgets(final MutableFormPage page,
            final TransactionVO transaction, PasswordInputDTO confirmationPasswordInput,
            final TransactionAuthorizationDTO authorization, final AuthorizationAction action,
            final boolean commentsRequired) {
        // The action enum picks both the button label and the popup heading.
        ActionButton button = new ActionButton(Translation.message(action.resolveMessageKeyForAction()));
        
        final ContainerPopup popup = new ContainerPopup(Translation.message(action.resolveMessageKeyForHeading()));
        popup.setWidth("600px");
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.setModal(true);
        
        // Links the DTO to the transaction before the form that edits it is created.
        authorization.setTransaction(transaction);
        
        // Initialize the mutable objects
        final MutableObject<ActionWidgets> widgets = new MutableObject<ActionWidgets>();
        // These holders exist because the confirmation handler is created before the holder and
        // the confirm button. The lambdas capture the final holder and read its content later,
        // once it has been filled in.
        final MutableObject<ActionButton> confirmAction = new MutableObject<ActionButton>();
        
        final ConfirmationPasswordInput.ConfirmationHandler confirmationHandler = new ConfirmationPasswordInput.ConfirmationHandler() {
            @Override
            public CreateDeviceConfirmationParams getDeviceConfirmationParams() {
                return ManageTransactionAuthorizationConfirmationField.confirmation(transaction, action);
            }

            @Override
            public void confirmationMode(ActionConfirmationMode mode) {
                // The confirm button is usable only in PASSWORD mode. In any other mode,
                // confirmation arrives through deviceConfirmation instead.
                confirmAction.get().setEnabled(mode == ActionConfirmationMode.PASSWORD);
            }

            @Override
            public void deviceConfirmation(String confirmationToken) {
                // A device token takes the place of the typed password and runs the same handler
                // as the confirm button.
                widgets.get().setConfirmationPassword(confirmationToken);
                widgets.get().getActionHandler().run();
            }
        };
        
        final TransactionAuthorizationForm form = new TransactionAuthorizationForm(confirmationPasswordInput,
                confirmationHandler, commentsRequired, authorization);
        
        popup.add(form);
        
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        
        // While the popup is shown, the form is registered as the page's current form, and the
        // close handler below resets it to null.
        popup.addPopupShownHandler(event -> {
            form.focusFirstField();
            page.setCurrentForm(form);
        });

        popup.addCloseHandler(event -> page.setCurrentForm(null));

        button.addClickHandler(evt -> {
            // Fields are cleared on every click, so input from an earlier attempt does not carry
            // over into a new one.
            form.clearFields();
            popup.setVisible(true);
        });
        
        // The holder is filled before the confirm action is added, and before the user can click,
        // so every widgets.get() call in the lambdas finds it set.
        widgets.set(new ActionWidgets(button, popup));
        // The confirm button reads the typed password from the form, then runs the handler that
        // the public factory method installed.
        confirmAction.set(popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            widgets.get().setConfirmationPassword(form.getConfirmationPassword());
            widgets.get().getActionHandler().run();
        }, ActionPanel.Position.RIGHT));
        
        return widgets.get();
    }
    
}
