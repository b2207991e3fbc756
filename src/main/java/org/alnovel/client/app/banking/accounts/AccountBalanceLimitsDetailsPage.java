/*
 * Loads the balance-limit data for one account, using the required "id" page parameter, and shows
 * it as a log tab plus a limits form. The components are built only when the asynchronous RPC
 * result arrives, and all of them read from the shared data field. Saving goes through the form's
 * save callback. That callback asks for a confirmation password only when the loaded data carries
 * a password input, then sends the DTO to the server and resets the page.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountBalanceLimitsDetailsPage extends Page {

    private AccountRpcService accountService = AccountRpcService.get();
    private UserAccountBalanceLimitData data;
    private AccountBalanceLimitDTO model;
    private AccountBalanceLimitsForm form;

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
        Long id = parameters.getRequiredLong("id");
        AccountVO account = new AccountVO(id);
        accountService.getUserAccountBalanceLimitData(account,
                (UserAccountBalanceLimitData result) -> {
                    data = result;
                    // The tab and form are built here rather than in initializeComponents because
                    // they need data, which is set only when this callback runs; until then form
                    // is null, so resolveCurrentForm returns null.
                    initialize();
                }
        );
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_HEADING));
    }

    private void initialize() {
        addTab(message(BankingKeys.Accounts.LIMIT_HEADING_LOG), new AccountBalanceLimitsLogTab(data));
        form = new AccountBalanceLimitsForm(data);
        form.setSaveCallback(new Runnable() {
            @Override
            public void run() {
                PasswordInputDTO confirmationPassword = data.getConfirmationPasswordInput();
                // A null password input means no confirmation is required, so the save goes ahead
                // at once with a null password.
                if (confirmationPassword == null) {
                    save(null);
                } else {
                    String label = message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CHANGE_CONFIRMATION,
                            confirmationPassword.getName());
                    // save runs only from the popup's result callback, with the password that was
                    // typed; the confirmation field names the account whose limits are being
                    // changed.
                    ConfirmationPasswordPopup.show(confirmationPassword, label, result -> {
                        save(result);
                    }, ChangeAccountLimitsConfirmationField.confirmation(data.getDto().getAccount()));
                }
            }
        });
        add(form);
        form.setEditable(data.isEditable());
    }

    private void save(String confirmationPassword) {
        model = data.getDto();
        model.setConfirmationPassword(confirmationPassword);

        // The credit limit is entered through a negative-signal field, so it is stored as its
        // magnitude: -500 becomes 500. A null limit, as left when the form cleared it for product
        // mode, stays null.
        if (model.getCreditLimit() != null) {
            model.setCreditLimit(model.getCreditLimit().abs());
        }

        accountService.setBalanceLimit(model, (Void result) -> {
            Notification.information(message(GeneralKeys.Ui
                    .NOTIFICATION_SAVED)).incrementStickiness();
            // The notification and reset happen only in the success callback, after the server has
            // accepted the new limits.
            reset();
        });
    }
}
