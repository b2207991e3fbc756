/*
 * Marks an amount reserved while a payment still awaits authorization, stored under the
 * discriminator value PENDING_AUTHORIZATION.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * Amount reserved because a transaction still needs authorization
 */
@Entity
@DiscriminatorValue("PENDING_AUTHORIZATION")
@SuppressWarnings("serial")
public class PendingAuthorizationAmountReservation extends AmountReservation {

	public PendingAuthorizationAmountReservation() {
	}

	@Override
	public AmountReservationNature getNature() {
		return AmountReservationNature.PENDING_AUTHORIZATION;
	}

	public BasePayment getTransaction() {
		// Narrows the inherited transaction to BasePayment; a different type stored in that field
		// would throw ClassCastException here.
		return (BasePayment) transaction;
	}

	public void setTransaction(final BasePayment transaction) {
		this.transaction = transaction;
	}

}
