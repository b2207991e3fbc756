/*
 * Holds the filters for a search of the logged user's notifications: two boolean flags and a date
 * period. Each filter is also exposed as a static property descriptor that pairs its field name
 * and value type with its getter and setter, so other code can read and write it by name.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching the notifications of the logged user
 */
public class NotificationQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptors box the primitive flags, which default to false, so reading a flag through
     * its property gives a Boolean that is never null.
     */
    public static final BasicProperty<Boolean, NotificationQuery> ONLY_NEW = new BasicProperty<>(NotificationQuery.class, "onlyNew", Boolean.class, NotificationQuery::isOnlyNew, NotificationQuery::setOnlyNew);
    public static final BasicProperty<Boolean, NotificationQuery> ONLY_UNREAD = new BasicProperty<>(NotificationQuery.class, "onlyUnread", Boolean.class, NotificationQuery::isOnlyUnread, NotificationQuery::setOnlyUnread);
    public static final BasicProperty<DatePeriodDTO, NotificationQuery> PERIOD = new BasicProperty<>(NotificationQuery.class, "period", DatePeriodDTO.class, NotificationQuery::getPeriod, NotificationQuery::setPeriod);

    private boolean onlyNew;
    private boolean onlyUnread;
    private DatePeriodDTO period;

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public boolean isOnlyNew() {
        return onlyNew;
    }

    public boolean isOnlyUnread() {
        return onlyUnread;
    }

    public void setOnlyNew(final boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public void setOnlyUnread(final boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }
}
