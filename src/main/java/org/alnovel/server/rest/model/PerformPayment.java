/*
 * A plain data holder for a payment, extending PerformInternalTransaction with installment data (a
 * count, a first date and a list of PerformInstallment), recurrence data (a count, a first date
 * and a TimeInterval), a string named nfcChallence and a PaymentSchedulingEnum. Each property has
 * a getter, whose @JsonProperty sets the JSON key, and a setter that assigns directly. The values
 * are stored exactly as set: the class never checks installmentsCount against the installments
 * list, nor the dates against scheduling. equals and toString consult the parent first, while
 * hashCode uses only the eight fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class PerformPayment  extends PerformInternalTransaction  implements RestModel {

    /**
     * Integer wrapper, so it can be null; nothing here compares it with installments.size().
     */
    private Integer installmentsCount;
    /**
     * DateTime here is org.alnovel.utils.DateTime, so its own equals, hashCode and toString decide
     * how these dates compare, hash and print.
     */
    private DateTime firstInstallmentDate;
    /**
     * Starts as an empty list, so a fresh instance never yields null from getInstallments unless a
     * setter stores null.
     */
    private List<PerformInstallment> installments = new ArrayList<PerformInstallment>();
    private Integer occurrencesCount;
    private DateTime firstOccurrenceDate;
    /**
     * occurrenceInterval and scheduling start null and stay so until a setter assigns them.
     */
    private TimeInterval occurrenceInterval = null;
    /**
     * The field, its constant and its JSON key all use the text nfcChallence, so a rename in one
     * place must be matched in the others for payloads to keep mapping here.
     */
    private String nfcChallence;
    private PaymentSchedulingEnum scheduling = null;


    public static final String INSTALLMENTS_COUNT = "installmentsCount";

    public static final String FIRST_INSTALLMENT_DATE = "firstInstallmentDate";

    public static final String INSTALLMENTS = "installments";

    public static final String OCCURRENCES_COUNT = "occurrencesCount";

    public static final String FIRST_OCCURRENCE_DATE = "firstOccurrenceDate";

    public static final String OCCURRENCE_INTERVAL = "occurrenceInterval";

    public static final String NFC_CHALLENCE = "nfcChallence";

    public static final String SCHEDULING = "scheduling";

    
    @JsonProperty("installmentsCount")
    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public void setInstallmentsCount(Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }
    
    @JsonProperty("firstInstallmentDate")
    public DateTime getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public void setFirstInstallmentDate(DateTime firstInstallmentDate) {
        this.firstInstallmentDate = firstInstallmentDate;
    }
    
    /**
     * Returns the live list, so items a caller adds are part of this payment and of its equality.
     */
    @JsonProperty("installments")
    public List<PerformInstallment> getInstallments() {
        return installments;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setInstallments(List<PerformInstallment> installments) {
        this.installments = installments;
    }
    
    @JsonProperty("occurrencesCount")
    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public void setOccurrencesCount(Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }
    
    @JsonProperty("firstOccurrenceDate")
    public DateTime getFirstOccurrenceDate() {
        return firstOccurrenceDate;
    }

    public void setFirstOccurrenceDate(DateTime firstOccurrenceDate) {
        this.firstOccurrenceDate = firstOccurrenceDate;
    }
    
    @JsonProperty("occurrenceInterval")
    public TimeInterval getOccurrenceInterval() {
        return occurrenceInterval;
    }

    public void setOccurrenceInterval(TimeInterval occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }
    
    @JsonProperty("nfcChallence")
    public String getNfcChallence() {
        return nfcChallence;
    }

    public void setNfcChallence(String nfcChallence) {
        this.nfcChallence = nfcChallence;
    }
    
    @JsonProperty("scheduling")
    public PaymentSchedulingEnum getScheduling() {
        return scheduling;
    }

    public void setScheduling(PaymentSchedulingEnum scheduling) {
        this.scheduling = scheduling;
    }


    /**
     * Equal only when the parent's equals agrees and all eight fields match by Objects.equals;
     * installments must hold equal elements in the same order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || !(o instanceof PerformPayment)) {
            return false;
        }
        // A parent mismatch stops the comparison before this class's fields are looked at.
        if (!super.equals(o)) {
            return false;
        }
        PerformPayment performPayment = (PerformPayment)o;
        return Objects.equals(this.installmentsCount, performPayment.installmentsCount) &&
               Objects.equals(this.firstInstallmentDate, performPayment.firstInstallmentDate) &&
               Objects.equals(this.installments, performPayment.installments) &&
               Objects.equals(this.occurrencesCount, performPayment.occurrencesCount) &&
               Objects.equals(this.firstOccurrenceDate, performPayment.firstOccurrenceDate) &&
               Objects.equals(this.occurrenceInterval, performPayment.occurrenceInterval) &&
               Objects.equals(this.nfcChallence, performPayment.nfcChallence) &&
               Objects.equals(this.scheduling, performPayment.scheduling);
    }

    @Override
    public int hashCode() {
        // Leaves the parent's state out of the hash; this still agrees with equals, since equal
        // objects have equal values in these eight fields.
        return Objects.hash(installmentsCount, firstInstallmentDate, installments, occurrencesCount, firstOccurrenceDate, occurrenceInterval, nfcChallence, scheduling);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformPayment {\n");
        
        // Nests the parent's toString, indented so its lines stay inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    installmentsCount: ").append(toIndentedString(installmentsCount)).append("\n");
        sb.append("    firstInstallmentDate: ").append(toIndentedString(firstInstallmentDate)).append("\n");
        sb.append("    installments: ").append(toIndentedString(installments)).append("\n");
        sb.append("    occurrencesCount: ").append(toIndentedString(occurrencesCount)).append("\n");
        sb.append("    firstOccurrenceDate: ").append(toIndentedString(firstOccurrenceDate)).append("\n");
        sb.append("    occurrenceInterval: ").append(toIndentedString(occurrenceInterval)).append("\n");
        sb.append("    nfcChallence: ").append(toIndentedString(nfcChallence)).append("\n");
        sb.append("    scheduling: ").append(toIndentedString(scheduling)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing "a\nb" comes out as "a\n    b", one indent level deeper
        // on each later line.
        return o.toString().replace("\n", "\n    ");
    }
}
