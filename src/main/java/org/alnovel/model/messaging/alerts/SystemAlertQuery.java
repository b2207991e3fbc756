/*
 * Holds the filters for a system alert search: a date period, a network, a removed flag and a set
 * of alert types, on top of what QueryParameters holds, including the count-only flag. Each filter
 * is stored as given and exposed through a getter, a setter and a static property descriptor.
 * Nothing here checks the filters or gives them defaults.
 */
package org.alnovel.model.messaging.alerts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching system alerts
 */
public class SystemAlertQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DatePeriodDTO, SystemAlertQuery> DATE_PERIOD = new BasicProperty<>(SystemAlertQuery.class, "datePeriod", DatePeriodDTO.class, SystemAlertQuery::getDatePeriod, SystemAlertQuery::setDatePeriod);
    public static final BasicProperty<NetworkVO, SystemAlertQuery> NETWORK = new BasicProperty<>(SystemAlertQuery.class, "network", NetworkVO.class, SystemAlertQuery::getNetwork, SystemAlertQuery::setNetwork);
    public static final BasicProperty<Boolean, SystemAlertQuery> REMOVED = new BasicProperty<>(SystemAlertQuery.class, "removed", Boolean.class, SystemAlertQuery::getRemoved, SystemAlertQuery::setRemoved);
    /**
     * A set-valued descriptor, so a type added twice is kept once; the set itself is stored and
     * returned by reference.
     */
    public static final SetProperty<SystemAlertType, SystemAlertQuery> TYPES = new SetProperty<>(SystemAlertQuery.class, "types", SystemAlertType.class, SystemAlertQuery::getTypes, SystemAlertQuery::setTypes);

    private DatePeriodDTO datePeriod;
    private NetworkVO network;
    /**
     * Boxed Boolean, so unlike a primitive flag it can stay null, letting an unset value be told
     * apart from false.
     */
    private Boolean removed;
    private Set<SystemAlertType> types;

    public DatePeriodDTO getDatePeriod() {
        return datePeriod;
    }

    public NetworkVO getNetwork() {
        return network;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public Set<SystemAlertType> getTypes() {
        return types;
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        this.datePeriod = datePeriod;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setRemoved(final Boolean removed) {
        this.removed = removed;
    }

    public void setTypes(final Set<SystemAlertType> types) {
        this.types = types;
    }

    /**
     * Makes the search only count the results
     */
    public void setCountOnly() {
        // Delegates to the inherited one-argument setter with true; this overload cannot turn
        // counting off, so a caller that needs false calls setCountOnly(false) directly.
        setCountOnly(true);
    }
}
