/*
 * Holds the filters for a user alert search: brokers, groups, alert types, a single user, a date
 * period and a removed flag, plus what QueryParameters holds. It follows the same shape as
 * SystemAlertQuery but filters by users and groups where that one filters by network. The three
 * sets are stored and returned by reference, and no filter is checked or defaulted here.
 */
package org.alnovel.model.messaging.alerts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching user alerts
 */
public class UserAlertQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Brokers and user both use UserLocatorVO; the set form allows several brokers at once while
     * user takes one, and a broker added twice is kept once.
     */
    public static final SetProperty<UserLocatorVO, UserAlertQuery> BROKERS = new SetProperty<>(UserAlertQuery.class, "brokers", UserLocatorVO.class, UserAlertQuery::getBrokers, UserAlertQuery::setBrokers);
    public static final BasicProperty<DatePeriodDTO, UserAlertQuery> DATE_PERIOD = new BasicProperty<>(UserAlertQuery.class, "datePeriod", DatePeriodDTO.class, UserAlertQuery::getDatePeriod, UserAlertQuery::setDatePeriod);
    public static final SetProperty<BasicGroupVO, UserAlertQuery> GROUPS = new SetProperty<>(UserAlertQuery.class, "groups", BasicGroupVO.class, UserAlertQuery::getGroups, UserAlertQuery::setGroups);
    public static final BasicProperty<Boolean, UserAlertQuery> REMOVED = new BasicProperty<>(UserAlertQuery.class, "removed", Boolean.class, UserAlertQuery::getRemoved, UserAlertQuery::setRemoved);
    /**
     * Uses UserAlertType, a different enum from the SystemAlertType used by SystemAlertQuery, so
     * the two queries cannot share a types set.
     */
    public static final SetProperty<UserAlertType, UserAlertQuery> TYPES = new SetProperty<>(UserAlertQuery.class, "types", UserAlertType.class, UserAlertQuery::getTypes, UserAlertQuery::setTypes);
    public static final BasicProperty<UserLocatorVO, UserAlertQuery> USER = new BasicProperty<>(UserAlertQuery.class, "user", UserLocatorVO.class, UserAlertQuery::getUser, UserAlertQuery::setUser);

    private Set<UserLocatorVO> brokers;
    private DatePeriodDTO datePeriod;
    private Set<BasicGroupVO> groups;
    /**
     * Boxed Boolean, so it can stay null, which a caller can tell apart from an explicit false.
     */
    private Boolean removed;
    private Set<UserAlertType> types;
    private UserLocatorVO user;

    public Set<UserLocatorVO> getBrokers() {
        return brokers;
    }

    public DatePeriodDTO getDatePeriod() {
        return datePeriod;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public Set<UserAlertType> getTypes() {
        return types;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setBrokers(final Set<UserLocatorVO> brokers) {
        this.brokers = brokers;
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        this.datePeriod = datePeriod;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setRemoved(final Boolean removed) {
        this.removed = removed;
    }

    public void setTypes(final Set<UserAlertType> types) {
        this.types = types;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    /**
     * Makes the search only count the results
     */
    public void setCountOnly() {
        // Delegates to the inherited one-argument setter with true; to turn counting off, a caller
        // uses setCountOnly(false).
        setCountOnly(true);
    }
}
