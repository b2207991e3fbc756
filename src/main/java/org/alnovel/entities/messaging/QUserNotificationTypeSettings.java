/*
 * Exposes query paths for UserNotificationTypeSettings, one row per notification type together
 * with the channels it goes out by. id, version and the three notifyBy flags come from a
 * QNotificationTypeSettings on the same metadata. The type path and the parent
 * notificationSettings association are its own. The parent path is built in the constructor when
 * the inits cover it, or by notificationSettings() on first call, and through it a query can reach
 * the owning user.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;

import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * QUserNotificationTypeSettings is a Querydsl query type for UserNotificationTypeSettings
 */
public class QUserNotificationTypeSettings extends EntityPathBase<UserNotificationTypeSettings> {

    private static final long serialVersionUID = 1897565590L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserNotificationTypeSettings userNotificationTypeSettings = new QUserNotificationTypeSettings("userNotificationTypeSettings");

    public final QNotificationTypeSettings _super;

    //inherited
    public final NumberPath<Long> id;

    protected QUserNotificationSettings notificationSettings;

    //inherited
    public final BooleanPath notifyByEmail;

    //inherited
    public final BooleanPath notifyByInternal;

    //inherited
    public final BooleanPath notifyBySms;

    /**
     * SimplePath over the multi-enum type; compare it with eq or in, passing constants of
     * whichever enum applies.
     */
    public final SimplePath<UserNotificationType> type = createSimple("type", UserNotificationType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserNotificationTypeSettings(String variable) {
        this(UserNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserNotificationTypeSettings(Path<? extends UserNotificationTypeSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserNotificationTypeSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserNotificationTypeSettings(PathMetadata metadata, PathInits inits) {
        this(UserNotificationTypeSettings.class, metadata, inits);
    }

    public QUserNotificationTypeSettings(Class<? extends UserNotificationTypeSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned first, since id, the three flags and version are copied from it.
        this._super = new QNotificationTypeSettings(type, metadata, inits);
        this.id = _super.id;
        // Back-reference to the parent: the parent receives the remaining one level of the DIRECT2
        // inits. Only its direct user path is built, and construction does not loop back here.
        this.notificationSettings = inits.isInitialized("notificationSettings") ? new QUserNotificationSettings(forProperty("notificationSettings"), inits.get("notificationSettings")) : null;
        this.notifyByEmail = _super.notifyByEmail;
        this.notifyByInternal = _super.notifyByInternal;
        this.notifyBySms = _super.notifyBySms;
        this.version = _super.version;
    }

    public QUserNotificationSettings notificationSettings() {
        // Builds the parent path with default inits on first call, then returns the cached one.
        if (notificationSettings == null) {
            notificationSettings = new QUserNotificationSettings(forProperty("notificationSettings"));
        }
        return notificationSettings;
    }

}
