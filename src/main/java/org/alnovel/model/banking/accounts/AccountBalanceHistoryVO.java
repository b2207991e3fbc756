/*
 * Holds the result of a balance history request: the account along with its currency, a list of
 * balance entries, a time interval and a history status object. Each of the four fields has
 * accessors and a property constant.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The balances of an account over a period
 */
public class AccountBalanceHistoryVO extends Bean {

    private static final long serialVersionUID = 582519179L;

    /**
     * Here the account is an AccountWithCurrencyVO, while AccountBalanceHistoryParams carries a
     * plain AccountVO, so the request and the result use different account types.
     */
    public static final BasicProperty<AccountWithCurrencyVO, AccountBalanceHistoryVO> ACCOUNT = new BasicProperty<>(AccountBalanceHistoryVO.class, "account", AccountWithCurrencyVO.class, AccountBalanceHistoryVO::getAccount, AccountBalanceHistoryVO::setAccount);
    /**
     * BALANCES is a ListProperty over a List, which keeps its entries in the order they were added
     * to the list passed in.
     */
    public static final ListProperty<BalanceEntryVO, AccountBalanceHistoryVO> BALANCES = new ListProperty<>(AccountBalanceHistoryVO.class, "balances", BalanceEntryVO.class, AccountBalanceHistoryVO::getBalances, AccountBalanceHistoryVO::setBalances);
    public static final BasicProperty<TimeIntervalDTO, AccountBalanceHistoryVO> INTERVAL = new BasicProperty<>(AccountBalanceHistoryVO.class, "interval", TimeIntervalDTO.class, AccountBalanceHistoryVO::getInterval, AccountBalanceHistoryVO::setInterval);
    public static final BasicProperty<AccountHistoryStatusVO, AccountBalanceHistoryVO> STATUS = new BasicProperty<>(AccountBalanceHistoryVO.class, "status", AccountHistoryStatusVO.class, AccountBalanceHistoryVO::getStatus, AccountBalanceHistoryVO::setStatus);

    private AccountWithCurrencyVO account;
    /**
     * The balances list is null until set. A null list and an empty list are different states, and
     * anyone reading this field must handle both.
     */
    private List<BalanceEntryVO> balances;
    private TimeIntervalDTO interval;
    private AccountHistoryStatusVO status;

    public AccountWithCurrencyVO getAccount() {
        return account;
    }

    public List<BalanceEntryVO> getBalances() {
        return balances;
    }

    public TimeIntervalDTO getInterval() {
        return interval;
    }

    public AccountHistoryStatusVO getStatus() {
        return status;
    }

    public void setAccount(final AccountWithCurrencyVO account) {
        this.account = account;
    }

    public void setBalances(final List<BalanceEntryVO> balances) {
        this.balances = balances;
    }

    public void setInterval(final TimeIntervalDTO interval) {
        this.interval = interval;
    }

    public void setStatus(final AccountHistoryStatusVO status) {
        this.status = status;
    }
}
