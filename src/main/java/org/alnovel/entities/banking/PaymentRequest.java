/*
 * Maps a payment request as a subtype of InternalTransaction under the discriminator value
 * PAYMENT_REQUEST. It adds free-text comments, expiration comments, scheduling settings, an SMS
 * code and a process date. Status lives in the inherited status string and is converted to and
 * from PaymentRequestStatus by constant name. The inherited transaction reference is read and
 * written as a BasePayment.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

/**
 * A payment request
 */
@Entity
@DiscriminatorValue("PAYMENT_REQUEST")
@SuppressWarnings("serial")
public class PaymentRequest extends InternalTransaction implements
		HasTransactionStatus<PaymentRequestStatus>, HasExpirationDate {

	@Basic
	@Column(name = "comments")
	@Lob
	private String comments;

	@Basic
	@Lob
	@Column(name = "expiration_date_comments")
	private String expirationDateComments;

	/**
	 * EnumType.STRING stores the constant's name, so renaming a SchedulingType constant leaves
	 * existing rows unreadable.
	 */
	@Basic
	@Enumerated(EnumType.STRING)
	@Column(name = "scheduling")
	private SchedulingType scheduling;

	@Basic
	@Column(name = "sms_code")
	private String smsCode;

	/**
	 * Nullable column; a missing value is read as false by isFirstSchedulingIsImmediate.
	 */
	@Basic
	@Column(name = "first_scheduling_immediate")
	private Boolean firstSchedulingIsImmediate;

	@Basic
	@Column(name = "scheduling_count")
	private Integer schedulingCount;

	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "process_date")
	private Date processDate;

	public PaymentRequest() {
	}

	public String getComments() {
		return comments;
	}

	/**
	 * Reads the inherited expirationDate field; this getter and its setter satisfy
	 * HasExpirationDate.
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getExpirationDateComments() {
		return expirationDateComments;
	}

	@Override
	public Location getLocation() {
		// Fixed for every instance, as is getNature below, so callers can branch on the kind
		// without instanceof.
		return Location.PAYMENT_REQUEST;
	}

	@Override
	public TransactionNature getNature() {
		return TransactionNature.PAYMENT_REQUEST;
	}

	public Date getProcessDate() {
		return processDate;
	}

	public SchedulingType getScheduling() {
		return scheduling;
	}

	public Integer getSchedulingCount() {
		return schedulingCount;
	}

	public String getSmsCode() {
		return smsCode;
	}

	@Override
	public PaymentRequestStatus getStatus() {
		// Enum.valueOf needs the stored string to be an exact constant name: a null status throws
		// NullPointerException and an unknown name throws IllegalArgumentException.
		return PaymentRequestStatus.valueOf(status);
	}

	public BasePayment getTransaction() {
		// The cast succeeds when the field was set through setTransaction, which accepts only
		// BasePayment; any other transaction type stored there fails here with ClassCastException.
		return (BasePayment) transaction;
	}

	public boolean isFirstSchedulingIsImmediate() {
		// Boolean.TRUE.equals maps both null and false to false, so a row without the flag never
		// throws on unboxing.
		return Boolean.TRUE.equals(firstSchedulingIsImmediate);
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}

	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setExpirationDateComments(final String expirationDateComments) {
		this.expirationDateComments = expirationDateComments;
	}

	public void setFirstSchedulingIsImmediate(
			Boolean firstSchedulingIsImmediate) {
		this.firstSchedulingIsImmediate = firstSchedulingIsImmediate;
	}

	public void setProcessDate(Date processDate) {
		this.processDate = processDate;
	}

	public void setScheduling(SchedulingType scheduling) {
		this.scheduling = scheduling;
	}

	public void setSchedulingCount(Integer schedulingCount) {
		this.schedulingCount = schedulingCount;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	@Override
	public void setStatus(final PaymentRequestStatus status) {
		// Stores name() so getStatus can round-trip it with valueOf; passing null throws
		// NullPointerException before anything is assigned.
		this.status = status.name();
	}

	public void setTransaction(final BasePayment transaction) {
		this.transaction = transaction;
	}

}
