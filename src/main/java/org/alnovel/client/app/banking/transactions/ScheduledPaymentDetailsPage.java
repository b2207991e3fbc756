/*
 * Loads one scheduled payment through the RPC service, using the required "id" page parameter, and
 * then builds its details form from the returned data. Below the form sits a row of action
 * buttons, each shown only when a permission flag in the data allows it. Each action sends a
 * confirmation password to the service, and on success it shows a notification and calls reset().
 * With exactly one installment, that installment's actions go in the main button row. With more
 * than one, a separate installments table shows per-row links instead. The scheduledPayment field
 * is set first in initialize and is read by the installment helpers and action callbacks.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.app.banking.authorizations.AuthorizationHistoryTab;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentLocatorVO;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ScheduledPaymentDetailsPage extends AbstractMutableFormPage {

	/**
	 * The one service instance used for the initial load and for every block, unblock, cancel,
	 * settle and installment call.
	 */
	private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();

	/**
	 * Kept across calls to initialize, so a later load updates the existing tab through setResults
	 * instead of adding a second authorization tab.
	 */
	private AuthorizationHistoryTab authHistoryTab;
    /**
     * Assigned at the start of initialize from the loaded data; hasBy, hasInstallmentsActions and
     * the payment-level action callbacks read it, so they only work after initialize has run.
     */
    private ScheduledPaymentVO scheduledPayment;

    @Override
    public Submodule requiredTranslation() {
        // The page shows keys from transactions, accounts, transfers and authorizations, so all
        // four translation sets must be available.
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // The load is asynchronous, so the page content is built later in initialize, inside the
        // callback, and not here.
        Long id = getParameters().getRequiredLong("id");
        scheduledPaymentService.getData(id, result -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        // The cast requires the page to be registered under a TransactionsPageAnchor; any other
        // anchor type throws ClassCastException.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * The helper asks for the confirmation password when needed and passes it to the callback. The
     * request carries only a locator holding the installment id, plus that password.
     */
    private ActionButton createProcessInstallmentAction(final ScheduledPaymentData data, final InstallmentVO installment) {
        return TransactionActionHelper.createScheduledPaymentInsallmentAction(ScheduledPaymentInstallmentAction.PROCESS, installment, data.getConfirmationPasswordInput(), confirmationPassword -> {
            InstallmentActionDTO params = new InstallmentActionDTO();
            params.setInstallment(new InstallmentLocatorVO(installment.getId()));
            params.setConfirmationPassword(confirmationPassword);
            scheduledPaymentService.processInstallment(params, transfer -> {
                Notification.information(message(ScheduledPaymentInstallmentAction.PROCESS.getDoneKey()));
                reset();
            });
        });
    }

    /**
     * Follows the same flow as the process action but calls settleInstallment. It is used only by
     * the multi-installment table.
     */
    private ActionButton createSettleInstallmentAction(final ScheduledPaymentData data, final InstallmentVO installment) {
        return TransactionActionHelper.createScheduledPaymentInsallmentAction(ScheduledPaymentInstallmentAction.SETTLE, installment, data.getConfirmationPasswordInput(), confirmationPassword -> {
            InstallmentActionDTO params = new InstallmentActionDTO();
            params.setInstallment(new InstallmentLocatorVO(installment.getId()));
            params.setConfirmationPassword(confirmationPassword);
            scheduledPaymentService.settleInstallment(params, result -> {
                Notification.information(message(ScheduledPaymentInstallmentAction.SETTLE.getDoneKey()));
                reset();
            });
        });
    }

    /**
     * Returns true at the first installment with a non-null by and false for an empty list. For
     * example, by values null, someone, null give true at the second item. It reads the
     * scheduledPayment field, not the data argument.
     */
    private boolean hasBy(ScheduledPaymentData data) {
        // At least one of the installmentes needs to have a BY. Otherwise, it will be hidden
        boolean hasBy = false;
        List<InstallmentVO> installments = scheduledPayment.getInstallments();
        for (InstallmentVO installment : installments) {
            if (installment.getBy() != null) {
                hasBy = true;
                break;
            }
        }
        return hasBy;
    }

    /**
     * Looks up the permission flags by index, so canSettleInstallment and canProcessInstallment
     * must line up with the installments and be at least as long; a shorter list throws
     * IndexOutOfBoundsException. A transfer id also counts, because the table then shows a
     * view-transfer link.
     */
    private boolean hasInstallmentsActions(ScheduledPaymentData data) {
        // At least one of the installmentes needs to have an action. Otherwise, the actions column will be hidden
        boolean hasActions = false;
        List<InstallmentVO> installments = scheduledPayment.getInstallments();
        for (int i = 0; i < installments.size(); i++) {
            InstallmentVO installment = installments.get(i);
            if (data.getCanSettleInstallment().get(i) || data.getCanProcessInstallment().get(i) || installment.getTransferId() != null) {
                hasActions = true;
                break;
            }
        }
        return hasActions;
    }

    /**
     * Runs in the getData callback and builds the whole page: the form, the action row, the
     * optional installments table and the authorization tab.
     */
    private void initialize(final ScheduledPaymentData data) {
    	// The cast assumes the service always returns a ScheduledPaymentVO as the transaction.
    	scheduledPayment = (ScheduledPaymentVO) data.getTransaction();
    	if (StringHelper.isNotBlank(scheduledPayment.getTransactionNumber())) {
            setBreadCrumbDetails(scheduledPayment.getTransactionNumber());
        }
        // The count picks the layout: 1 puts that installment's actions in the main row, more than
        // 1 adds the installments table, and 0 adds neither.
        final int installmentCount = CollectionHelper.size(scheduledPayment.getInstallments());
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(scheduledPayment));
        ScheduledPaymentDetailsForm form = new ScheduledPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        // A non-blank "payment" parameter serves as the navigation token for the new-payment
        // button. It also turns on the add-to-contacts buttons.
        String newPaymentToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentToken)) {
            // New payment button
            ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_NEW));
            newPayment.addClickHandler(event -> Navigation.go(newPaymentToken));
            actions.addLeft(newPayment);
            // Add to contacts - if applicable
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }
        // One handler is shared by the three authorization buttons, so each calls reset() after a
        // successful action.
        Runnable resetHandler = () -> reset();
        // Authorize, if allowed
        if (data.isCanAuthorize()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.authorizeButton(this, scheduledPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        // Deny authorization, if allowed
        if (data.isCanDeny()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.denyAuthorizationButton(this, scheduledPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        // Cancel authorization, if allowed
        if (data.isCanCancelAuthorization()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.cancelAuthorizationButton(this, scheduledPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        // A single installment gets no table, so its process and view-transfer actions are placed
        // directly in the main row.
        if (installmentCount == 1) {
            final InstallmentVO installment = CollectionHelper.first(scheduledPayment.getInstallments());

            // Index 0 is the flag for the only installment.
            if (data.getCanProcessInstallment().get(0)) {
                ActionButton button = createProcessInstallmentAction(data, installment);
                actions.addLeft(button);
            }

            if (installment.getTransferId() != null) {
                // View transfer button
                ActionButton viewTransfer = new ActionButton(message(BankingKeys.Transactions.ACTION_VIEW_TRANSFER));
                viewTransfer.addClickHandler(event -> Navigation.push(TransfersPageAnchor.DETAILS, "id", installment.getTransferId()));
                actions.addLeft(viewTransfer);
            }
        }
        // The block, unblock, cancel and settle actions all send the whole scheduledPayment object
        // together with the confirmation password.
        if (data.isCanBlock()) {
            ActionButton button = TransactionActionHelper.createScheduledPaymentAction(ScheduledPaymentAction.BLOCK, scheduledPayment, data.getConfirmationPasswordInput(), confirmationPassword -> {
                ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                params.setScheduledPayment(scheduledPayment);
                params.setConfirmationPassword(confirmationPassword);
                scheduledPaymentService.block(params, result -> {
                    Notification.information(message(ScheduledPaymentAction.BLOCK.getDoneKey()));
                    reset();
                });
            });
            actions.addLeft(button);
        }

        if (data.isCanUnblock()) {
            ActionButton button = TransactionActionHelper.createScheduledPaymentAction(ScheduledPaymentAction.UNBLOCK, scheduledPayment, data.getConfirmationPasswordInput(), confirmationPassword -> {
                ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                params.setScheduledPayment(scheduledPayment);
                params.setConfirmationPassword(confirmationPassword);
                scheduledPaymentService.unblock(params, result -> {
                    Notification.information(message(ScheduledPaymentAction.UNBLOCK.getDoneKey()));
                    reset();
                });
            });
            actions.addLeft(button);
        }

        if (data.isCanCancel()) {
            ActionButton button = TransactionActionHelper.createScheduledPaymentAction(ScheduledPaymentAction.CANCEL, scheduledPayment, data.getConfirmationPasswordInput(), confirmationPassword -> {
                ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                params.setScheduledPayment(scheduledPayment);
                params.setConfirmationPassword(confirmationPassword);
                scheduledPaymentService.cancel(params, result -> {
                    Notification.information(message(ScheduledPaymentAction.CANCEL.getDoneKey()));
                    reset();
                });
            });
            actions.addLeft(button);
        }
        // Settling the whole payment calls settleRemaining, which is separate from settling one
        // installment.
        if (data.isCanSettle()) {
            ActionButton button = TransactionActionHelper.createScheduledPaymentAction(ScheduledPaymentAction.SETTLE, scheduledPayment, data.getConfirmationPasswordInput(), confirmationPassword -> {
                ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                params.setScheduledPayment(scheduledPayment);
                params.setConfirmationPassword(confirmationPassword);
                scheduledPaymentService.settleRemaining(params, result -> {
                    Notification.information(message(ScheduledPaymentAction.SETTLE.getDoneKey()));
                    reset();
                });
            });
            actions.addLeft(button);
        }
        // Export formats
        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            ExportFileButton export = new ExportFileButton();
            Long id = data.getTransaction().getId();
            export.initialize(data.getExportFormats(), f -> {
                ContentHelper.download("transactions/export/" + id + "/" + f.getInternalName());
            });
            // The export button goes on the right side, apart from the left-aligned action
            // buttons.
            actions.addRight(export);
        }
        // The form is added before the installments section, so the table appears below it.
        add(form);

        // The resolvers reuse the same process and settle buttons as the single-installment case,
        // wrapped in HyperlinkPanel so they show as links in the table.
        if (installmentCount > 1) {
            PageSection installmentsSection = new PageSection(message(BankingKeys.Transactions.DETAILS_INSTALLMENTS));
            installmentsSection.setNoMargins(true);
            ScheduledPaymentInstallmentsResults installments = new ScheduledPaymentInstallmentsResults(data);
            installments.setProcessInstallmentResolver(installment -> {
                ActionButton button = createProcessInstallmentAction(data, installment);
                return new HyperlinkPanel(button);
            });
            installments.setSettleInstallmentResolver(installment -> {
                ActionButton button = createSettleInstallmentAction(data, installment);
                return new HyperlinkPanel(button);
            });
            installments.setSuppressPagination(true);
            // Column visibility is set before render, so it is decided once from all installments
            // and not per row.
            installments.setActionsVisible(hasInstallmentsActions(data));
            installments.setByVisible(hasBy(data));
            installments.render(scheduledPayment.getInstallments());
            installmentsSection.add(installments);
            add(installmentsSection);
        }
        // The tab is shown only when authorizations exist. With an empty list, an existing tab is
        // left unchanged.
        if (CollectionHelper.isNotEmpty(data.getAuthorizations())) {
			if (authHistoryTab == null) {
				authHistoryTab = new AuthorizationHistoryTab(data.getAuthorizations());
		        addTab(message(BankingKeys.Authorizations.HEADING_TRANSACTION), authHistoryTab);
			}
			else {
				authHistoryTab.setResults(data.getAuthorizations());
			}
        }
    }


}
