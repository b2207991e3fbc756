/*
 * Shows the details of one recurring payment, identified by the required "id" page parameter. The
 * data is fetched asynchronously, and initialize then builds the details form, an action bar, an
 * occurrences table and an authorization history tab. Each action (authorize, deny, cancel
 * authorization, cancel, process a failed occurrence) is added only when the loaded data permits
 * it. When one of these actions finishes, the page reloads through reset(). The authorization tab
 * is kept in a field across reloads, so later loads refresh its rows rather than adding another
 * tab.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.app.banking.authorizations.AuthorizationHistoryTab;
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
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.RecurringPaymentAction;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentFailedOccurrenceAction;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class RecurringPaymentDetailsPage extends AbstractMutableFormPage {

    private RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();

    /**
     * Created on the first load that has authorizations and reused on every later load, so the tab
     * is added only once.
     */
    private AuthorizationHistoryTab authHistoryTab;
    /**
     * Set by initialize from the loaded transaction and captured by the cancel action.
     */
    private RecurringPaymentVO recurringPayment;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.ACCOUNTS,
                BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // The loaded data goes straight to initialize, which builds the whole page from it.
        Long id = getParameters().getRequiredLong("id");
        recurringPaymentService.getData(id, result -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        // The cast assumes the page was opened through a TransactionsPageAnchor, whose heading key
        // gives the title.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * Builds the button for one failed occurrence. Once the confirmation password is obtained, it
     * sends the occurrence id and password, then shows the done message and reloads.
     */
    private ActionButton createProcessOccurrenceAction(final RecurringPaymentData data, final InstallmentVO occurrence) {
        ActionButton button = TransactionActionHelper.createRecurringPaymentFailedOccurrenceAction(RecurringPaymentFailedOccurrenceAction.PROCESS, occurrence, data.getConfirmationPasswordInput(), confirmationPassword -> {
            InstallmentActionDTO params = new InstallmentActionDTO();
            params.setInstallment(new InstallmentLocatorVO(occurrence.getId()));
            params.setConfirmationPassword(confirmationPassword);
            recurringPaymentService.processFailure(params, result -> {
                Notification.information(message(RecurringPaymentFailedOccurrenceAction.PROCESS.getDoneKey()));
                reset();
            });
        });
        return button;
    }

    /**
     * True when any occurrence would put something in the actions column: a FAILED one while
     * processing failures is allowed, or one with a transfer id. For example, a single FAILED
     * occurrence with no transfer id and isCanProcessFailed false gives false, so the column is
     * hidden.
     */
    private boolean hasOccurrencesActions(RecurringPaymentData data) {
        return data.getOccurrences().stream().anyMatch(o -> (o.getStatus() == InstallmentStatus.FAILED && data.isCanProcessFailed()) || o.getTransferId() != null);
    }

    /**
     * True as soon as one occurrence records who processed it. An empty list gives false, which
     * hides the processed-by column.
     */
    private boolean hasProcessedBy(RecurringPaymentData data) {
        List<InstallmentVO> occurrences = data.getOccurrences();
        for (InstallmentVO occurrence : occurrences) {
            if (occurrence.getBy() != null) {
                return true;
            }
        }
        return false;
    }

    private void initialize(RecurringPaymentData data) {
        // The cast assumes the transaction in this data is a RecurringPaymentVO.
        recurringPayment = (RecurringPaymentVO) data.getTransaction();
        // The breadcrumb detail is set only when a transaction number exists.
        if (StringHelper.isNotBlank(recurringPayment.getTransactionNumber())) {
            setBreadCrumbDetails(recurringPayment.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(recurringPayment));

        RecurringPaymentDetailsForm form = new RecurringPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");

        ActionPanel actions = new ActionPanel();
        form.add(actions);

        // The "payment" parameter holds a navigation token. When present, a "new payment" button
        // navigates to that token, and the add-to-contacts buttons are shown as well.
        String newPaymentToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentToken)) {
            ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_NEW));
            newPayment.addClickHandler(event -> Navigation.go(newPaymentToken));
            actions.addLeft(newPayment);

            // Always show the 'Add to contacts' button if we came from a page that accepts payments
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }

        // One reset handler is shared by the three authorization buttons, so each reloads the page
        // after it completes.
        Runnable resetHandler = () -> reset();
        if (data.isCanAuthorize()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.authorizeButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanDeny()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.denyAuthorizationButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanCancelAuthorization()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.cancelAuthorizationButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanCancel()) {
            // Cancel sends the whole recurring payment along with the confirmation password, then
            // shows the done message and reloads.
            ActionButton button = TransactionActionHelper.createRecurringPaymentAction(RecurringPaymentAction.CANCEL, recurringPayment, data.getConfirmationPasswordInput(), confirmationPassword -> {
                RecurringPaymentActionDTO params = new RecurringPaymentActionDTO();
                params.setRecurringPayment(recurringPayment);
                params.setConfirmationPassword(confirmationPassword);
                recurringPaymentService.cancel(params, result -> {
                    Notification.information(message(RecurringPaymentAction.CANCEL.getDoneKey()));
                    reset();
                });
            });
            actions.addLeft(button);
        }
        // Export is offered only when formats exist. For id 42 and a format whose internal name is
        // csv, the download path is "transactions/export/42/csv".
        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            ExportFileButton export = new ExportFileButton();
            Long id = data.getTransaction().getId();
            export.initialize(data.getExportFormats(), f -> ContentHelper.download("transactions/export/" + id + "/" + f.getInternalName()));
            actions.addRight(export);
        }

        add(form);

        // Show the occurrences, if any
        if (CollectionHelper.isNotEmpty(data.getOccurrences())) {
            PageSection occurrencesSection = new PageSection(message(BankingKeys.Transactions.DETAILS_OCCURRENCES));
            occurrencesSection.setNoMargins(true);
            RecurringPaymentOccurrencesResults occurrences = new RecurringPaymentOccurrencesResults(data);
            // Each process button is wrapped in a HyperlinkPanel for the actions cell.
            occurrences.setProcessFailureResolver(occurrence -> {
                ActionButton button = createProcessOccurrenceAction(data, occurrence);
                return new HyperlinkPanel(button);
            });
            // All occurrences are rendered in one list, without pagination.
            occurrences.setSuppressPagination(true);
            occurrences.setActionsVisible(hasOccurrencesActions(data));
            occurrences.setProcessedByVisible(hasProcessedBy(data));
            occurrences.render(data.getOccurrences());
            occurrencesSection.add(occurrences);
            add(occurrencesSection);
        }

        if (CollectionHelper.isNotEmpty(data.getAuthorizations())) {
            // The first load with authorizations adds the tab. Later loads only replace its
            // results.
            if (authHistoryTab == null) {
                authHistoryTab = new AuthorizationHistoryTab(data.getAuthorizations());
                addTab(message(BankingKeys.Authorizations.HEADING_TRANSACTION), authHistoryTab);
            } else {
                authHistoryTab.setResults(data.getAuthorizations());
            }
        }
    }
}
