package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.app.banking.transactions.TransDetailsForm;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ExportFileButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.model.Submodules;

/**
 * Base page for the details of a transaction with a transfer: its form, the export of it, and the
 * actions that subclasses add
 */
public abstract class AbstractTransDetailsPage extends AbstractMutableFormPage {

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS,
                BankingSubmodule.AUTHORIZATIONS);
    }

    /**
     * Adds the actions over the transaction
     */
    protected abstract void addActions(ActionPanel actionPanel);

    /**
     * Returns the form showing the transaction
     */
    protected abstract TransDetailsForm createForm(ITransData data);

    /**
     * Shows the loaded transaction
     */
    protected void initialize(final ITransData data) {
        final TransactionDetailedVO transaction = data.getTransaction();
        if (StringHelper.isNotBlank(transaction.getTransactionNumber())) {
            setBreadCrumbDetails(transaction.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(transaction));
        final TransDetailsForm form = createForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        final ActionPanel actions = new ActionPanel();
        form.add(actions);
        if (data instanceof TransactionData && CollectionHelper.isNotEmpty(((TransactionData) data).getExportFormats())) {
            final ExportFileButton export = new ExportFileButton();
            final Long id = transaction.getId();
            export.initialize(((TransactionData) data).getExportFormats(), f -> ContentHelper.download("transactions/export/" + id + "/" + f.getInternalName()));
            actions.addRight(export);
        }
        add(form);
        addActions(actions);
    }
}
