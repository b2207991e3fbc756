/*
 * Persists a set of transfer types tied to one account type, joined through a link table. The
 * filter stores no network of its own and takes its network from that account type.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;

/**
 * A named group of transfer types, by which the history of the accounts of a type is filtered
 */
@Entity
@Table(name = "transfer_filters")
public class TransferFilter extends ConfigurationEntity {

    private static final long serialVersionUID = -4968307453240016093L;

    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private AccountType accountType;

    /**
     * Each row of transfer_filters_transfer_types pairs this filter with one type; because this is
     * a Set, the same type appears only once.
     */
    @ManyToMany
    @JoinTable(name = "transfer_filters_transfer_types", joinColumns = @JoinColumn(name = "transfer_filter_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes;

    public AccountType getAccountType() {
        return accountType;
    }

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public void setAccountType(final AccountType accountType) {
        this.accountType = accountType;
    }

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    /**
     * Delegates to the account type, and returns null while no account type is assigned, as on a
     * new filter that has not been saved.
     */
    @Override
    public Network getNetwork() {
        return accountType == null ? null : accountType.getNetwork();
    }
}
