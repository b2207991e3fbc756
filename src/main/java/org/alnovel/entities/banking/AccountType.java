/*
 * Maps the abstract configuration entity for account types onto one table, where the nature column
 * both selects the concrete subclass and is read back into a plain field. Each type is bound to a
 * single currency, from which it also takes its network, and it holds the history display options
 * and the custom fields offered in history lists and searches. The transfer type and transfer
 * filter sets are inverse sides of mappings owned by those entities, so they are filled on load
 * but changes made to them are not written.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * A type of accounts: every user or system account has one, which defines its currency
 */
@Entity
@Table(name = "account_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "nature")
public abstract class AccountType extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 6095049331096281380L;

    /**
     * The currency is written through this reference, while the same currency_id column is also
     * mapped below as a read-only id.
     */
    @ManyToOne
    @JoinColumn(name = "currency_id", nullable = false)
    private Currency currency;

    /**
     * Mirrors currency_id without loading the currency; because it is neither inserted nor
     * updated, setCurrencyId changes only the in-memory value and never the stored currency.
     */
    @Column(name = "currency_id", insertable = false, updatable = false)
    private Long currencyId;

    /**
     * Read from the discriminator column. Subclasses answer their own nature before the type is saved.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", insertable = false, updatable = false)
    private AccountTypeNature nature;

    /**
     * Whether the accounts of this type have a lower credit limit
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "limit_type")
    private AccountTypeLimitType limitType = AccountTypeLimitType.LIMITED;

    /**
     * When set, the d-rate of the accounts of this type doesn't advance
     */
    @Column(name = "maturity_freeze")
    private boolean maturityFreeze;

    @Column(name = "show_description_in_history_filters")
    private boolean showDescriptionInHistoryFilters;

    @Column(name = "show_description_in_history_list")
    private boolean showDescriptionInHistoryList;

    /**
     * Two separate join tables hold the custom fields for the history list and for the history
     * search, so a field can be in either, both or neither.
     */
    @ManyToMany
    @JoinTable(name = "account_types_custom_fields_for_list", joinColumns = @JoinColumn(name = "account_type_id"), inverseJoinColumns = @JoinColumn(name = "custom_field_id"))
    private Set<TransactionCustomField> customFieldsForList;

    @ManyToMany
    @JoinTable(name = "account_types_custom_fields_for_search", joinColumns = @JoinColumn(name = "account_type_id"), inverseJoinColumns = @JoinColumn(name = "custom_field_id"))
    private Set<TransactionCustomField> customFieldsForSearch;

    /**
     * Inverse side of TransferType.from: adding or removing entries here does not change the
     * database, which is written through each transfer type's own reference.
     */
    @OneToMany(mappedBy = "from")
    private Set<TransferType> fromTransferTypes;

    /**
     * Inverse side of TransferType.to, with the same rule as fromTransferTypes.
     */
    @OneToMany(mappedBy = "to")
    private Set<TransferType> toTransferTypes;

    /**
     * Inverse side of TransferFilter.accountType, filled on load only.
     */
    @OneToMany(mappedBy = "accountType")
    private Set<TransferFilter> transferFilters;

    public Currency getCurrency() {
        return currency;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public Set<TransactionCustomField> getCustomFieldsForList() {
        return customFieldsForList;
    }

    public Set<TransactionCustomField> getCustomFieldsForSearch() {
        return customFieldsForSearch;
    }

    public Set<TransferType> getFromTransferTypes() {
        return fromTransferTypes;
    }

    /**
     * A new instance starts as LIMITED until set otherwise.
     */
    public AccountTypeLimitType getLimitType() {
        return limitType;
    }

    /**
     * Holds the value loaded from the discriminator column; a new, unsaved instance has null here
     * unless setNature was called, which makes both isSystem and isUser false.
     */
    public AccountTypeNature getNature() {
        return nature;
    }

    public Set<TransferType> getToTransferTypes() {
        return toTransferTypes;
    }

    public Set<TransferFilter> getTransferFilters() {
        return transferFilters;
    }

    public boolean isMaturityFreeze() {
        return maturityFreeze;
    }

    public boolean isShowDescriptionInHistoryFilters() {
        return showDescriptionInHistoryFilters;
    }

    public boolean isShowDescriptionInHistoryList() {
        return showDescriptionInHistoryList;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setCurrencyId(final Long currencyId) {
        this.currencyId = currencyId;
    }

    public void setCustomFieldsForList(final Set<TransactionCustomField> customFieldsForList) {
        this.customFieldsForList = customFieldsForList;
    }

    public void setCustomFieldsForSearch(final Set<TransactionCustomField> customFieldsForSearch) {
        this.customFieldsForSearch = customFieldsForSearch;
    }

    public void setFromTransferTypes(final Set<TransferType> fromTransferTypes) {
        this.fromTransferTypes = fromTransferTypes;
    }

    public void setLimitType(final AccountTypeLimitType limitType) {
        this.limitType = limitType;
    }

    public void setMaturityFreeze(final boolean maturityFreeze) {
        this.maturityFreeze = maturityFreeze;
    }

    /**
     * Changes only the in-memory value: the column is neither insertable nor updatable, so the
     * stored nature comes from the subclass's discriminator value.
     */
    public void setNature(final AccountTypeNature nature) {
        this.nature = nature;
    }

    public void setShowDescriptionInHistoryFilters(final boolean showDescriptionInHistoryFilters) {
        this.showDescriptionInHistoryFilters = showDescriptionInHistoryFilters;
    }

    public void setShowDescriptionInHistoryList(final boolean showDescriptionInHistoryList) {
        this.showDescriptionInHistoryList = showDescriptionInHistoryList;
    }

    public void setToTransferTypes(final Set<TransferType> toTransferTypes) {
        this.toTransferTypes = toTransferTypes;
    }

    public void setTransferFilters(final Set<TransferFilter> transferFilters) {
        this.transferFilters = transferFilters;
    }

    @Override
    public Network getNetwork() {
        // Null when no currency is set, and also when the currency itself has no network.
        return currency == null ? null : currency.getNetwork();
    }

    public boolean isSystem() {
        // Goes through getNature rather than the field, so an override in a subclass decides the
        // answer here and in isUser.
        return getNature() == AccountTypeNature.SYSTEM;
    }

    public boolean isUser() {
        return getNature() == AccountTypeNature.USER;
    }
}
