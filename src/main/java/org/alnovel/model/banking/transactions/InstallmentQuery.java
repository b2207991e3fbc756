package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;

/**
 * Parameters to search the installments of an owner
 */
public class InstallmentQuery extends BaseInstallmentQuery {

    private static final long serialVersionUID = -552989538L;

    public static final BasicProperty<TransferDirection, InstallmentQuery> DIRECTION = new BasicProperty<>(InstallmentQuery.class, "direction", TransferDirection.class, InstallmentQuery::getDirection, InstallmentQuery::setDirection);
    public static final BasicProperty<InternalAccountOwner, InstallmentQuery> OWNER = new BasicProperty<>(InstallmentQuery.class, "owner", InternalAccountOwner.class, InstallmentQuery::getOwner, InstallmentQuery::setOwner);

    private TransferDirection direction;
    private InternalAccountOwner owner;

    public TransferDirection getDirection() {
        return direction;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public void setDirection(final TransferDirection direction) {
        this.direction = direction;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }
}
