/*
 * Shows the payment amount limits of the account identified by the required "id" parameter. A log
 * tab and an editable form are created only once the limit data has loaded, so until then the form
 * is null. Saving sends the data's DTO through the account service. When the data carries a
 * password input, a confirmation password is asked for first. A successful save shows a "saved"
 * notification and resets the page.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountPaymentAmountLimitsDetailsPage extends Page {

    private AccountRpcService accountService = AccountRpcService.get();
    private UserAccountPaymentAmountLimitData data;
    private AccountPaymentAmountLimitDTO model;

    /**
     * Stays null until the data arrives, so resolveCurrentForm returns null before then.
     */
    private AccountPaymentAmountLimitsForm form;

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNTS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Long accountId = parameters.getRequiredLong("id");
        AccountVO accountVO = new AccountVO(accountId);

        // All components are built inside this callback because they need the loaded data.
        accountService.getUserAccountPaymentAmountLimitData(accountVO, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_HEADING));
    }

    private void initialize() {
        addTab(message(BankingKeys.Accounts.LIMIT_HEADING_LOG), new AccountPaymentAmountLimitsLogTab(data));
        form = new AccountPaymentAmountLimitsForm(data);

        form.setSaveCallback(() -> {

            PasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
            // With no password input the save goes ahead with a null password. Otherwise a popup
            // names the input, and the save runs with the password typed into it. The popup also
            // receives a confirmation field built from the DTO's account.
            if (confirmationPasswordInput == null) {
                save(null);
            } else {
                String message = message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_CHANGE_CONFIRMATION, confirmationPasswordInput.getName());
                ConfirmationPasswordPopup.show(confirmationPasswordInput, message, confirmationPassword -> {
                    save(confirmationPassword);
                }, ChangeAccountLimitsConfirmationField.confirmation(data.getDto().getAccount()));
            }
        });

        add(form);
        // Whether the form can be edited follows the flag in the loaded data.
        form.setEditable(data.isEditable());
    }

    private void save(String confirmationPassword) {
        // The confirmation password is stored on the data's own DTO before it is sent, and it is
        // null when no confirmation was needed.
        model = data.getDto();
        model.setConfirmationPassword(confirmationPassword);
        accountService.setPaymentAmountLimit(model, result -> {
            // After the service reports success, the notification is shown and the page is reset.
            Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
            reset();
        });
    }

}
