package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.Submodule;

/**
 * Shows a transaction (the "id" parameter) whose nature isn't known yet: once loaded, it is
 * replaced by the details page of its nature
 */
public class TransactionDetailsRedirectPage extends Page {

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSACTIONS;
    }

    @Override
    protected void initializeComponents() {
        final Long id = parameters.getRequiredLong("id");
        TransactionRpcService.get().load(id, transaction -> {
            final TransactionsPageAnchor anchor = TransactionsPageAnchor.details(transaction);
            if (anchor != null) {
                Navigation.replace(anchor, "id", id);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        // The page of the transaction's nature sets the heading
    }
}
