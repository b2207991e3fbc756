/*
 * Shows one voucher by the required id parameter and offers the actions the server's data allows.
 * After the data loads, it picks the menu and heading and builds a read-only form. The form gets
 * an export button for open vouchers, plus cancel or refund, change expiration date and assign
 * buttons when permitted. Each action calls the voucher service and then calls reset().
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.AssignVoucherDTO;
import org.alnovel.model.banking.vouchers.CancelVoucherDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.banking.vouchers.VoucherCancelAction;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.Submodule;

public class VoucherDetailsPage extends AbstractMutableFormPage {
    private VoucherRpcService voucherService = VoucherRpcService.get();

    private VoucherData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.VOUCHER_TYPES);
    }

    @Override
    protected void initializeComponents() {
        // Menu, heading and breadcrumb depend on the loaded voucher, so they are set inside this
        // callback together with the form.
        voucherService.getData(parameters.getRequiredLong("id"), data -> {
            this.data = data;
            String menuToken = null;
            // Admins return to the voucher search if it is in their navigation history, else to
            // the profile menu. A non-admin who bought the voucher's pack returns to the search,
            // and anyone else to the profile menu.
            if (LoggedUser.isAdmin()) {
                if (Navigation.isInHistory(VouchersPageAnchor.SEARCH)) {
                    menuToken = Pages.token(VouchersPageAnchor.SEARCH);
                } else {
                    menuToken = Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
                }
            } else if (LoggedUser.getUser().equals(data.getVoucher().getPack().getBuyer())) {
                menuToken = Pages.token(VouchersPageAnchor.SEARCH);
            } else {
                menuToken = Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
            }
            setMenuToken(menuToken);
            setHeading(data.getVoucher().getPack().getType().getVoucherTitle());
            setBreadCrumbDetails(message(BankingKeys.Vouchers.HEADING_DETAILS));
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // intentionally blank, since it's set in the initializeComponents
    }

    /**
     * Assignment and expiration changes close all open popups before reset() because they are
     * started from their own popups; doCancel does not do this.
     */
    private void doAssign(AssignVoucherDTO params) {
        voucherService.assign(params, result -> {
            Notification.information(message(BankingKeys.Vouchers.ASSIGN_DONE));
            Popup.closeAllOpenPopups();
            reset();
        });
    }

    /**
     * Only the voucher and the confirmation password are sent; the password is collected by the
     * confirmation popup.
     */
    private void doCancel(final String confirmationPassword) {
        CancelVoucherDTO params = new CancelVoucherDTO();
        params.setVoucher(data.getVoucher());
        params.setConfirmationPassword(confirmationPassword);
        voucherService.cancel(params, result -> {
            Notification.information(message(BankingKeys.Vouchers.CANCEL_DONE));
            reset();
        });
    }

    private void doChangeExpirationDate(ChangeVoucherExpirationDateDTO params) {
        voucherService.changeExpirationDate(params, result -> {
            Notification.information(message(BankingKeys.Vouchers.EXPIRATION_DATE_CHANGED));
            Popup.closeAllOpenPopups();
            reset();
        });
    }

    private void initialize() {
        VoucherForm form = new VoucherForm(data);

        ActionPanel actions = form.getActions();

        // Export is offered only while the voucher is OPEN.
        if (data.getVoucher().getStatus() == VoucherStatus.OPEN) {
            final ExportFileButton export = new ExportFileButton();
            // The download path joins the voucher id and the chosen format's internal name. For
            // example, voucher 42 with format pdf gives vouchers/export/42/pdf.
            export.initialize(data.getExportFormats(), f -> ContentHelper.download(new StringBuilder("vouchers/export/")
                    .append(data.getVoucher().getId()).append("/").append(f.getInternalName()).toString()));
            actions.addRight(export);
        }

        // Cancel
        VoucherCancelAction cancelAction = data.getCancelAction();
        // A null cancel action means the voucher can't be cancelled, so no button is added.
        if (cancelAction != null) {
            ActionButton cancel = new ActionButton(message(VoucherAction.CANCEL.getMessageKey()));
            String confirmation;
            // A pending pack gets its own pack confirmation. A refund also renames the button to
            // Refund. Any other cancel action uses the plain cancel confirmation.
            switch (cancelAction) {
                case CANCEL_PENDING_PACK:
                    confirmation = message(BankingKeys.Vouchers.CANCEL_PACK_CONFIRMATION);
                    break;
                case CANCEL_AND_REFUND:
                    cancel.setText(message(BankingKeys.Vouchers.REFUND));
                    confirmation = message(BankingKeys.Vouchers.REFUND_CONFIRMATION);
                    break;
                default:
                    confirmation = message(BankingKeys.Vouchers.CANCEL_CONFIRMATION);
                    break;
            }

            // Confirmation is resolved once when the button is built and is captured by the click
            // handler.
            cancel.addClickHandler(event -> {
                ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), confirmation,
                        confirmationPassword -> doCancel(confirmationPassword),
                        ManageVoucherConfirmationField.confirmation(data.getVoucher(), VoucherAction.CANCEL));

            });
            actions.addLeft(cancel);
        }

        // Change expiration date
        if (data.isCanChangeExpirationDate()) {
            ActionButton changeExpiration = new ActionButton(message(VoucherAction.CHANGE_EXPIRATION_DATE.getMessageKey()));
            changeExpiration.addClickHandler(event -> {
                // If the helper returns true, the click stops there and the popup never opens.
                if (UIHelper.showNotificationIfCanNotConfirm(data.getConfirmationPasswordInput())) {
                    return;
                }
                // The popup builds the change DTO and hands it to doChangeExpirationDate.
                ChangeExpirationDatePopup popup = new ChangeExpirationDatePopup(data,
                        BankingKeys.Vouchers.CHANGE_EXPIRATION_DATE, actionDTO -> doChangeExpirationDate(actionDTO));
                popup.setVisible(true);
            });
            actions.addLeft(changeExpiration);
        }

        // Assign
        if (data.isCanAssign()) {
            ActionButton assign = new ActionButton(message(VoucherAction.ASSIGN.getMessageKey()));
            assign.addClickHandler(event -> {
                // The popup builds the assign DTO and hands it to doAssign. Unlike the expiration
                // change, no confirmation check runs before it opens.
                AssignPopup popup = new AssignPopup(data, BankingKeys.Vouchers.ASSIGN, actionDTO -> doAssign(actionDTO));
                popup.setVisible(true);
            });
            actions.addLeft(assign);
        }

        // The form is added only after all buttons are placed on its action panel, and it becomes
        // the page's current form.
        add(form);
        setCurrentForm(form);
    }
}
