package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;

/**
 * A fee charged over the transfers of a type, which generates a transfer of its own
 */
@Entity
@Table(name = "transfer_fees")
public class TransferFee extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = -7771532498853049124L;

    /**
     * The type of the transfers over which the fee is charged
     */
    @ManyToOne
    @JoinColumn(name = "original_transfer_type_id", nullable = false)
    private TransferType originalTransferType;

    /**
     * The type of the transfer the fee generates
     */
    @ManyToOne
    @JoinColumn(name = "generated_transfer_type_id", nullable = false)
    private GeneratedTransferType generatedTransferType;

    @Column(name = "enabled")
    private boolean enabled;

    @Enumerated(EnumType.STRING)
    @Column(name = "charge_mode", nullable = false)
    private TransferFeeChargeMode chargeMode;

    /**
     * The fixed amount, or the percentage, of the fee
     */
    @Column(name = "amount", precision = 21, scale = 6)
    private BigDecimal amount;

    /**
     * When set, the fee is deducted from the original amount, so the payee receives less
     */
    @Column(name = "deduct_amount")
    private boolean deductAmount;

    /**
     * Whether the generated transfer is in another currency than the original one
     */
    @Column(name = "other_currency")
    private boolean otherCurrency;

    /**
     * A new fee is paid by the source of the transfer, to the system, until it is set otherwise: its form lists the possible
     * generated types for both
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "payer")
    private TransferFeeSubject payer = TransferFeeSubject.SOURCE;

    /**
     * The user who pays the fee, when the payer is a fixed member
     */
    @ManyToOne
    @JoinColumn(name = "payer_user_id")
    private User payerUser;

    @Enumerated(EnumType.STRING)
    @Column(name = "receiver")
    private TransferFeeSubject receiver = TransferFeeSubject.SYSTEM;

    /**
     * The user who receives the fee, when the receiver is a fixed member
     */
    @ManyToOne
    @JoinColumn(name = "receiver_user_id")
    private User receiverUser;

    /**
     * When not empty, the fee only applies to payers in these groups
     */
    @ManyToMany
    @JoinTable(name = "transfer_fees_from_groups", joinColumns = @JoinColumn(name = "transfer_fee_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> fromGroups;

    /**
     * When not empty, the fee only applies to payees in these groups
     */
    @ManyToMany
    @JoinTable(name = "transfer_fees_to_groups", joinColumns = @JoinColumn(name = "transfer_fee_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> toGroups;

    /**
     * The fee only applies to amounts lower than this one
     */
    @Column(name = "lower_than_amount_value", precision = 21, scale = 6)
    private BigDecimal lowerThanAmountValue;

    /**
     * The fee only applies to amounts higher than this one
     */
    @Column(name = "higher_than_amount_value", precision = 21, scale = 6)
    private BigDecimal higherThanAmountValue;

    @ManyToOne
    @JoinColumn(name = "custom_script_id")
    private CustomScript customScript;

    @Lob
    @Column(name = "custom_script_parameters")
    private String customScriptParameters;

    public BigDecimal getAmount() {
        return amount;
    }

    public TransferFeeChargeMode getChargeMode() {
        return chargeMode;
    }

    public CustomScript getCustomScript() {
        return customScript;
    }

    public String getCustomScriptParameters() {
        return customScriptParameters;
    }

    public Set<Group> getFromGroups() {
        return fromGroups;
    }

    public GeneratedTransferType getGeneratedTransferType() {
        return generatedTransferType;
    }

    public BigDecimal getHigherThanAmountValue() {
        return higherThanAmountValue;
    }

    public BigDecimal getLowerThanAmountValue() {
        return lowerThanAmountValue;
    }

    public TransferType getOriginalTransferType() {
        return originalTransferType;
    }

    public TransferFeeSubject getPayer() {
        return payer;
    }

    public User getPayerUser() {
        return payerUser;
    }

    public TransferFeeSubject getReceiver() {
        return receiver;
    }

    public User getReceiverUser() {
        return receiverUser;
    }

    public Set<Group> getToGroups() {
        return toGroups;
    }

    public boolean isDeductAmount() {
        return deductAmount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOtherCurrency() {
        return otherCurrency;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setChargeMode(final TransferFeeChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setCustomScript(final CustomScript customScript) {
        this.customScript = customScript;
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        this.customScriptParameters = customScriptParameters;
    }

    public void setDeductAmount(final boolean deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFromGroups(final Set<Group> fromGroups) {
        this.fromGroups = fromGroups;
    }

    public void setGeneratedTransferType(final GeneratedTransferType generatedTransferType) {
        this.generatedTransferType = generatedTransferType;
    }

    public void setHigherThanAmountValue(final BigDecimal higherThanAmountValue) {
        this.higherThanAmountValue = higherThanAmountValue;
    }

    public void setLowerThanAmountValue(final BigDecimal lowerThanAmountValue) {
        this.lowerThanAmountValue = lowerThanAmountValue;
    }

    public void setOriginalTransferType(final TransferType originalTransferType) {
        this.originalTransferType = originalTransferType;
    }

    public void setOtherCurrency(final boolean otherCurrency) {
        this.otherCurrency = otherCurrency;
    }

    public void setPayer(final TransferFeeSubject payer) {
        this.payer = payer;
    }

    public void setPayerUser(final User payerUser) {
        this.payerUser = payerUser;
    }

    public void setReceiver(final TransferFeeSubject receiver) {
        this.receiver = receiver;
    }

    public void setReceiverUser(final User receiverUser) {
        this.receiverUser = receiverUser;
    }

    public void setToGroups(final Set<Group> toGroups) {
        this.toGroups = toGroups;
    }

    @Override
    public Currency getCurrency() {
        return originalTransferType == null ? null : originalTransferType.getCurrency();
    }

    @Override
    public Network getNetwork() {
        return originalTransferType == null ? null : originalTransferType.getNetwork();
    }
}
