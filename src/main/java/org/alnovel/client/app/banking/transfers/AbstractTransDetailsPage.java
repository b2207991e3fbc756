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
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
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
     * Returns the path of the content that exports what the page shows, to which the export format is added
     */
    protected String exportPath(final ITransData data) {
        return "transactions/export/" + data.getTransaction().getId();
    }

    /**
     * Shows the loaded transaction
     */
    protected void initialize(final ITransData data) {
        final TransactionDetailedVO transaction = data.getTransaction();
        // A transfer without a transaction, such as a fee, is shown by itself
        final TransVO trans = ObjectHelper.defaultValue(transaction, data.getTransfer());
        if (StringHelper.isNotBlank(trans.getTransactionNumber())) {
            setBreadCrumbDetails(trans.getTransactionNumber());
        }
        setMenuTokenFromAnchor(transaction == null ? TransfersPageAnchor.resolveMenuAnchor(data.getTransfer())
                : TransactionsPageAnchor.resolveMenuAnchor(transaction));
        final TransDetailsForm form = createForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        final ActionPanel actions = new ActionPanel();
        form.add(actions);
        if (data instanceof TransactionData && CollectionHelper.isNotEmpty(((TransactionData) data).getExportFormats())) {
            final ExportFileButton export = new ExportFileButton();
            final String path = exportPath(data);
            export.initialize(((TransactionData) data).getExportFormats(), f -> ContentHelper.download(path + "/" + f.getInternalName()));
            actions.addRight(export);
        }
        add(form);
        addActions(actions);
    }
}
