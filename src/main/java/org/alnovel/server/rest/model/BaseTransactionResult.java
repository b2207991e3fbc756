/*
 * Describes one transaction in a result list as a Jackson-mapped REST model. It extends
 * TransResult with the kind, authorization status, currency and expiration, plus groups of fields
 * for scheduled payments, recurring payments, external payments, payment requests and tickets.
 * Each field is nullable, with a plain getter and setter, and is keyed in JSON by its public
 * constant. Nothing here checks that a group's fields fit the transaction's kind. equals and
 * toString defer to the parent first and then cover the eighteen fields declared here, which
 * hashCode hashes in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

public class BaseTransactionResult extends TransResult implements RestModel {

    /**
     * All eighteen fields start null, explicitly or by default, so a getter returns null for any
     * field that was never set; callers unboxing the Integer counts must check for null first.
     */
    private TransactionKind kind = null;
    private TransactionAuthorizationStatusEnum authorizationStatus = null;
    /**
     * The currency is a plain String, and no format or value check is made here.
     */
    private String currency;
    private DateTime expirationDate;
    /**
     * The scheduled-payment group of status, installment count, processed count and two
     * installment references is set field by field; nothing here keeps processedInstallments at or
     * below installmentCount.
     */
    private ScheduledPaymentStatusEnum scheduledPaymentStatus = null;
    private Integer installmentCount;
    private Integer processedInstallments;
    /**
     * Going by their descriptions, firstInstallment and firstOpenInstallment can hold equal
     * installments, for example when none has been processed yet; both are compared with
     * Installment's own equals.
     */
    private Installment firstInstallment = null;
    private Installment firstOpenInstallment = null;
    /**
     * The recurring-payment group is stored as given: occurrencesCount, nextOccurrenceDate and
     * lastOccurrenceNumber are never computed from one another here.
     */
    private RecurringPaymentStatusEnum recurringPaymentStatus = null;
    private Integer occurrencesCount;
    private DateTime nextOccurrenceDate;
    private Integer lastOccurrenceNumber;
    private ExternalPaymentStatusEnum externalPaymentStatus = null;
    /**
     * The receiver of an external payment is described by toPrincipalType and toPrincipalValue
     * together, but they are set separately, and the String value is not checked against the type.
     */
    private EntityReference toPrincipalType = null;
    private String toPrincipalValue;
    /**
     * These hold single statuses, while BaseTransactionQueryFilters filters on lists of the same
     * PaymentRequestStatusEnum and TicketStatusEnum types.
     */
    private PaymentRequestStatusEnum paymentRequestStatus = null;
    private TicketStatusEnum ticketStatus = null;

    public static final String KIND = "kind";

    /**
     * The kind of transaction
     * 
     * @return kind
     **/
    @JsonProperty(KIND)
    public TransactionKind getKind() {
        return kind;
    }

    public void setKind(TransactionKind kind) {
        this.kind = kind;
    }

    public static final String AUTHORIZATION_STATUS = "authorizationStatus";

    /**
     * Status of the transaction regarding authorization.
     * 
     * @return authorizationStatus
     **/
    @JsonProperty(AUTHORIZATION_STATUS)
    public TransactionAuthorizationStatusEnum getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(TransactionAuthorizationStatusEnum authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public static final String CURRENCY = "currency";

    /**
     * The currency in which the amount was specified
     * 
     * @return currency
     **/
    @JsonProperty(CURRENCY)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public static final String EXPIRATION_DATE = "expirationDate";

    /**
     * When the transaction will expire
     * 
     * @return expirationDate
     **/
    @JsonProperty(EXPIRATION_DATE)
    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public static final String SCHEDULED_PAYMENT_STATUS = "scheduledPaymentStatus";

    /**
     * Status of the scheduled payment generating the transfer, if any
     * 
     * @return scheduledPaymentStatus
     **/
    @JsonProperty(SCHEDULED_PAYMENT_STATUS)
    public ScheduledPaymentStatusEnum getScheduledPaymentStatus() {
        return scheduledPaymentStatus;
    }

    public void setScheduledPaymentStatus(ScheduledPaymentStatusEnum scheduledPaymentStatus) {
        this.scheduledPaymentStatus = scheduledPaymentStatus;
    }

    public static final String INSTALLMENT_COUNT = "installmentCount";

    /**
     * Count of installments generated for the scheduled payment,
     * if any.
     * 
     * @return installmentCount
     **/
    @JsonProperty(INSTALLMENT_COUNT)
    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public void setInstallmentCount(Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public static final String PROCESSED_INSTALLMENTS = "processedInstallments";

    /**
     * Count of processed installments, if any.
     * 
     * @return processedInstallments
     **/
    @JsonProperty(PROCESSED_INSTALLMENTS)
    public Integer getProcessedInstallments() {
        return processedInstallments;
    }

    public void setProcessedInstallments(Integer processedInstallments) {
        this.processedInstallments = processedInstallments;
    }

    public static final String FIRST_INSTALLMENT = "firstInstallment";

    /**
     * First of the installments generated for the scheduled payment,
     * if any.
     * 
     * @return firstInstallment
     **/
    @JsonProperty(FIRST_INSTALLMENT)
    public Installment getFirstInstallment() {
        return firstInstallment;
    }

    public void setFirstInstallment(Installment firstInstallment) {
        this.firstInstallment = firstInstallment;
    }

    public static final String FIRST_OPEN_INSTALLMENT = "firstOpenInstallment";

    /**
     * First of the unprocessed installments generated for
     * the scheduled payment, if any.
     * 
     * @return firstOpenInstallment
     **/
    @JsonProperty(FIRST_OPEN_INSTALLMENT)
    public Installment getFirstOpenInstallment() {
        return firstOpenInstallment;
    }

    public void setFirstOpenInstallment(Installment firstOpenInstallment) {
        this.firstOpenInstallment = firstOpenInstallment;
    }

    public static final String RECURRING_PAYMENT_STATUS = "recurringPaymentStatus";

    /**
     * Status of the recurring payment generating the transfer, if any
     * 
     * @return recurringPaymentStatus
     **/
    @JsonProperty(RECURRING_PAYMENT_STATUS)
    public RecurringPaymentStatusEnum getRecurringPaymentStatus() {
        return recurringPaymentStatus;
    }

    public void setRecurringPaymentStatus(RecurringPaymentStatusEnum recurringPaymentStatus) {
        this.recurringPaymentStatus = recurringPaymentStatus;
    }

    public static final String OCCURRENCES_COUNT = "occurrencesCount";

    /**
     * Count of occurrences for the recurring payment.
     * 
     * @return occurrencesCount
     **/
    @JsonProperty(OCCURRENCES_COUNT)
    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public void setOccurrencesCount(Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    public static final String NEXT_OCCURRENCE_DATE = "nextOccurrenceDate";

    /**
     * When the next occurrence will be for the recurring payment.
     * 
     * @return nextOccurrenceDate
     **/
    @JsonProperty(NEXT_OCCURRENCE_DATE)
    public DateTime getNextOccurrenceDate() {
        return nextOccurrenceDate;
    }

    public void setNextOccurrenceDate(DateTime nextOccurrenceDate) {
        this.nextOccurrenceDate = nextOccurrenceDate;
    }

    public static final String LAST_OCCURRENCE_NUMBER = "lastOccurrenceNumber";

    /**
     * The last occurrence number for the recurring payment
     * 
     * @return lastOccurrenceNumber
     **/
    @JsonProperty(LAST_OCCURRENCE_NUMBER)
    public Integer getLastOccurrenceNumber() {
        return lastOccurrenceNumber;
    }

    public void setLastOccurrenceNumber(Integer lastOccurrenceNumber) {
        this.lastOccurrenceNumber = lastOccurrenceNumber;
    }

    public static final String EXTERNAL_PAYMENT_STATUS = "externalPaymentStatus";

    /**
     * The status of the external payment
     * 
     * @return externalPaymentStatus
     **/
    @JsonProperty(EXTERNAL_PAYMENT_STATUS)
    public ExternalPaymentStatusEnum getExternalPaymentStatus() {
        return externalPaymentStatus;
    }

    public void setExternalPaymentStatus(ExternalPaymentStatusEnum externalPaymentStatus) {
        this.externalPaymentStatus = externalPaymentStatus;
    }

    public static final String TO_PRINCIPAL_TYPE = "toPrincipalType";

    /**
     * Describes the type of external account for payments where the 'toMember' is not present
     * 
     * @return toPrincipalType
     **/
    @JsonProperty(TO_PRINCIPAL_TYPE)
    public EntityReference getToPrincipalType() {
        return toPrincipalType;
    }

    public void setToPrincipalType(EntityReference toPrincipalType) {
        this.toPrincipalType = toPrincipalType;
    }

    public static final String TO_PRINCIPAL_VALUE = "toPrincipalValue";

    /**
     * This getter has no doc comment but is mapped like the others, under the key in
     * TO_PRINCIPAL_VALUE.
     */
    @JsonProperty(TO_PRINCIPAL_VALUE)
    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setToPrincipalValue(String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }

    public static final String PAYMENT_REQUEST_STATUS = "paymentRequestStatus";

    /**
     * Status of the related payment request
     * 
     * @return paymentRequestStatus
     **/
    @JsonProperty(PAYMENT_REQUEST_STATUS)
    public PaymentRequestStatusEnum getPaymentRequestStatus() {
        return paymentRequestStatus;
    }

    public void setPaymentRequestStatus(PaymentRequestStatusEnum paymentRequestStatus) {
        this.paymentRequestStatus = paymentRequestStatus;
    }

    public static final String TICKET_STATUS = "ticketStatus";

    /**
     * Status of the related ticket
     * 
     * @return ticketStatus
     **/
    @JsonProperty(TICKET_STATUS)
    public TicketStatusEnum getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(TicketStatusEnum ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Equality needs an instance of this class or a subclass, then the parent's equals, then all
     * eighteen fields by Objects.equals, where two nulls match; the && chain stops at the first
     * mismatch, so field order affects only cost.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test already rejects null, so the cast further down always succeeds once
        // this check passes.
        if (o == null || !(o instanceof BaseTransactionResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        var baseTransactionResult = (BaseTransactionResult) o;
        return Objects.equals(kind, baseTransactionResult.kind) &&
                Objects.equals(authorizationStatus, baseTransactionResult.authorizationStatus) &&
                Objects.equals(currency, baseTransactionResult.currency) &&
                Objects.equals(expirationDate, baseTransactionResult.expirationDate) &&
                Objects.equals(scheduledPaymentStatus, baseTransactionResult.scheduledPaymentStatus) &&
                Objects.equals(installmentCount, baseTransactionResult.installmentCount) &&
                Objects.equals(processedInstallments, baseTransactionResult.processedInstallments) &&
                Objects.equals(firstInstallment, baseTransactionResult.firstInstallment) &&
                Objects.equals(firstOpenInstallment, baseTransactionResult.firstOpenInstallment) &&
                Objects.equals(recurringPaymentStatus, baseTransactionResult.recurringPaymentStatus) &&
                Objects.equals(occurrencesCount, baseTransactionResult.occurrencesCount) &&
                Objects.equals(nextOccurrenceDate, baseTransactionResult.nextOccurrenceDate) &&
                Objects.equals(lastOccurrenceNumber, baseTransactionResult.lastOccurrenceNumber) &&
                Objects.equals(externalPaymentStatus, baseTransactionResult.externalPaymentStatus) &&
                Objects.equals(toPrincipalType, baseTransactionResult.toPrincipalType) &&
                Objects.equals(toPrincipalValue, baseTransactionResult.toPrincipalValue) &&
                Objects.equals(paymentRequestStatus, baseTransactionResult.paymentRequestStatus) &&
                Objects.equals(ticketStatus, baseTransactionResult.ticketStatus);
    }

    /**
     * Objects.hash combines the eighteen fields in order, with a null counting as 0, so equal
     * results hash alike; inherited TransResult fields take no part in the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(kind, authorizationStatus, currency, expirationDate, scheduledPaymentStatus, installmentCount, processedInstallments,
                firstInstallment, firstOpenInstallment, recurringPaymentStatus, occurrencesCount, nextOccurrenceDate, lastOccurrenceNumber,
                externalPaymentStatus, toPrincipalType, toPrincipalValue, paymentRequestStatus, ticketStatus);
    }

    /**
     * The output starts with the class line, then TransResult's dump as an unlabeled nested block,
     * then one "name: value" line per field in declaration order, then a closing brace.
     */
    @Override
    public String toString() {

        var sb = new StringBuilder();
        sb.append("class BaseTransactionResult {\n");
        // The parent's newlines get the extra four spaces, so its whole block lines up one level
        // inside this one instead of starting back at the margin.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");

        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    authorizationStatus: ").append(toIndentedString(authorizationStatus)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    scheduledPaymentStatus: ").append(toIndentedString(scheduledPaymentStatus)).append("\n");
        sb.append("    installmentCount: ").append(toIndentedString(installmentCount)).append("\n");
        sb.append("    processedInstallments: ").append(toIndentedString(processedInstallments)).append("\n");
        // Installment and EntityReference values print through their own toString; if that output
        // spans lines, it is re-indented to sit under its label.
        sb.append("    firstInstallment: ").append(toIndentedString(firstInstallment)).append("\n");
        sb.append("    firstOpenInstallment: ").append(toIndentedString(firstOpenInstallment)).append("\n");
        sb.append("    recurringPaymentStatus: ").append(toIndentedString(recurringPaymentStatus)).append("\n");
        sb.append("    occurrencesCount: ").append(toIndentedString(occurrencesCount)).append("\n");
        sb.append("    nextOccurrenceDate: ").append(toIndentedString(nextOccurrenceDate)).append("\n");
        sb.append("    lastOccurrenceNumber: ").append(toIndentedString(lastOccurrenceNumber)).append("\n");
        sb.append("    externalPaymentStatus: ").append(toIndentedString(externalPaymentStatus)).append("\n");
        sb.append("    toPrincipalType: ").append(toIndentedString(toPrincipalType)).append("\n");
        sb.append("    toPrincipalValue: ").append(toIndentedString(toPrincipalValue)).append("\n");
        sb.append("    paymentRequestStatus: ").append(toIndentedString(paymentRequestStatus)).append("\n");
        sb.append("    ticketStatus: ").append(toIndentedString(ticketStatus)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text null instead of calling toString on them, which would
        // throw.
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing as "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", so its fields indent twice and its closing brace lines up with the field
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
