/*
 * Filter form over a transaction overview query for payments awaiting authorization. User and
 * period are bound fields shown inside checkbox wrappers. A transfer type multi-selection is added
 * only when the search data lists authorizable payment types, and it offers exactly those types.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters for searching transactions to authorize
 */
public class TransactionsToAuthorizeSearchFilters extends SearchFiltersForm<TransactionOverviewQuery> {

	private UserSelectionField user;
	private DatePeriodField period;
	private MultiSelectionField<TransferTypeVO> transferTypes;

	public TransactionsToAuthorizeSearchFilters(TransactionOverviewSearchData data) {
		// The query from the search data becomes the form model; the fields below bind to its
		// properties.
		super(1, data.getQuery());
		user = bind(TransactionOverviewQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER)));
		add(new CheckBoxWrapperField(user));
		period = bind(TransactionOverviewQuery.PERIOD, new DatePeriodField(message(GeneralKeys.Ui.PERIOD)));
		add(new CheckBoxWrapperField(period));
		// When the list is empty the field is never created and transferTypes stays null, so no
		// transfer type filter is offered.
		if (CollectionHelper.isNotEmpty(data.getAuthorizablePaymentTypes())) {
			transferTypes = bind(TransactionOverviewQuery.TRANSFER_TYPES, new MultiSelectionField<TransferTypeVO>(message(BankingKeys.Authorizations.TRANSFER_TYPES)));
			// An empty selection is labelled as the filter not being applied.
			transferTypes.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
			transferTypes.setOptions(data.getAuthorizablePaymentTypes());
			add(transferTypes);
		}
	}
}
