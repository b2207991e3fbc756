/*
 * Groups the per-period reference figures of one user: the owner as a UserVO and a list of
 * ReferencePeriodStatisticsVO, each with its own DatePeriodDTO. ReferenceStatisticsParams names
 * its owner with a UserLocatorVO, whereas this class holds a UserVO.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The statistics of the references of a user, per period
 */
public class ReferenceStatisticsVO extends Bean {

    private static final long serialVersionUID = -2065473946L;

    public static final BasicProperty<UserVO, ReferenceStatisticsVO> OWNER = new BasicProperty<>(ReferenceStatisticsVO.class, "owner", UserVO.class, ReferenceStatisticsVO::getOwner, ReferenceStatisticsVO::setOwner);
    public static final ListProperty<ReferencePeriodStatisticsVO, ReferenceStatisticsVO> PERIODS = new ListProperty<>(ReferenceStatisticsVO.class, "periods", ReferencePeriodStatisticsVO.class, ReferenceStatisticsVO::getPeriods, ReferenceStatisticsVO::setPeriods);

    private UserVO owner;
    /**
     * Null until set. The getter returns the list object itself, not a copy.
     */
    private List<ReferencePeriodStatisticsVO> periods;

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public List<ReferencePeriodStatisticsVO> getPeriods() {
        return periods;
    }

    public void setPeriods(final List<ReferencePeriodStatisticsVO> periods) {
        this.periods = periods;
    }

}
