package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search the transfers of every account of a type
 */
public class AccountHistoriesOverviewQuery extends BaseTransferQuery {

    private static final long serialVersionUID = -1367915386L;

    public static final BasicProperty<BigDecimal, AccountHistoriesOverviewQuery> AMOUNT = new BasicProperty<>(AccountHistoriesOverviewQuery.class, "amount", BigDecimal.class, AccountHistoriesOverviewQuery::getAmount, AccountHistoriesOverviewQuery::setAmount);
    public static final SetProperty<ChannelVO, AccountHistoriesOverviewQuery> CHANNELS = new SetProperty<>(AccountHistoriesOverviewQuery.class, "channels", ChannelVO.class, AccountHistoriesOverviewQuery::getChannels, AccountHistoriesOverviewQuery::setChannels);
    public static final BasicProperty<TransactionOrderBy, AccountHistoriesOverviewQuery> ORDER_BY = new BasicProperty<>(AccountHistoriesOverviewQuery.class, "orderBy", TransactionOrderBy.class, AccountHistoriesOverviewQuery::getOrderBy, AccountHistoriesOverviewQuery::setOrderBy);
    public static final BasicProperty<DatePeriodDTO, AccountHistoriesOverviewQuery> PERIOD = new BasicProperty<>(AccountHistoriesOverviewQuery.class, "period", DatePeriodDTO.class, AccountHistoriesOverviewQuery::getPeriod, AccountHistoriesOverviewQuery::setPeriod);

    private BigDecimal amount;
    private Set<ChannelVO> channels;
    private TransactionOrderBy orderBy;
    private DatePeriodDTO period;

    public BigDecimal getAmount() {
        return amount;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public TransactionOrderBy getOrderBy() {
        return orderBy;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setOrderBy(final TransactionOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }
}
