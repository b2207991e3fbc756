/*
 * Gives each figure of the report period its own method, so each one can be computed on its own
 * from a report query.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;

import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.model.system.reports.SystemReportQuery;

/**
 * The trade over the period of the system report
 */
public interface PeriodSubReportsTestableHandler extends SubReportsHandler {

    BigDecimal getMembersOverPeriod(SystemReportQuery query);

    int getNumberOfLogins(SystemReportQuery query);

    BigDecimal getPercentageNoTrade(SystemReportQuery query);

    /**
     * The trade type selects which side of the trading the returned summary covers.
     */
    TransferSummary getTradeResult(SystemReportQuery query, TradeType type);
}
