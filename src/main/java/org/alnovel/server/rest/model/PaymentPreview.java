/*
 * A plain data holder for a payment preview, made of a main amount, lists of TransferFeePreview
 * and InstallmentPreview items, a nested PerformPayment, four BigDecimal values named arate,
 * drate, previousDRate and transferDRate, and a flag to skip confirmation. Each getter's
 * @JsonProperty fixes the JSON key and each setter assigns directly. equals and toString include
 * the parent InternalTransactionPreview's state, while hashCode covers only the nine fields here.
 * The class does no arithmetic and does not relate any amount to another.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentPreview  extends InternalTransactionPreview  implements RestModel {

    /**
     * BigDecimal.equals also compares scale, so a mainAmount of 10.0 in one preview and 10.00 in
     * another makes the two unequal.
     */
    private BigDecimal mainAmount;
    /**
     * Both lists start empty, not null; their setters store the given reference without copying
     * it.
     */
    private List<TransferFeePreview> fees = new ArrayList<TransferFeePreview>();
    private List<InstallmentPreview> installments = new ArrayList<InstallmentPreview>();
    /**
     * Starts null; once set, equals, hashCode and toString descend into PerformPayment's own
     * versions of those methods.
     */
    private PerformPayment payment = null;
    private BigDecimal arate;
    private BigDecimal drate;
    private BigDecimal previousDRate;
    private BigDecimal transferDRate;
    private Boolean skipConfirmation;


    public static final String MAIN_AMOUNT = "mainAmount";

    public static final String FEES = "fees";

    public static final String INSTALLMENTS = "installments";

    public static final String PAYMENT = "payment";

    public static final String ARATE = "arate";

    public static final String DRATE = "drate";

    public static final String PREVIOUS_D_RATE = "previousDRate";

    public static final String TRANSFER_D_RATE = "transferDRate";

    public static final String SKIP_CONFIRMATION = "skipConfirmation";

    
    @JsonProperty("mainAmount")
    public BigDecimal getMainAmount() {
        return mainAmount;
    }

    public void setMainAmount(BigDecimal mainAmount) {
        this.mainAmount = mainAmount;
    }
    
    @JsonProperty("fees")
    public List<TransferFeePreview> getFees() {
        return fees;
    }

    public void setFees(List<TransferFeePreview> fees) {
        this.fees = fees;
    }
    
    @JsonProperty("installments")
    public List<InstallmentPreview> getInstallments() {
        return installments;
    }

    public void setInstallments(List<InstallmentPreview> installments) {
        this.installments = installments;
    }
    
    @JsonProperty("payment")
    public PerformPayment getPayment() {
        return payment;
    }

    public void setPayment(PerformPayment payment) {
        this.payment = payment;
    }
    
    /**
     * Serialized under the key ARate, as this annotation sets, while the field and accessors use
     * the lower-case name arate.
     */
    @JsonProperty("ARate")
    public BigDecimal getArate() {
        return arate;
    }

    public void setArate(BigDecimal arate) {
        this.arate = arate;
    }
    
    /**
     * Serialized under the key DRate, while the field and accessors use drate.
     */
    @JsonProperty("DRate")
    public BigDecimal getDrate() {
        return drate;
    }

    public void setDrate(BigDecimal drate) {
        this.drate = drate;
    }
    
    @JsonProperty("previousDRate")
    public BigDecimal getPreviousDRate() {
        return previousDRate;
    }

    public void setPreviousDRate(BigDecimal previousDRate) {
        this.previousDRate = previousDRate;
    }
    
    @JsonProperty("transferDRate")
    public BigDecimal getTransferDRate() {
        return transferDRate;
    }

    public void setTransferDRate(BigDecimal transferDRate) {
        this.transferDRate = transferDRate;
    }
    
    @JsonProperty("skipConfirmation")
    public Boolean getSkipConfirmation() {
        return skipConfirmation;
    }

    public void setSkipConfirmation(Boolean skipConfirmation) {
        this.skipConfirmation = skipConfirmation;
    }


    /**
     * Equal only when the parent's equals agrees and all nine fields match; fees and installments
     * must hold equal elements in the same order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || !(o instanceof PaymentPreview)) {
            return false;
        }
        // The parent's state is compared first, and a difference there returns false before this
        // class's fields are read.
        if (!super.equals(o)) {
            return false;
        }
        PaymentPreview paymentPreview = (PaymentPreview)o;
        return Objects.equals(this.mainAmount, paymentPreview.mainAmount) &&
               Objects.equals(this.fees, paymentPreview.fees) &&
               Objects.equals(this.installments, paymentPreview.installments) &&
               Objects.equals(this.payment, paymentPreview.payment) &&
               Objects.equals(this.arate, paymentPreview.arate) &&
               Objects.equals(this.drate, paymentPreview.drate) &&
               Objects.equals(this.previousDRate, paymentPreview.previousDRate) &&
               Objects.equals(this.transferDRate, paymentPreview.transferDRate) &&
               Objects.equals(this.skipConfirmation, paymentPreview.skipConfirmation);
    }

    @Override
    public int hashCode() {
        // BigDecimal.hashCode also depends on scale, which keeps this hash in step with equals for
        // amounts such as 10.0 and 10.00.
        return Objects.hash(mainAmount, fees, installments, payment, arate, drate, previousDRate, transferDRate, skipConfirmation);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentPreview {\n");
        
        // The parent's multi-line toString is nested first and indented by toIndentedString so it
        // sits inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    mainAmount: ").append(toIndentedString(mainAmount)).append("\n");
        sb.append("    fees: ").append(toIndentedString(fees)).append("\n");
        sb.append("    installments: ").append(toIndentedString(installments)).append("\n");
        sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
        sb.append("    arate: ").append(toIndentedString(arate)).append("\n");
        sb.append("    drate: ").append(toIndentedString(drate)).append("\n");
        sb.append("    previousDRate: ").append(toIndentedString(previousDRate)).append("\n");
        sb.append("    transferDRate: ").append(toIndentedString(transferDRate)).append("\n");
        sb.append("    skipConfirmation: ").append(toIndentedString(skipConfirmation)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break, so "x\ny" prints as "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
