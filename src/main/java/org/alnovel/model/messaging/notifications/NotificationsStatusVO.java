/*
 * Reports how many of the logged user's notifications are new and how many are unread, together
 * with a last view date. Each of the three fields is also exposed through a property descriptor,
 * so it can be read and written by name.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * How many notifications the logged user has not seen or read
 */
public class NotificationsStatusVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, NotificationsStatusVO> LAST_VIEW_DATE = new BasicProperty<>(NotificationsStatusVO.class, "lastViewDate", DateTime.class, NotificationsStatusVO::getLastViewDate, NotificationsStatusVO::setLastViewDate);
    public static final BasicProperty<Integer, NotificationsStatusVO> NEW_NOTIFICATIONS = new BasicProperty<>(NotificationsStatusVO.class, "newNotifications", Integer.class, NotificationsStatusVO::getNewNotifications, NotificationsStatusVO::setNewNotifications);
    public static final BasicProperty<Integer, NotificationsStatusVO> UNREAD_NOTIFICATIONS = new BasicProperty<>(NotificationsStatusVO.class, "unreadNotifications", Integer.class, NotificationsStatusVO::getUnreadNotifications, NotificationsStatusVO::setUnreadNotifications);

    private DateTime lastViewDate;
    /**
     * Both counts are primitive ints, so they start at 0 and their Integer descriptors never read
     * back null. The last view date is a reference and starts null. The setters store any int as
     * given, negative values included, because nothing here checks the range.
     */
    private int newNotifications;
    private int unreadNotifications;

    public DateTime getLastViewDate() {
        return lastViewDate;
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setLastViewDate(final DateTime lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    public void setNewNotifications(final int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public void setUnreadNotifications(final int unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }
}
