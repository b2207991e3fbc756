/*
 * Reports, searches and marks as read the notifications of the logged user. The last notifications
 * view stored in the user's activity splits new from old: getNotificationsStatus and search with
 * onlyNew compare against it, while markAllRead only flips the read flag and leaves that date
 * alone. Search results are converted by name and then completed by fill, row by row.
 */
package org.alnovel.impl.messaging;

import java.util.Date;

import org.springframework.stereotype.Service;

import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QNotification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserActivity;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notifications.NotificationEntityType;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.utils.Page;

/**
 * Implementation class for {@link NotificationService}: the notifications of the logged user. Those after the last time the user
 * viewed the notifications are new.
 */
@Service
public class NotificationServiceImpl extends BaseServiceImpl implements NotificationServiceLocal {

    private static final QNotification $ = QNotification.notification;

    @Override
    public NotificationsStatusVO getNotificationsStatus() throws FrameworkException {
        final BasicUser user = getLoggedBasicUser();
        final Date lastView = lastView(user);
        final NotificationsStatusVO status = new NotificationsStatusVO();
        status.setLastViewDate(lastView == null ? null : toDateTime(lastView));
        // New counts by date only, read or not; unread counts by flag only, so one notification
        // can be in both. With no last view, null takes the place of the date condition.
        status.setNewNotifications(from($).where($.user().eq(user), lastView == null ? null : $.date.gt(lastView)).count());
        status.setUnreadNotifications(from($).where($.user().eq(user), $.read.isFalse()).count());
        return status;
    }

    @Override
    public void markAllRead() throws FrameworkException {
        // A bulk update limited to this user's unread notifications.
        update($).set($.read, true).where($.user().eq(getLoggedBasicUser()), $.read.isFalse()).execute();
    }

    @Override
    public Page<NotificationVO> search(final NotificationQuery query) throws FrameworkException {
        final BasicUser user = getLoggedBasicUser();
        final DBQuery<?> q = from($).where($.user().eq(user));
        if (query.isOnlyUnread()) {
            q.where($.read.isFalse());
        }
        if (query.isOnlyNew()) {
            final Date lastView = lastView(user);
            // With no last view, onlyNew adds no condition.
            if (lastView != null) {
                q.where($.date.gt(lastView));
            }
        }
        if (query.getPeriod() != null) {
            q.where($.date.period(conversionHandler.convert(DatePeriod.class, query.getPeriod())));
        }
        // The id breaks ties among equal dates, so the order is the same on every page.
        q.orderBy($.date.desc(), $.id.desc());
        final Page<Notification> page = q.page(query, $);
        final Page<NotificationVO> result = conversionHandler.convertPage(NotificationVO.class, page);
        // Pairs items by index, relying on the converted page holding them in the same order and
        // number as the entity page.
        for (int i = 0; i < page.getPageItems().size(); i++) {
            fill(result.getPageItems().get(i), page.getPageItems().get(i));
        }
        return result;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Notifications are scoped to a network through their user.
        networkPathRegistry.register($.user().network());
    }

    private Date lastView(final BasicUser user) {
        final UserActivity activity = user == null ? null : user.getActivity();
        return activity == null ? null : activity.getLastNotificationsView();
    }

    /**
     * Sets in the value object what isn't converted by name: the subject, the message, the type and the entity type
     */
    private void fill(final NotificationVO vo, final Notification notification) {
        vo.setSubject(notification.getMailSubject());
        vo.setMessage(notification.getHtmlText());
        vo.setType(notification.getType());
        final String location = notification.getLocation() == null ? null : notification.getLocation().name();
        // Matches by enum name: no location, or one whose name has no equal among
        // NotificationEntityType values, leaves the entity type unset.
        for (final NotificationEntityType type : NotificationEntityType.values()) {
            if (type.name().equals(location)) {
                vo.setEntityType(type);
            }
        }
    }
}
