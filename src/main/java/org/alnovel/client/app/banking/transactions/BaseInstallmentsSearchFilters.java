/*
 * Filter form shared by installment searches, bound to a query of type Q and keeping search data
 * of type D for subclasses. The constructor adds, in order: subclass account fields, a status
 * choice, subclass fields after status, an optional transaction number, then period and related
 * user, both in checkbox wrappers. Subclass hooks run inside this constructor after data is
 * assigned, so they can read data but not their own fields.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.IInstallmentSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.StringHelper;

/**
 * Base filters for installments search
 */
public abstract class BaseInstallmentsSearchFilters<D extends IInstallmentSearchData, Q extends BaseInstallmentQuery> extends SearchFiltersForm<Q> {
	protected D data;

	public BaseInstallmentsSearchFilters(D data, Q query) {
		super(1, query);
		// Assigned before addAccounts so the hooks can use it.
		this.data = data;
		addAccounts();

		SingleSelectionField<InstallmentStatus> status = new SingleSelectionField<InstallmentStatus>(message(BankingKeys.Transactions.STATUS));
		// Empty is allowed and labelled All; SCHEDULED is preselected.
		status.setAllowEmpty(true);
		status.setEmptyLabel(message(GeneralKeys.Ui.ALL));
		status.setOptions(Arrays.asList(InstallmentStatus.values()));
		status.setValue(InstallmentStatus.SCHEDULED);
		// Maps the single chosen status onto the query's statuses set.
		status.bindSingleton(getModel(), InstallmentQuery.STATUSES);
		add(status);

		addAfterStatus();

		if (data.hasTransactionNumber()) {
			String pattern = data.getTransactionNumberPattern();
			Field<String> transactionNumber;
			// A blank pattern gives a plain text field; otherwise input is masked by the pattern.
			if (StringHelper.isBlank(pattern)) {
				transactionNumber = new TextField();
			} else {
				transactionNumber = new MaskedField(pattern);
			}
			transactionNumber.setLabel(message(BankingKeys.Transactions.TRANSACTION_NUMBER));
			// Bound to the transaction number property declared on BaseTransactionQuery.
			bind(BaseTransactionQuery.TRANSACTION_NUMBER, transactionNumber);
			add(transactionNumber);
		}

		// Here the checkbox wrapper itself is bound, so the period value goes through the wrapper.
		CheckBoxWrapperField<DatePeriodDTO> period = bind(InstallmentQuery.PERIOD, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(GeneralKeys.Ui.PERIOD))));
		add(period);

		CheckBoxWrapperField<UserVO> relatedUser = bind(InstallmentQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
		add(relatedUser);

	}

	protected abstract void addAccounts();

	protected abstract void addAfterStatus();
}
