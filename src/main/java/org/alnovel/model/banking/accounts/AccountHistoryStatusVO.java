/*
 * Summarizes an account over a period: the balances at its start and end, the start and end dates,
 * incoming and outgoing totals as AmountSummaryVO, and a net inflow, added to what AccountStatusVO
 * holds. Every value is stored as set; nothing here computes the net inflow or the end balance, or
 * checks one against another. Each field has a public static descriptor pairing its name and value
 * class with its accessors.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.utils.DateTime;

/**
 * The status of an account over a period of its history
 */
public class AccountHistoryStatusVO extends AccountStatusVO {

    private static final long serialVersionUID = 1640610200L;

    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> BALANCE_AT_BEGIN = new BasicProperty<>(AccountHistoryStatusVO.class, "balanceAtBegin", BigDecimal.class, AccountHistoryStatusVO::getBalanceAtBegin, AccountHistoryStatusVO::setBalanceAtBegin);
    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> BALANCE_AT_END = new BasicProperty<>(AccountHistoryStatusVO.class, "balanceAtEnd", BigDecimal.class, AccountHistoryStatusVO::getBalanceAtEnd, AccountHistoryStatusVO::setBalanceAtEnd);
    public static final BasicProperty<DateTime, AccountHistoryStatusVO> BEGIN_DATE = new BasicProperty<>(AccountHistoryStatusVO.class, "beginDate", DateTime.class, AccountHistoryStatusVO::getBeginDate, AccountHistoryStatusVO::setBeginDate);
    public static final BasicProperty<DateTime, AccountHistoryStatusVO> END_DATE = new BasicProperty<>(AccountHistoryStatusVO.class, "endDate", DateTime.class, AccountHistoryStatusVO::getEndDate, AccountHistoryStatusVO::setEndDate);
    public static final BasicProperty<AmountSummaryVO, AccountHistoryStatusVO> INCOMING = new BasicProperty<>(AccountHistoryStatusVO.class, "incoming", AmountSummaryVO.class, AccountHistoryStatusVO::getIncoming, AccountHistoryStatusVO::setIncoming);
    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> NET_INFLOW = new BasicProperty<>(AccountHistoryStatusVO.class, "netInflow", BigDecimal.class, AccountHistoryStatusVO::getNetInflow, AccountHistoryStatusVO::setNetInflow);
    public static final BasicProperty<AmountSummaryVO, AccountHistoryStatusVO> OUTGOING = new BasicProperty<>(AccountHistoryStatusVO.class, "outgoing", AmountSummaryVO.class, AccountHistoryStatusVO::getOutgoing, AccountHistoryStatusVO::setOutgoing);

    /**
     * Both balances are stored as given; balanceAtEnd is not derived from balanceAtBegin or
     * netInflow in this class.
     */
    private BigDecimal balanceAtBegin;
    private BigDecimal balanceAtEnd;
    /**
     * beginDate and endDate are independent fields; there is no check that the begin date is not
     * after the end date, and either may be null.
     */
    private DateTime beginDate;
    private DateTime endDate;
    /**
     * Incoming and outgoing totals are separate AmountSummaryVO objects, so either can be filled
     * or left null on its own.
     */
    private AmountSummaryVO incoming;
    /**
     * A single BigDecimal rather than a summary; compare with compareTo, since BigDecimal.equals
     * also compares scale.
     */
    private BigDecimal netInflow;
    private AmountSummaryVO outgoing;

    public BigDecimal getBalanceAtBegin() {
        return balanceAtBegin;
    }

    public BigDecimal getBalanceAtEnd() {
        return balanceAtEnd;
    }

    public DateTime getBeginDate() {
        return beginDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public AmountSummaryVO getIncoming() {
        return incoming;
    }

    public BigDecimal getNetInflow() {
        return netInflow;
    }

    public AmountSummaryVO getOutgoing() {
        return outgoing;
    }

    public void setBalanceAtBegin(final BigDecimal balanceAtBegin) {
        this.balanceAtBegin = balanceAtBegin;
    }

    public void setBalanceAtEnd(final BigDecimal balanceAtEnd) {
        this.balanceAtEnd = balanceAtEnd;
    }

    public void setBeginDate(final DateTime beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(final DateTime endDate) {
        this.endDate = endDate;
    }

    public void setIncoming(final AmountSummaryVO incoming) {
        this.incoming = incoming;
    }

    public void setNetInflow(final BigDecimal netInflow) {
        this.netInflow = netInflow;
    }

    public void setOutgoing(final AmountSummaryVO outgoing) {
        this.outgoing = outgoing;
    }
}
