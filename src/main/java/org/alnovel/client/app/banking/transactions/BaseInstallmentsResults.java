/*
 * Table of installment results shared by concrete installment grids. The constructor adds columns
 * in a fixed order: due date, optional transaction number, installment number, status, subclass
 * owner columns, amount. Selecting a row opens the parent transaction's details. The query is kept
 * so that, before each render, the status column shows only when no status filter is set.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.IInstallmentSearchData;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;

/**
 * Base grid for installments results
 */
public abstract class BaseInstallmentsResults extends DataTable<InstallmentResultVO> {

	private TextColumn<InstallmentResultVO> statusColumn;
	/**
	 * Same query the search uses; read on each render to decide status column visibility.
	 */
	private BaseInstallmentQuery query;

	public BaseInstallmentsResults(IInstallmentSearchData data, BaseInstallmentQuery query) {
		this.query = query;
		final ClientFormatter formatter = ClientFormatter.getInstance();
		// Navigates to the details anchor for the row's transaction, passing its id as the "id"
		// parameter.
		setRecordSelectedListener(r -> {
			TransactionResultVO transaction = r.getTransaction();
			Navigation.push(TransactionsPageAnchor.details(transaction), "id", transaction.getId());
		});

		PropertyColumn<InstallmentResultVO> dateColumn = new PropertyColumn<InstallmentResultVO>(BankingKeys.Transactions.INSTALLMENT_DATE, InstallmentResultVO.DUE_DATE);
		// The due date value is shown through formatAsDate.
		dateColumn.getLabelResolver().setNestedLabelResolver(v -> formatter.formatAsDate((DateTime) v));
		addColumn(dateColumn);

		// Added only when the search data reports transaction numbers; the value is read from the
		// nested transaction.
		if (data.hasTransactionNumber()) {
			addColumn(new PropertyColumn<InstallmentResultVO>(BankingKeys.Transactions.TRANSACTION_NUMBER, NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionResultVO.TRANSACTION_NUMBER)));
		}

		TextColumn<InstallmentResultVO> installmentNumber = new TextColumn<InstallmentResultVO>(BankingKeys.Transactions.INSTALLMENT_NUMBER) {
			@Override
			public String resolveText(InstallmentResultVO object, int index, boolean html) {
				Integer total = object.getTotalInstallments();
				// Example: number 3 with total 12 gives "3 / 12"; with no total it gives just "3".
				return total == null ? String.valueOf(object.getNumber()) : object.getNumber() + " / " + total;
			}
		};
		installmentNumber.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		addColumn(installmentNumber);

		statusColumn = new PropertyColumn<InstallmentResultVO>(BankingKeys.Transactions.STATUS, InstallmentResultVO.STATUS);
		addColumn(statusColumn);

		// Runs inside this constructor, before subclass field initializers, so implementations
		// must not rely on their own fields. Their columns land between status and amount.
		addOwnerColumns();

		TextColumn<InstallmentResultVO> amountColumn = new TextColumn<InstallmentResultVO>(BankingKeys.Transactions.INSTALLMENT_AMOUNT) {
			@Override
			public String resolveText(InstallmentResultVO object, int index, boolean html) {
				// Uses the currency of the transaction's type, so each row needs its transaction
				// and type set.
				return formatter.format(object.getTransaction().getType().getCurrency(), object.getAmount());
			}
		};
		// Negative amounts get the debit style; all others, zero included, get credit.
		amountColumn.setStyleNameResolver(i -> BigDecimalHelper.isNegative(i.getAmount()) ? "debit" : "credit");

		amountColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		addColumn(amountColumn);
	}

	protected abstract void addOwnerColumns();

	@Override
	protected void onBeforeRender() {
		// Example: with SCHEDULED chosen as status the column is hidden; with an empty statuses
		// set it is shown.
		statusColumn.setVisible(CollectionHelper.isEmpty(query.getStatuses()));
	}

}
