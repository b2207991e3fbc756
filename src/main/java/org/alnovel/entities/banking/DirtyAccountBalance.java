package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * Marks the cached balance of an account as not including a transfer yet. A polling task brings the balance up to
 * date and removes the mark.
 */
@Entity
@Table(name = "dirty_account_balances")
public class DirtyAccountBalance extends SimpleEntity {

    private static final long serialVersionUID = -1148519420934406785L;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;

    @ManyToOne
    @JoinColumn(name = "transfer_id")
    private Transfer transfer;

    public Account getAccount() {
        return account;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }

}
