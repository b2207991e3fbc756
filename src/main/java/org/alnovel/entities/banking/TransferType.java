package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.CascadeType;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.Availability;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * A type of transfers from accounts of a type to accounts of another type. Payment types are performed by users;
 * generated types are used by the transfers the system generates, such as fees.
 */
@Entity
@Table(name = "transfer_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "nature")
public abstract class TransferType extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 6634925153233811218L;

    @ManyToOne
    @JoinColumn(name = "from_account_type_id", nullable = false)
    private AccountType from;

    @ManyToOne
    @JoinColumn(name = "to_account_type_id", nullable = false)
    private AccountType to;

    /**
     * Read from the discriminator column
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", insertable = false, updatable = false)
    private TransferTypeNature nature;

    @Enumerated(EnumType.STRING)
    @Column(name = "direction")
    private TransferTypeDirection direction;

    @Enumerated(EnumType.STRING)
    @Column(name = "description_availability")
    private Availability descriptionAvailability;

    /**
     * The description shown for transfers of this type which have no description
     */
    @Column(name = "value_for_empty_description")
    private String valueForEmptyDescription;

    @Column(name = "display_template")
    private String displayTemplate;

    /**
     * The d-rate parameters whose creation value is given to the units created by this type. Null uses the creation
     * value of the currency.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "d_rate_creation_value_id")
    private DRateParameters dRateCreationValue;

    /**
     * When set, transfers of this type may leave the payer's account below its credit limit
     */
    @Column(name = "ignore_account_limits")
    private boolean ignoreAccountLimits;

    /**
     * Whether the payer account is locked while the transfer is performed
     */
    @Column(name = "lock_from")
    private boolean lockFrom;

    /**
     * Whether the payee account is locked while the transfer is performed
     */
    @Column(name = "lock_to")
    private boolean lockTo;

    @Column(name = "notify_payment_received")
    private boolean notifyPaymentReceived;

    @ManyToMany
    @JoinTable(name = "transfer_types_status_flows", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "flow_id"))
    private Set<TransferStatusFlow> statusFlows;

    /**
     * The status which transfers of this type get in each flow
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_initial_statuses", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "status_id"))
    private Set<TransferStatus> initialStatuses;

    /**
     * The fees charged over transfers of this type
     */
    @OneToMany(mappedBy = "originalTransferType")
    private Set<TransferFee> transferFees;

    public Availability getDescriptionAvailability() {
        return descriptionAvailability;
    }

    public TransferTypeDirection getDirection() {
        return direction;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public AccountType getFrom() {
        return from;
    }

    public Set<TransferStatus> getInitialStatuses() {
        return initialStatuses;
    }

    public TransferTypeNature getNature() {
        return nature;
    }

    public Set<TransferStatusFlow> getStatusFlows() {
        return statusFlows;
    }

    public AccountType getTo() {
        return to;
    }

    public Set<TransferFee> getTransferFees() {
        return transferFees;
    }

    public String getValueForEmptyDescription() {
        return valueForEmptyDescription;
    }

    /**
     * Whether the type may be used. Only payment types can be disabled; generated types always are enabled.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isIgnoreAccountLimits() {
        return ignoreAccountLimits;
    }

    public boolean isLockFrom() {
        return lockFrom;
    }

    public boolean isLockTo() {
        return lockTo;
    }

    public boolean isNotifyPaymentReceived() {
        return notifyPaymentReceived;
    }

    public void setDescriptionAvailability(final Availability descriptionAvailability) {
        this.descriptionAvailability = descriptionAvailability;
    }

    public void setDirection(final TransferTypeDirection direction) {
        this.direction = direction;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setFrom(final AccountType from) {
        this.from = from;
    }

    public void setIgnoreAccountLimits(final boolean ignoreAccountLimits) {
        this.ignoreAccountLimits = ignoreAccountLimits;
    }

    public void setInitialStatuses(final Set<TransferStatus> initialStatuses) {
        this.initialStatuses = initialStatuses;
    }

    public void setLockFrom(final boolean lockFrom) {
        this.lockFrom = lockFrom;
    }

    public void setLockTo(final boolean lockTo) {
        this.lockTo = lockTo;
    }

    public void setNature(final TransferTypeNature nature) {
        this.nature = nature;
    }

    public void setNotifyPaymentReceived(final boolean notifyPaymentReceived) {
        this.notifyPaymentReceived = notifyPaymentReceived;
    }

    public void setStatusFlows(final Set<TransferStatusFlow> statusFlows) {
        this.statusFlows = statusFlows;
    }

    public void setTo(final AccountType to) {
        this.to = to;
    }

    public void setTransferFees(final Set<TransferFee> transferFees) {
        this.transferFees = transferFees;
    }

    public void setValueForEmptyDescription(final String valueForEmptyDescription) {
        this.valueForEmptyDescription = valueForEmptyDescription;
    }

    @Override
    public Currency getCurrency() {
        return from == null ? null : from.getCurrency();
    }

    public DRateParameters getdRateCreationValue() {
        return dRateCreationValue;
    }

    @Override
    public Network getNetwork() {
        return from == null ? null : from.getNetwork();
    }

    public boolean isFromSystem() {
        return from != null && from.getNature() == AccountTypeNature.SYSTEM;
    }

    public boolean isFromUser() {
        return from != null && from.getNature() == AccountTypeNature.USER;
    }

    public boolean isToSystem() {
        return to != null && to.getNature() == AccountTypeNature.SYSTEM;
    }

    public boolean isToUser() {
        return to != null && to.getNature() == AccountTypeNature.USER;
    }

    public void setdRateCreationValue(final DRateParameters dRateCreationValue) {
        this.dRateCreationValue = dRateCreationValue;
    }
}
