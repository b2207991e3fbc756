/*
 * Shows in a tab a table of a transaction's authorization records, with columns for the formatted
 * date, the translated action, a link to the profile of the user who acted, and the comments.
 * Columns are set up in the constructor. The table is added and rendered when the tab is
 * initialized, and setResults replaces the list and renders it again in place.
 */
package org.alnovel.client.app.banking.authorizations;

import java.util.List;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Lists the authorizations that a transaction went through: when, which action, by whom and with
 * which comments
 */
public class AuthorizationHistoryTab extends PageTab {

    private final DataTable<TransactionAuthorizationVO> results = new DataTable<>();
    /**
     * Not final because setResults swaps it, so a later initialize renders the latest list rather
     * than the one given to the constructor.
     */
    private List<TransactionAuthorizationVO> authorizations;

    public AuthorizationHistoryTab(final List<TransactionAuthorizationVO> authorizations) {
        super("authorizationHistory");
        this.authorizations = authorizations;
        results.addColumn(new TextColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.DATE) {
            @Override
            public String resolveText(final TransactionAuthorizationVO authorization, final int index, final boolean last) {
                return ClientFormatter.getInstance().format(authorization.getDate());
            }
        });
        results.addColumn(new TextColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.HEADING_TRANSACTION) {
            @Override
            public String resolveText(final TransactionAuthorizationVO authorization, final int index, final boolean last) {
                // An authorization with no action shows an empty cell instead of looking up a
                // message for a null key.
                return authorization.getAction() == null ? "" : Translation.message(authorization.getAction().getMessageKey());
            }
        });
        // A null header key leaves this column untitled; the linked user comes from the record's
        // by field.
        results.addColumn(new ProfileLinkColumn<TransactionAuthorizationVO>(null) {
            @Override
            protected BasicUserVO resolveUser(final TransactionAuthorizationVO authorization) {
                return authorization.getBy();
            }
        });
        results.addColumn(new PropertyColumn<>(BankingKeys.Authorizations.COMMENTS, TransactionAuthorizationVO.COMMENTS));
    }

    /**
     * Shows the given authorizations
     */
    public void setResults(final List<TransactionAuthorizationVO> authorizations) {
        this.authorizations = authorizations;
        results.render(authorizations);
    }

    @Override
    protected void initialize() {
        add(results);
        results.render(authorizations);
    }
}
