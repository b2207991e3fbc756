/*
 * Loads one ticket by the required "id" parameter and shows its details form. The form has an
 * export button when formats exist and a cancel button when the data allows it. The getData
 * callback stores the result in data before initialize reads it. Activation, a successful cancel
 * and any reload all go through reset().
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.rpc.banking.TicketRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class TicketDetailsPage extends AbstractMutableFormPage {

    private TicketRpcService ticketService = TicketRpcService.get();
    /**
     * Set in the load callback; initialize derives ticket from it, so it must be assigned first.
     */
    private TicketData data;
    private TicketVO ticket;

    @Override
    public void onActivate() {
        // Calls reset() each time the page is activated.
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        Long id = getParameters().getRequiredLong("id");
        // The service takes a TicketVO built from the id alone and returns the full TicketData.
        ticketService.getData(new TicketVO(id), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    private void initialize() {
        ticket = (TicketVO) data.getTransaction();
        if (StringHelper.isNotBlank(ticket.getTransactionNumber())) {
            setBreadCrumbDetails(ticket.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(ticket));
        TicketDetailsForm form = new TicketDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
            // Export formats: add a button
            ExportFileButton export = new ExportFileButton();
            Long id = data.getTransaction().getId();
            export.initialize(data.getExportFormats(), f -> {
                // For example, ticket id 7 and format internal name "csv" give the download path
                // "transactions/export/7/csv".
                ContentHelper.download("transactions/export/" + id + "/" + f.getInternalName());
            });
            actions.addRight(export);

        }
        add(form);
        // The cancel button sends the ticket with no confirmation password. On success it shows a
        // notification and calls reset().
        if (data.isCanCancel()) {
            // Can cancel ticket
            ActionButton cancel = new ActionButton(message(BankingKeys.Transactions.ACTION_CANCEL_TICKET));
            cancel.addClickHandler(event -> ticketService.cancel(ticket, result -> {
                Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_TICKET_SUCCEEDED));
                reset();
            }));
            actions.addLeft(cancel);
        }
    }
}
