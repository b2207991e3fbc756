package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Parameters to search the installments of an owner
 */
public class InstallmentQuery extends BaseInstallmentQuery {

    private static final long serialVersionUID = -552989538L;

    public static final BasicProperty<InternalAccountOwner, InstallmentQuery> OWNER = new BasicProperty<>(InstallmentQuery.class, "owner", InternalAccountOwner.class, InstallmentQuery::getOwner, InstallmentQuery::setOwner);

    private InternalAccountOwner owner;

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }
}
