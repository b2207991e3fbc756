/*
 * Holds totals for a user-with-balance search: one overall AmountSummaryVO and a map from
 * BalanceLevel to an AmountSummaryVO, each with a getter, a setter and a property constant.
 */
package org.alnovel.model.banking.accounts;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.AmountSummaryVO;

/**
 * The totals of the users with balances
 */
public class UsersWithBalancesOverview extends Bean {

    private static final long serialVersionUID = 1516674687L;

    public static final BasicProperty<AmountSummaryVO, UsersWithBalancesOverview> GENERAL_OVERVIEW = new BasicProperty<>(UsersWithBalancesOverview.class, "generalOverview", AmountSummaryVO.class, UsersWithBalancesOverview::getGeneralOverview, UsersWithBalancesOverview::setGeneralOverview);
    /**
     * Java has no class literal for Map<BalanceLevel, AmountSummaryVO>, so Map.class is cast
     * through Class<?> and the unchecked warning is suppressed. At run time the token is just the
     * raw Map class, so key and value types are not checked through it.
     */
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<BalanceLevel,AmountSummaryVO>, UsersWithBalancesOverview> OVERVIEW_BY_RANGE = new BasicProperty<>(UsersWithBalancesOverview.class, "overviewByRange", (Class<Map<BalanceLevel,AmountSummaryVO>>) (Class<?>) Map.class, UsersWithBalancesOverview::getOverviewByRange, UsersWithBalancesOverview::setOverviewByRange);

    private AmountSummaryVO generalOverview;
    private Map<BalanceLevel,AmountSummaryVO> overviewByRange;

    public AmountSummaryVO getGeneralOverview() {
        return generalOverview;
    }

    public Map<BalanceLevel,AmountSummaryVO> getOverviewByRange() {
        return overviewByRange;
    }

    public void setGeneralOverview(final AmountSummaryVO generalOverview) {
        this.generalOverview = generalOverview;
    }

    public void setOverviewByRange(final Map<BalanceLevel,AmountSummaryVO> overviewByRange) {
        this.overviewByRange = overviewByRange;
    }
}
