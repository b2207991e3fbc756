/*
 * Builds the account history search form over an AccountHistoryQuery model. Many fields appear
 * only when the AccountHistoryData offers options for them, or when it enables them. Most fields
 * are tied to a query property through bind. The period, status and access client fields instead
 * use change handlers that write into the query directly. The constructor adds fields in display
 * order. As its last step, markAllAdvancedField flags every field as advanced except the transfer
 * filter, description and period.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PeriodPreselectorField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class AccountHistorySearchFilters extends BasicAdvancedSearchFiltersForm<AccountHistoryQuery> {

	/**
	 * Fields for sections that are not shown stay null.
	 */
	private MultiSelectionField<TransferFilterVO> transferFilter;
	private PeriodPreselectorField preselectedPeriod;
	private MultiSelectionField<ChannelVO> channels;
	private RadioButtonGroupField<TransferDirection> direction;
	private CheckBoxWrapperField<UserVO> relatedUser;
	private CheckBoxWrapperField<Set<BasicGroupVO>> relatedGroups;
	private TextField description;
	private CheckBoxWrapperField<String> transactionNumber;
	private List<CustomValueForSearchField> customValues;
	private SingleSelectionField<BasicUserVO> operator;
	/**
	 * One status field per flow. The map is only read again to mark its fields as advanced.
	 */
	private Map<TransferStatusFlowWithStatusesVO, MultiSelectionField<TransferStatusVO>> statuses;
	private CheckBoxWrapperField<DecimalRangeDTO> amount;
	/**
	 * Created at declaration so that markAllAdvancedField can loop over it even when the data has
	 * no access clients. The LinkedHashMap keeps principal types in the order they first appear.
	 */
	private Map<PrincipalTypeVO, MultiSelectionField<AccessClientVO>> accessClients = new LinkedHashMap<>();

	public AccountHistorySearchFilters(AccountHistoryQuery query, AccountHistoryData data) {
		super(1, query);

		// Each flag turns on its section when the data holds a non-empty list, or, for the
		// transaction number, a non-blank mask.
		boolean showTransferFilter = CollectionHelper.isNotEmpty(data.getTransferFilters());
		boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
		boolean showChannels = CollectionHelper.isNotEmpty(data.getChannels());
		boolean showTransasactionNumber = StringHelper.isNotBlank(data.getTransactionNumberMask());

		if (showTransferFilter) {
			// Transfer filters
			transferFilter = bind(AccountHistoryQuery.TRANSFER_FILTERS, new MultiSelectionField<TransferFilterVO>(message(BankingKeys.Accounts.TRANSFER_FILTER)));
			transferFilter.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
			transferFilter.setOptions(data.getTransferFilters());
			add(transferFilter);
		}
		if (data.isShowDescriptionInFilters()) {
			// Description
			description = bind(AccountHistoryQuery.DESCRIPTION, new TextField(message(GeneralKeys.Ui.DESCRIPTION)));
			description.setSize(FieldSize.LARGE);
			add(description);
		}
		if (data.isCanFilterByDirection()) {
			// Direction
			direction = bind(AccountHistoryQuery.DIRECTION, new RadioButtonGroupField<TransferDirection>(message(BankingKeys.Accounts.DIRECTION)));
			direction.setLabelResolver(new DefaultEmptyLabelResolver<TransferDirection>(GeneralKeys.Ui.ALL));
			// The leading null option is shown by the label resolver as "all" and leaves the
			// query's direction null, meaning no direction filter.
			direction.setOptions(Arrays.asList(null, TransferDirection.CREDIT, TransferDirection.DEBIT));
			add(direction);
		}
		{
			// Period
			preselectedPeriod = new PeriodPreselectorField(message(GeneralKeys.Ui.PERIOD));
			preselectedPeriod.setOptions(data.getPreselectedPeriods());
			// The period field is not bound. This handler copies the period of the chosen option
			// into the model, and the default option comes from the model's current period so the
			// field starts in line with the query.
			preselectedPeriod.addChangeHandler(evt -> {
				getModel().setPeriod(preselectedPeriod.getValue().getPeriod());
			});
			// Use the period at the query to begin with
			preselectedPeriod.setDefaultPreselectedPeriodOption(getModel().getPeriod());
			add(preselectedPeriod);
		}
		if (showChannels) {
			channels = bind(AccountHistoriesOverviewQuery.CHANNELS, new MultiSelectionField<>(message(BankingKeys.Transactions.CHANNEL)));
			channels.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
			channels.setOptions(data.getChannels());
			add(channels);
		}
		// Amount
		DecimalRangeField range = new DecimalRangeField(message(BankingKeys.Transactions.AMOUNT));
		amount = bind(AccountHistoriesOverviewQuery.AMOUNT, new CheckBoxWrapperField<DecimalRangeDTO>(range));
		// The amount range and related user are always present, unlike most other filters.
		add(amount);

		// Related user
		relatedUser = bind(AccountHistoryQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
		add(relatedUser);

		if (showGroups) {
			// Groups
			relatedGroups = bind(AccountHistoryQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(new GroupMultiSelectionField(message(UsersKeys.Users.GROUP))));
			((GroupMultiSelectionField) relatedGroups.getWrapped()).setOptions(data.getManagedGroups());
			// Group options are set on the wrapped field, reached through getWrapped and a cast,
			// because the wrapper itself only holds the inner field.
			add(relatedGroups);
		}
		if (CollectionHelper.isNotEmpty(data.getOperators())) {
			// Operator
			operator = bind(AccountHistoryQuery.BY, new SingleSelectionField<BasicUserVO>(message(BankingKeys.Accounts.OPERATOR)));
			// Empty is allowed and labelled "all", so no operator is required.
			operator.setAllowEmpty(true);
			operator.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			operator.setOptions(data.getOperators());
			add(operator);
		}
		if (showTransasactionNumber) {
			// Transaction number
			transactionNumber = bind(AccountHistoryQuery.TRANSACTION_NUMBER, new CheckBoxWrapperField<String>(new TextField(message(BankingKeys.Transactions.TRANSACTION_NUMBER))));
			add(transactionNumber);
		}
		// Custom fields
		@SuppressWarnings("rawtypes")
		List<CustomFieldDetailedVO> customFields = (List) data.getCustomFieldsForSearch();
		// The raw cast above adapts the custom field list for the helper, which builds one editor
		// per field tied to the model's custom values property.
		customValues = WebCustomFieldHelper.createSearchFilters(getModel(), AccountHistoryQuery.CUSTOM_VALUES, customFields);
		for (CustomValueForSearchField editor : customValues) {
			add(editor);
		}

		// Transfer statuses, one field per flow
		statuses = new HashMap<>();
		if (data.getTransferStatusFlows() != null) {
			// The query gets an empty status set when it has none, so the change handlers below
			// always have a set to update.
			if (query.getStatuses() == null) {
				query.setStatuses(new HashSet<>());
			}
			for (TransferStatusFlowWithStatusesVO flow : data.getTransferStatusFlows()) {
				MultiSelectionField<TransferStatusVO> status = new MultiSelectionField<>(flow.getName());
				status.setOptions(flow.getStatuses());
				// The field starts with only the query statuses that belong to this flow. It works
				// from a copy, so the query set is left as it is.
				Set<TransferStatusVO> selected = new HashSet<>(query.getStatuses());
				selected.retainAll(flow.getStatuses());
				status.setValue(selected);
				status.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
				status.addChangeHandler(event -> {
					// Removing all of this flow's statuses first and then adding the current
					// selection leaves other flows' picks in place. With the query at {A1, B2} and
					// flow A holding {A1, A2}, choosing A2 gives {B2} and then {B2, A2}.
					query.getStatuses().removeAll(flow.getStatuses());
					query.getStatuses().addAll(status.getValue());
				});
				add(status);
				statuses.put(flow, status);
			}
		}

		// Access clients, grouped by principal type
		if (data.getAccessClients() != null) {
			// The query's access client set is replaced by a new empty one, and the clients are
			// grouped by principal type so that each type gets one field.
			query.setAccessClients(new HashSet<>());
			Map<PrincipalTypeVO, List<AccessClientDetailedVO>> accessClients = new LinkedHashMap<>();
			for (AccessClientDetailedVO accessClient : data.getAccessClients()) {
				PrincipalTypeVO type = accessClient.getType();
				accessClients.computeIfAbsent(type, t -> new ArrayList<>()).add(accessClient);
			}
			for (Map.Entry<PrincipalTypeVO, List<AccessClientDetailedVO>> entry : accessClients.entrySet()) {
				PrincipalTypeVO type = entry.getKey();
				List<AccessClientDetailedVO> clientList = entry.getValue();
				MultiSelectionField<AccessClientVO> accessClient = new MultiSelectionField<AccessClientVO>(type.getPluralName());
				accessClient.addChangeHandler(event -> {
					Set<AccessClientVO> value = accessClient.getValue();
					for (AccessClientDetailedVO client : clientList) {
						// Each client of this type is added to the query set when selected and
						// removed otherwise. A null value counts as nothing selected, and clients
						// of other types are not touched.
						CollectionHelper.addOrRemove(query.getAccessClients(), client, value != null && value.contains(client));
					}
				});
				accessClient.setOptions(clientList);
				accessClient.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
				add(accessClient);
				this.accessClients.put(type, accessClient);
			}
		}

		// Called last, once every field that will exist has been created.
		markAllAdvancedField();
	}

	/**
	 * Mark all fields as advanced, including the properties and custom
	 * fields
	 */
	private void markAllAdvancedField() {
		// The transfer filter, description and period are not passed here or in the loops below,
		// so they are the only fields not marked advanced.
		markAdvancedFields(direction, channels, operator, relatedUser, relatedGroups, transactionNumber, amount);
		for (CustomValueForSearchField customValue : customValues) {
			markAdvancedField(customValue);
		}
		for (MultiSelectionField<?> status : statuses.values()) {
			markAdvancedField(status);
		}
		for (MultiSelectionField<?> client : accessClients.values()) {
			markAdvancedField(client);
		}
	}

}
