/*
 * Carries a request for an account's balance history: the account, a time interval and a date
 * period. AccountBalanceHistoryVO carries a field of the same TimeIntervalDTO type under the same
 * property name, interval.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Parameters to get the balances of an account over a period
 */
public class AccountBalanceHistoryParams extends Bean {

    private static final long serialVersionUID = 1491641929L;

    /**
     * Each constant binds a name string and value class to the matching getter and setter, giving
     * code a way to reach the field without calling the accessor directly.
     */
    public static final BasicProperty<AccountVO, AccountBalanceHistoryParams> ACCOUNT = new BasicProperty<>(AccountBalanceHistoryParams.class, "account", AccountVO.class, AccountBalanceHistoryParams::getAccount, AccountBalanceHistoryParams::setAccount);
    public static final BasicProperty<TimeIntervalDTO, AccountBalanceHistoryParams> INTERVAL = new BasicProperty<>(AccountBalanceHistoryParams.class, "interval", TimeIntervalDTO.class, AccountBalanceHistoryParams::getInterval, AccountBalanceHistoryParams::setInterval);
    public static final BasicProperty<DatePeriodDTO, AccountBalanceHistoryParams> PERIOD = new BasicProperty<>(AccountBalanceHistoryParams.class, "period", DatePeriodDTO.class, AccountBalanceHistoryParams::getPeriod, AccountBalanceHistoryParams::setPeriod);

    /**
     * All three fields are null until set. The setters store the references as given without
     * copying.
     */
    private AccountVO account;
    private TimeIntervalDTO interval;
    private DatePeriodDTO period;

    public AccountVO getAccount() {
        return account;
    }

    public TimeIntervalDTO getInterval() {
        return interval;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setInterval(final TimeIntervalDTO interval) {
        this.interval = interval;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }
}
