/*
 * Wraps the totals of an account histories overview search as a list of AmountSummaryVO, reachable
 * both through plain accessors and through the STATUSES descriptor; the list is stored and
 * returned by reference, so a caller that adds to it changes this object, and a null list stays
 * null.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.AmountSummaryVO;

/**
 * The totals of the transfers over the account histories overview
 */
public class AccountHistoriesOverviewStatusVO extends Bean {

    private static final long serialVersionUID = 653108365L;

    public static final ListProperty<AmountSummaryVO, AccountHistoriesOverviewStatusVO> STATUSES = new ListProperty<>(AccountHistoriesOverviewStatusVO.class, "statuses", AmountSummaryVO.class, AccountHistoriesOverviewStatusVO::getStatuses, AccountHistoriesOverviewStatusVO::setStatuses);

    private List<AmountSummaryVO> statuses;

    public List<AmountSummaryVO> getStatuses() {
        return statuses;
    }

    public void setStatuses(final List<AmountSummaryVO> statuses) {
        this.statuses = statuses;
    }
}
