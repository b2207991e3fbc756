/*
 * Search filter form for the balance limits overview, bound field by field to the query it is
 * given. The constructor uses the logged user and the overview data to decide which optional
 * fields exist: groups, currency and user broker. It then wires change handlers so that choosing a
 * currency narrows the account type options and choosing a personalized limit reveals its amount
 * range. Each hidden range is cleared from the query whenever its selector is not set to true, so
 * a range never lingers in a search after it is hidden.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.CollectionHelper;

public class AccountBalanceLimitsOverviewSearchFilters extends BasicAdvancedSearchFiltersForm<AccountBalanceLimitsOverviewQuery> {

    // @formatter:off
    private CheckBoxWrapperField<UserVO>                    user;
    private CheckBoxWrapperField<UserVO>                    userBroker;
    private CheckBoxWrapperField<UserVO>                    changedBy;
    private CheckBoxWrapperField<Set<BasicGroupVO>>         groups;
    private SingleSelectionField<CurrencyVO>                currency;
    private SingleSelectionField<AccountTypeVO>             account;
    private SingleSelectionField<Boolean>                   personalizedNegativeLimit;
    private CheckBoxWrapperField<DecimalRangeDTO>           negativeLimitRange;
    private SingleSelectionField<Boolean>                   personalizedPositiveLimit;
    private CheckBoxWrapperField<DecimalRangeDTO>           positiveLimitRange;
    // @formatter:on

    private List<AccountTypeWithCurrencyVO> userAccountTypes;

    /**
     * The query passed to super is the one that every bind call below writes to.
     */
    public AccountBalanceLimitsOverviewSearchFilters(AccountBalanceLimitsOverviewQuery query, AccountLimitsOverviewData data) {
        super(1, query);

        userAccountTypes = data.getUserAccountTypes();
        // Collects the distinct currencies across the user's account types; the set collapses
        // duplicates, so types in EUR, EUR and USD give two currencies.
        Set<CurrencyVO> currencyList = new HashSet<CurrencyVO>();
        for (AccountTypeWithCurrencyVO vo : userAccountTypes) {
            currencyList.add(vo.getCurrency());
        }

        final boolean brokeredSearch = LoggedUser.isBroker();
        final boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
        // The currency filter appears only when the account types span more than one currency.
        // Otherwise it is never created, updateAccountTypes is never hooked up, and the account
        // list keeps every type.
        final boolean showCurrency = CollectionHelper.isNotEmpty(currencyList) && currencyList.size() > 1;
        final boolean showUserBroker = LoggedUser.isAdmin();
        if (showGroups) {
            // The groups field is created only when the data lists managed groups, and its options
            // are exactly those groups.
            groups = bind(AccountBalanceLimitsOverviewQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(new GroupMultiSelectionField(message(UsersKeys.Users.GROUP))));
            ((GroupMultiSelectionField) groups.getWrapped()).setOptions(data.getManagedGroups());
            add(groups);
        }
        if (showCurrency) {
            currency = bind(AccountBalanceLimitsOverviewQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.Accounts.CURRENCY)));
            currency.setAllowEmpty(true);
            currency.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            currency.setOptions(currencyList);
            add(currency);

            // Registered after the options are set; each change rebuilds the account type options
            // for the chosen currency.
            currency.addChangeHandler(event -> updateAccountTypes());
        }

        account = bind(AccountBalanceLimitsOverviewQuery.ACCOUNT_TYPE, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT)));
        account.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        account.setAllowEmpty(true);
        // Starts with every account type; updateAccountTypes narrows the list later if a currency
        // is picked.
        account.setOptions(userAccountTypes);
        add(account);

        personalizedNegativeLimit = bind(AccountBalanceLimitsOverviewQuery.PERSONALIZED_NEGATIVE_LIMIT, new SingleSelectionField<Boolean>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_PERSONALIZED_NEGATIVE_LIMIT)));
        personalizedNegativeLimit.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        personalizedNegativeLimit.setAllowEmpty(true);
        // The options false and true plus the empty all entry give three states: no filter, not
        // personalized, or personalized.
        personalizedNegativeLimit.setOptions(Arrays.asList(false, true));
        add(personalizedNegativeLimit);

        personalizedNegativeLimit.addChangeHandler(event -> updateNegativeLimit());

        negativeLimitRange = bind(AccountBalanceLimitsOverviewQuery.NEGATIVE_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(new DecimalRangeField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_NEGATIVE_LIMIT_RANGE), AmountField.Signal.NEGATIVE)));
        // Added hidden; updateNegativeLimit shows it only while personalized is chosen.
        addHidden(negativeLimitRange);

        personalizedPositiveLimit = bind(AccountBalanceLimitsOverviewQuery.PERSONALIZED_POSITIVE_LIMIT, new SingleSelectionField<Boolean>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_PERSONALIZED_POSITIVE_LIMIT)));
        personalizedPositiveLimit.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        personalizedPositiveLimit.setAllowEmpty(true);
        personalizedPositiveLimit.setOptions(Arrays.asList(false, true));
        add(personalizedPositiveLimit);

        personalizedPositiveLimit.addChangeHandler(event -> updatePositiveLimit());

        positiveLimitRange = bind(AccountBalanceLimitsOverviewQuery.POSITIVE_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(new DecimalRangeField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_POSITIVE_LIMIT_RANGE))));
        addHidden(positiveLimitRange);

        UserSelectionField userSelectionField = new UserSelectionField(message(UsersKeys.Users.USER));
        // For a broker, the user picker is restricted with onlyBrokeredMembers.
        if (brokeredSearch) {
            userSelectionField.onlyBrokeredMembers();
        }
        user = bind(AccountBalanceLimitsOverviewQuery.USER, new CheckBoxWrapperField<UserVO>(userSelectionField));
        add(user);
        // Only admins get the broker filter. Its picker searches users with the broker role, and
        // the one chosen broker is bound to the BROKERS property through bindSingleton rather than
        // bind.
        if (showUserBroker) {
            UserSelectionField userSelection = new UserSelectionField(message(BankingKeys.Accounts.USER_BROKER));
            userSelection.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
            userBroker = bindSingleton(AccountBalanceLimitsOverviewQuery.BROKERS, new CheckBoxWrapperField<UserVO>(userSelection));
            add(userBroker);
        }
        changedBy = bind(AccountBalanceLimitsOverviewQuery.CHANGED_BY, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(BankingKeys.Accounts.LIMIT_OVERVIEW_CHANGED_BY), true)));
        add(changedBy);

        markAllAdvancedFields();
    }

    /**
     * The range is visible only when the selector is exactly TRUE, so both the empty choice (null)
     * and false hide it.
     */
    protected void updateNegativeLimit() {
        final boolean visible = Boolean.TRUE.equals(personalizedNegativeLimit.getValue());
        setVisible(negativeLimitRange, visible);
        // The range is also cleared in the model, so a value entered before hiding is not sent
        // with the next search.
        if (!visible) {
            getModel().setNegativeLimitRange(null);
        }
    }

    /**
     * Same rule as updateNegativeLimit, applied to the positive limit selector and its range.
     */
    protected void updatePositiveLimit() {
        final boolean visible = Boolean.TRUE.equals(personalizedPositiveLimit.getValue());
        setVisible(positiveLimitRange, visible);
        if (!visible) {
            getModel().setPositiveLimitRange(null);
        }
    }

    /**
     * Marks the user and user broker fields as advanced, separating them from the basic filters.
     */
    private void markAllAdvancedFields() {
        markAdvancedField(user);
        markAdvancedField(userBroker);
    }

    private void updateAccountTypes() {
        // Options are cleared and rebuilt from the full list each time, so switching the currency
        // back restores types removed earlier.
        account.clearOptions();

        // With no currency selected ("all"), every account type is offered
        List<AccountTypeVO> accountTypes = new ArrayList<AccountTypeVO>();
        for (AccountTypeWithCurrencyVO at : userAccountTypes) {
            // For example, with USD chosen, only types whose currency equals USD remain.
            if (currency.getValue() == null || at.getCurrency().equals(currency.getValue())) {
                accountTypes.add(at);
            }
        }
        account.addOptions(accountTypes);
        // Fires a change event on the account field after its options are replaced, so its change
        // listeners run for the rebuilt list.
        account.fireChangeEvent();
    }

}
