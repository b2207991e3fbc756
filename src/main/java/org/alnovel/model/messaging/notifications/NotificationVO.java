/*
 * Carries one notification of the logged user: its date, subject and message text, whether it was
 * read, its type, a related user, and an entity given as a type plus an id. Each field has a
 * static property descriptor that binds its name and value type to its getter and setter, so the
 * fields can be read and written generically by name.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A notification of the logged user
 */
public class NotificationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, NotificationVO> DATE = new BasicProperty<>(NotificationVO.class, "date", DateTime.class, NotificationVO::getDate, NotificationVO::setDate);
    /**
     * The entity is described by the pair ENTITY_ID and ENTITY_TYPE. The id is a boxed Long, so
     * unlike the primitive read flag it can hold null.
     */
    public static final BasicProperty<Long, NotificationVO> ENTITY_ID = new BasicProperty<>(NotificationVO.class, "entityId", Long.class, NotificationVO::getEntityId, NotificationVO::setEntityId);
    public static final BasicProperty<NotificationEntityType, NotificationVO> ENTITY_TYPE = new BasicProperty<>(NotificationVO.class, "entityType", NotificationEntityType.class, NotificationVO::getEntityType, NotificationVO::setEntityType);
    public static final BasicProperty<String, NotificationVO> MESSAGE = new BasicProperty<>(NotificationVO.class, "message", String.class, NotificationVO::getMessage, NotificationVO::setMessage);
    /**
     * read is a primitive boolean, so it defaults to false and this Boolean descriptor never reads
     * back null.
     */
    public static final BasicProperty<Boolean, NotificationVO> READ = new BasicProperty<>(NotificationVO.class, "read", Boolean.class, NotificationVO::isRead, NotificationVO::setRead);
    public static final BasicProperty<UserVO, NotificationVO> RELATED_USER = new BasicProperty<>(NotificationVO.class, "relatedUser", UserVO.class, NotificationVO::getRelatedUser, NotificationVO::setRelatedUser);
    public static final BasicProperty<String, NotificationVO> SUBJECT = new BasicProperty<>(NotificationVO.class, "subject", String.class, NotificationVO::getSubject, NotificationVO::setSubject);
    /**
     * Typed with the INotificationType interface, so any implementation can be stored here, for
     * example a PersonalNotificationType constant, which reaches INotificationType through
     * UserNotificationType.
     */
    public static final BasicProperty<INotificationType, NotificationVO> TYPE = new BasicProperty<>(NotificationVO.class, "type", INotificationType.class, NotificationVO::getType, NotificationVO::setType);

    /**
     * Every field except read is a reference that stays null until its setter is called.
     */
    private DateTime date;
    private Long entityId;
    private NotificationEntityType entityType;
    private String message;
    private boolean read;
    private UserVO relatedUser;
    private String subject;
    private INotificationType type;

    public DateTime getDate() {
        return date;
    }

    public Long getEntityId() {
        return entityId;
    }

    public NotificationEntityType getEntityType() {
        return entityType;
    }

    public String getMessage() {
        return message;
    }

    public UserVO getRelatedUser() {
        return relatedUser;
    }

    public String getSubject() {
        return subject;
    }

    public INotificationType getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(final NotificationEntityType entityType) {
        this.entityType = entityType;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setRelatedUser(final UserVO relatedUser) {
        this.relatedUser = relatedUser;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setType(final INotificationType type) {
        this.type = type;
    }
}
