/*
 * Builds the search form for transaction overview queries: a period preselector, optional group,
 * currency, channel and broker fields, from/to account type selectors, a transfer filter list, and
 * user, amount and transaction number fields. Most fields are bound to query properties, while the
 * period and transfer filter selections are copied into the query by change handlers. Subclasses
 * supply the currency, account and broker bindings and the currency list. Picking a currency
 * rebuilds both account type selectors and fires their change events. Those events clear the
 * transfer filter and reload its options from the server, narrowed again by the selected currency.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PeriodPreselectorField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.rpc.banking.TransferFilterRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * Q is the query held as the form model; the constructor casts getModel() to AbstractTransQuery
 * wherever it writes the period or transfer filters directly.
 */
public abstract class TransOverviewSearchFilters<Q extends AbstractTransQuery> extends BasicAdvancedSearchFiltersForm<Q> {

    /**
     * Used to fetch the transfer filters that apply to a from/to account type pair each time
     * either selector changes.
     */
    private TransferFilterRpcService transferFilterService = TransferFilterRpcService.get();

    private PeriodPreselectorField preselectedPeriod;
    private CheckBoxWrapperField<Set<BasicGroupVO>> groups;
    private SingleSelectionField<CurrencyVO> currency;
    private SingleSelectionField<AccountTypeVO> fromAccount;
    private SingleSelectionField<AccountTypeVO> toAccount;
    private TransferFilterMultiSelectionField transferFilter;
    private MultiSelectionField<ChannelVO> channels;
    private CheckBoxWrapperField<UserVO> user;
    private CheckBoxWrapperField<UserVO> userBroker;
    private CheckBoxWrapperField<DecimalRangeDTO> amount;
    private CheckBoxWrapperField<String> transactionNumber;
    /**
     * Unfiltered account type list taken from the data, used as the source every time the account
     * selectors are rebuilt for a currency.
     */
    private List<AccountTypeWithCurrencyVO> availableAccountTypes;
    protected ITransSearchData data;

    public TransOverviewSearchFilters(Q query, ITransSearchData data) {
        super(1, query);
        this.data = data;
        this.availableAccountTypes = data.getAccountTypes();
        preselectedPeriod = new PeriodPreselectorField(message(GeneralKeys.Ui.PERIOD));
        preselectedPeriod.setOptions(data.getPreselectedPeriods());
        // The period is not bound; this handler copies the chosen option's period into the query
        // on each change, and the next line preselects the option matching the query's current
        // period.
        preselectedPeriod.addChangeHandler(evt -> ((AbstractTransQuery) getModel()).setPeriod(preselectedPeriod.getValue().getPeriod()));
        preselectedPeriod.setDefaultPreselectedPeriodOption(((AbstractTransQuery) getModel()).getPeriod());
        add(preselectedPeriod);

        boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
        boolean showChannels = CollectionHelper.isNotEmpty(data.getChannels());
        // The currency selector exists only when there are two or more currencies; otherwise the
        // field stays null, which is why updateTransferFilters checks it before reading it.
        boolean showCurrency = CollectionHelper.isNotEmpty(getCurrencies()) && getCurrencies().size() > 1;
        // The broker field is created only for administrators, so userBroker stays null for other
        // users.
        boolean showUserBroker = LoggedUser.isAdmin();

        if (showGroups) {
            groups = bind(AbstractTransQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(new GroupMultiSelectionField(message(
                    UsersKeys.Users.GROUP))));
            ((GroupMultiSelectionField) groups.getWrapped()).setOptions(data.getManagedGroups());
            add(groups);
        }

        if (showCurrency) {
            currency = bindCurrency();
            currency.setAllowEmpty(true);
            currency.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            currency.setOptions(getCurrencies());
            // Rebuilds both account type selectors for the chosen currency; their fired change
            // events then reload the transfer filters as well.
            currency.addChangeHandler(event -> {
                updateAccountTypes();
            });
            add(currency);
        }
        fromAccount = bindFromAccount();
        fromAccount.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        fromAccount.setAllowEmpty(true);
        fromAccount.setOptions(data.getAccountTypes());
        add(fromAccount);

        // Shared by the from and to selectors, so a change to either side reloads the transfer
        // filter options for the current pair.
        ChangeHandler updateTransferFiltersHandler = event -> updateTransferFilters();
        fromAccount.addChangeHandler(updateTransferFiltersHandler);

        toAccount = bindToAccount();
        toAccount.setAllowEmpty(true);
        toAccount.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        toAccount.setOptions(data.getAccountTypes());
        add(toAccount);
        toAccount.addChangeHandler(updateTransferFiltersHandler);

        transferFilter = new TransferFilterMultiSelectionField(message(BankingKeys.Accounts.TRANSFER_FILTER));
        // The transfer filter is not bound; the selection is written into the query by this
        // handler, including the null value set by updateTransferFilters.
        transferFilter.addChangeHandler(event -> ((AbstractTransQuery) getModel()).setTransferFilters(transferFilter.getValue()));
        transferFilter.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
        transferFilter.setOptions(data.getTransferFilters());
        add(transferFilter);

        if (showChannels) {
            channels = bind(AbstractTransQuery.CHANNELS, new MultiSelectionField<ChannelVO>(message(BankingKeys.Transactions.CHANNEL)));
            channels.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            channels.setOptions(data.getChannels());
            add(channels);
        }
        user = bind(AbstractTransQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
        add(user);
        if (showUserBroker) {
            UserSelectionField userSelection = new UserSelectionField(message(BankingKeys.Accounts.USER_BROKER));
            // Limits the user search in this field to users with the broker role.
            userSelection.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
            userBroker = bindUserBroker(new CheckBoxWrapperField<>(userSelection));
            add(userBroker);
        }
        DecimalRangeField amountField = new DecimalRangeField(message(BankingKeys.Accounts.AMOUNT_RANGE), AmountField.Signal.ALLOW_CHOICE);
        amount = bind(AbstractTransQuery.AMOUNT, new CheckBoxWrapperField<DecimalRangeDTO>(amountField));
        add(amount);

        transactionNumber = bind(AbstractTransQuery.TRANSACTION_NUMBER, new CheckBoxWrapperField<String>(new TextField(message(BankingKeys.Transactions.TRANSACTION_NUMBER))));
        add(transactionNumber);

        // Runs after every field has been created so the advanced marks apply to the fields built
        // above.
        markAllAdvancedField();
    }

    /**
     * Subclasses bind these fields to their own query properties and return them; the constructor
     * then sets labels, empty handling and options on what is returned.
     */
    protected abstract SingleSelectionField<CurrencyVO> bindCurrency();
    protected abstract SingleSelectionField<AccountTypeVO> bindFromAccount();
    protected abstract SingleSelectionField<AccountTypeVO> bindToAccount();
    protected abstract CheckBoxWrapperField<UserVO> bindUserBroker(CheckBoxWrapperField<UserVO> userBrokerField);
    protected abstract List<CurrencyVO> getCurrencies();

    private void markAllAdvancedField() {
        markAdvancedField(user);
        markAdvancedField(userBroker);
        markAdvancedField(amount);
        markAdvancedField(transactionNumber);
    }

    /**
     * Reached only from the currency change handler, so currency is never null here. Example: with
     * types in two currencies and one selected, only the types of that currency are offered; with
     * the empty "all" option, every type is offered.
     */
    private void updateAccountTypeFilter(SingleSelectionField<AccountTypeVO> accountFilter) {
        accountFilter.clearOptions();
        List<AccountTypeVO> accountTypes = new ArrayList<AccountTypeVO>();
        if (currency.getValue() == null) {
            accountTypes.addAll(availableAccountTypes);
        } else {
            availableAccountTypes.stream().filter(at -> at.getCurrency().equals(currency.getValue())).forEach(at -> accountTypes.add(at));
        }
        accountFilter.addOptions(accountTypes);
        // Firing the change runs the shared handler, so each currency change reloads the transfer
        // filters once for each of the two selectors.
        accountFilter.fireChangeEvent();
    }

    private void updateAccountTypes() {
        updateAccountTypeFilter(fromAccount);
        updateAccountTypeFilter(toAccount);
    }

    private void updateTransferFilters() {
        // Clearing and firing resets the query's transfer filters through the handler before new
        // options arrive, so a filter tied to the old account pair is not kept.
        transferFilter.setValue(null);
        transferFilter.fireChangeEvent();
        AccountTypeVO fromAccountType = fromAccount.getValue();
        AccountTypeVO toAccountType = toAccount.getValue();

        // The options are replaced only in the asynchronous callback, using the account types read
        // just before the call.
        transferFilterService.list(fromAccountType, toAccountType, result -> {
            List<TransferFilterWithAccountTypeVO> resultList = result;

            // The currency field only exists when there is more than one currency
            if (currency != null && currency.getValue() != null) {
                // Keeps only the filters whose account type has the selected currency, matching
                // the narrowed account selectors.
                resultList = resultList.stream().filter(tf -> tf.getAccountType().getCurrency().equals(currency.getValue())).collect(Collectors.toList());
            }
            transferFilter.setOptions(resultList);
        });
    }
}
