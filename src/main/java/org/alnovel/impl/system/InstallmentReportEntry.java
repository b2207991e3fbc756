/*
 * Wraps an installment for report output, giving its signed amount, due date, scheduling text and
 * status. Owner and direction come from a TransactionReportEntry built from the installment's
 * transaction.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.utils.ObjectHelper;

public class InstallmentReportEntry {

	private final boolean authorized;
	private final Installment installment;
	private final TransactionReportEntry transaction;
	private final BigDecimal amount;

	public InstallmentReportEntry(final boolean authorized, final AccountOwner owner, final Installment installment) {
		this.authorized = authorized;
		this.installment = installment;
		transaction = new TransactionReportEntry(authorized, owner, installment.getTransaction());
		// The amount is negated when the transaction is from the owner, so 50 becomes -50; it is
		// computed once here.
		amount = transaction.isFrom() ? installment.getAmount().negate() : installment.getAmount();
	}

	public CurrencyAmount getAmount() {
		return new CurrencyAmount(installment.getCurrency(), amount);
	}

	public Date getDueDate() {
		return installment.getDueDate();
	}

	public Object getRelatedOwner() {
		return transaction.getRelatedOwner();
	}

	/**
	 * Installment 2 of 6 gives "2 / 6"; with no total it gives "2", and a null number counts as 0.
	 * The cast requires the installment's transaction to be a TransactionWithInstallments.
	 */
	public String getScheduling() {
		final int current = ObjectHelper.defaultValue(installment.getNumber(), 0);
		final TransactionWithInstallments<?> tx = (TransactionWithInstallments<?>) installment.getTransaction();
		final Integer total = tx.getInstallmentsCount();
		if (total == null) {
			return String.valueOf(current);
		} else {
			return new StringBuilder(String.valueOf(current)).append(" / ").append(total).toString();
		}
	}

	/**
	 * Authorized viewers see the transaction's status; others see the installment's own status.
	 */
	public Object getStatus() {
		if (authorized) {
			return transaction.getStatus();
		} else {
			return installment.getStatus();
		}
	}

}
