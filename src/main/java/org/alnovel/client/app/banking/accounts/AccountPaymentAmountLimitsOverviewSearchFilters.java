/*
 * Builds the search filter form for the payment amount limits overview and binds each field to a
 * property of the query it was given. The constructor collects the currency options from the
 * distinct currencies of the user's account types. It shows the groups field only when there are
 * managed groups, the currency field only with two or more currencies, and the broker field only
 * for an admin. Each of the four limits pairs a personalized yes/no selection with a range field
 * that starts hidden: choosing true reveals the range, and any other choice hides it and clears
 * its bound value. Picking a currency narrows the account type options to types in that currency.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.CollectionHelper;

public class AccountPaymentAmountLimitsOverviewSearchFilters extends BasicAdvancedSearchFiltersForm<AccountPaymentAmountLimitsOverviewQuery> {

    private CheckBoxWrapperField<UserVO> user;
    private CheckBoxWrapperField<UserVO> userBroker;
    private CheckBoxWrapperField<UserVO> changedBy;
    private CheckBoxWrapperField<Set<BasicGroupVO>> groups;
    private SingleSelectionField<CurrencyVO> currency;
    private SingleSelectionField<AccountTypeVO> account;
    private SingleSelectionField<Boolean> personalizedMaxLimit;
    private CheckBoxWrapperField<DecimalRangeDTO> maxLimitRange;
    private SingleSelectionField<Boolean> personalizedMaxPerDayLimit;
    private CheckBoxWrapperField<DecimalRangeDTO> maxPerDayLimitRange;
    private SingleSelectionField<Boolean> personalizedMaxPerWeekLimit;
    private CheckBoxWrapperField<DecimalRangeDTO> maxPerWeekLimitRange;
    private SingleSelectionField<Boolean> personalizedMaxPerMonthLimit;
    private CheckBoxWrapperField<DecimalRangeDTO> maxPerMonthLimitRange;

    /**
     * Kept after construction so that updateAccountTypes can filter from the full list each time
     * the currency changes, instead of from options already narrowed.
     */
    private List<AccountTypeWithCurrencyVO> userAccountTypes;

    public AccountPaymentAmountLimitsOverviewSearchFilters(AccountPaymentAmountLimitsOverviewQuery query, AccountLimitsOverviewData data) {
        super(1, query);
        userAccountTypes = data.getUserAccountTypes();
        // The set collapses equal currencies, so three account types spread over two currencies
        // give two currency options.
        Set<CurrencyVO> currencyList = new HashSet<CurrencyVO>();
        for (AccountTypeWithCurrencyVO vo : userAccountTypes) {
            currencyList.add(vo.getCurrency());
        }
        final boolean brokeredSearch = LoggedUser.isBroker();
        final boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
        // With a single currency, a currency filter would not narrow anything, so the field is
        // left out and the currency field stays null.
        final boolean showCurrency = CollectionHelper.isNotEmpty(currencyList) && currencyList.size() > 1;
        final boolean showUserBroker = LoggedUser.isAdmin();

        // Groups
        if (showGroups) {
            // Created only when there are managed groups; otherwise the groups field stays null
            // and no group filter is offered.
            groups = bind(AccountPaymentAmountLimitsOverviewQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(new GroupMultiSelectionField(
                    message(UsersKeys.Users.GROUP))));
            ((GroupMultiSelectionField) groups.getWrapped()).setOptions(data.getManagedGroups());
            add(groups);
        }

        // Currency
        if (showCurrency) {
            currency = bind(AccountPaymentAmountLimitsOverviewQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.Accounts.CURRENCY)));
            currency.setAllowEmpty(true);
            currency.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            currency.setOptions(currencyList);
            add(currency);
            // Each currency change rebuilds the account type options, so the account type list
            // always matches the chosen currency.
            currency.addChangeHandler(event -> updateAccountTypes());
        }

        // Account types
        account = bind(AccountPaymentAmountLimitsOverviewQuery.ACCOUNT_TYPE, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT_TYPE)));
        // The account type field is always shown, and it starts with the types of every currency;
        // the empty choice reads as All.
        account.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        account.setAllowEmpty(true);
        account.setOptions(userAccountTypes);
        add(account);

        // Max limit range
        maxLimitRange = bind(AccountPaymentAmountLimitsOverviewQuery.MAX_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(
                new DecimalRangeField(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_LIMIT_RANGE))));
        // Personalized max limit
        personalizedMaxLimit = bind(AccountPaymentAmountLimitsOverviewQuery.PERSONALIZED_MAX_LIMIT, new SingleSelectionField<Boolean>(
                message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_LIMIT)));
        // The range is bound before the selection so that both can be wired together, with the
        // range registered hidden until the selection is true; the day, week and month pairs below
        // follow the same pattern.
        initializePersonalizedField(personalizedMaxLimit, maxLimitRange);

        // Max per day limit range
        maxPerDayLimitRange = bind(AccountPaymentAmountLimitsOverviewQuery.MAX_PER_DAY_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(
                new DecimalRangeField(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_DAY_LIMIT_RANGE))));
        // Personalized max per day limit
        personalizedMaxPerDayLimit = bind(AccountPaymentAmountLimitsOverviewQuery.PERSONALIZED_MAX_PER_DAY_LIMIT, new SingleSelectionField<Boolean>(
                message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_DAY_LIMIT)));
        initializePersonalizedField(personalizedMaxPerDayLimit, maxPerDayLimitRange);

        // Max per week limit range
        maxPerWeekLimitRange = bind(AccountPaymentAmountLimitsOverviewQuery.MAX_PER_WEEK_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(
                new DecimalRangeField(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_WEEK_LIMIT_RANGE))));
        // Personalized max per week limit
        personalizedMaxPerWeekLimit = bind(AccountPaymentAmountLimitsOverviewQuery.PERSONALIZED_MAX_PER_WEEK_LIMIT, new SingleSelectionField<Boolean>(
                message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_WEEK_LIMIT)));
        initializePersonalizedField(personalizedMaxPerWeekLimit, maxPerWeekLimitRange);

        // Max per month limit range
        maxPerMonthLimitRange = bind(AccountPaymentAmountLimitsOverviewQuery.MAX_PER_MONTH_LIMIT_RANGE, new CheckBoxWrapperField<DecimalRangeDTO>(
                new DecimalRangeField(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_MONTH_LIMIT_RANGE))));
        // Personalized max per month limit
        personalizedMaxPerMonthLimit = bind(AccountPaymentAmountLimitsOverviewQuery.PERSONALIZED_MAX_PER_MONTH_LIMIT, new SingleSelectionField<Boolean>(
                message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_MONTH_LIMIT)));
        initializePersonalizedField(personalizedMaxPerMonthLimit, maxPerMonthLimitRange);

        // User
        UserSelectionField userSelectionField = new UserSelectionField(message(UsersKeys.Users.USER));
        // When the logged user is a broker, the user picker only offers members that broker
        // manages.
        if (brokeredSearch) {
            userSelectionField.onlyBrokeredMembers();
        }
        user = bind(AccountPaymentAmountLimitsOverviewQuery.USER, new CheckBoxWrapperField<UserVO>(userSelectionField));
        add(user);

        // User's broker
        if (showUserBroker) {
            UserSelectionField userSelection = new UserSelectionField(message(BankingKeys.Accounts.USER_BROKER));
            userSelection.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
            // The picker only lists users with the broker role; unlike the other user pickers, it
            // is bound with bindSingleton to the BROKERS property.
            userBroker = bindSingleton(AccountPaymentAmountLimitsOverviewQuery.BROKERS, new CheckBoxWrapperField<UserVO>(userSelection));
            add(userBroker);
        }

        // Changed by
        changedBy = bind(AccountPaymentAmountLimitsOverviewQuery.CHANGED_BY, new CheckBoxWrapperField<UserVO>(new UserSelectionField(
                message(BankingKeys.Accounts.LIMIT_OVERVIEW_CHANGED_BY), true)));
        add(changedBy);

        // Runs last, after every field has been created and added.
        markAllAdvancedFields();
    }

    /**
     * Only Boolean.TRUE reveals the range; false and the empty All choice both hide it. Hiding
     * also sets the bound range property on the model to null, so a range typed earlier stops
     * filtering. For example, pick true, enter 10 to 50, then switch to All: the range disappears
     * and the query carries no range.
     */
    protected void updateLimit(final SingleSelectionField<Boolean> personalizedField, CheckBoxWrapperField<DecimalRangeDTO> rangeField) {
        final boolean visible = Boolean.TRUE.equals(personalizedField.getValue());
        setVisible(rangeField, visible);
        if (!visible) {
            getModel().set(rangeField.getBoundProperty(), null);
        }
    }

    /**
     * Offers false, true and an empty All choice. The selection is added visibly and the range
     * hidden, so the range only appears once the change handler sees true.
     */
    private void initializePersonalizedField(final SingleSelectionField<Boolean> personalizedField, CheckBoxWrapperField<DecimalRangeDTO> rangeField) {
        personalizedField.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        personalizedField.setAllowEmpty(true);
        personalizedField.setOptions(Arrays.asList(false, true));
        personalizedField.addChangeHandler(event -> updateLimit(personalizedField, rangeField));
        add(personalizedField);
        addHidden(rangeField);
    }

    /**
     * Puts the user and broker pickers in the advanced part of the form; every other field stays
     * in the basic part.
     */
    private void markAllAdvancedFields() {
        markAdvancedField(user);
        markAdvancedField(userBroker);
    }

    /**
     * Reached only from the currency change handler, which is registered only when the currency
     * field exists, so currency is set here.
     */
    private void updateAccountTypes() {
        account.clearOptions();
        List<AccountTypeVO> accountTypes = new ArrayList<AccountTypeVO>();
        CurrencyVO selectedCurrency = currency.getValue();
        for (AccountTypeWithCurrencyVO at : userAccountTypes) {
            // No selected currency means all account types
            if (selectedCurrency == null || at.getCurrency().equals(selectedCurrency)) {
                accountTypes.add(at);
            }
        }
        account.addOptions(accountTypes);
        // Fired so that anything listening on the account type field reacts to the rebuilt option
        // list.
        account.fireChangeEvent();
    }

}
