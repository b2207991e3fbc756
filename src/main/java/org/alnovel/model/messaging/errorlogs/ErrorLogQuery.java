/*
 * Filters for searching logged errors by date period, logged user, network and removed flag, on
 * top of what QueryParameters holds; ErrorLogSearchData carries one as its query.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching errors
 */
public class ErrorLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The filter takes a DatePeriodDTO, while each result's date is a single DateTime.
     */
    public static final BasicProperty<DatePeriodDTO, ErrorLogQuery> DATE = new BasicProperty<>(ErrorLogQuery.class, "date", DatePeriodDTO.class, ErrorLogQuery::getDate, ErrorLogQuery::setDate);
    /**
     * The filter's user is a UserLocatorVO while each ErrorLogVO result holds a BasicUserVO, so
     * the two sides use different user types.
     */
    public static final BasicProperty<UserLocatorVO, ErrorLogQuery> LOGGED_USER = new BasicProperty<>(ErrorLogQuery.class, "loggedUser", UserLocatorVO.class, ErrorLogQuery::getLoggedUser, ErrorLogQuery::setLoggedUser);
    public static final BasicProperty<NetworkVO, ErrorLogQuery> NETWORK = new BasicProperty<>(ErrorLogQuery.class, "network", NetworkVO.class, ErrorLogQuery::getNetwork, ErrorLogQuery::setNetwork);
    public static final BasicProperty<Boolean, ErrorLogQuery> REMOVED = new BasicProperty<>(ErrorLogQuery.class, "removed", Boolean.class, ErrorLogQuery::getRemoved, ErrorLogQuery::setRemoved);

    private DatePeriodDTO date;
    private UserLocatorVO loggedUser;
    private NetworkVO network;
    /**
     * This is a Boolean wrapper, so besides true and false the filter can be left null.
     */
    private Boolean removed;

    public DatePeriodDTO getDate() {
        return date;
    }

    public UserLocatorVO getLoggedUser() {
        return loggedUser;
    }

    public NetworkVO getNetwork() {
        return network;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public void setDate(final DatePeriodDTO date) {
        this.date = date;
    }

    public void setLoggedUser(final UserLocatorVO loggedUser) {
        this.loggedUser = loggedUser;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setRemoved(final Boolean removed) {
        this.removed = removed;
    }

    /**
     * Makes the search only count the results
     */
    public void setCountOnly() {
        // No-argument shortcut that passes true to the setCountOnly overload inherited from
        // QueryParameters.
        setCountOnly(true);
    }
}
