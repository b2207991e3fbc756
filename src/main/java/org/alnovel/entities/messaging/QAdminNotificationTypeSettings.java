/*
 * Querydsl path type for AdminNotificationTypeSettings, the per-type medium switches of the admin
 * settings. The three switch paths plus id and version are taken from a QNotificationTypeSettings
 * over the same metadata, and the type enum path is its own. The back link to the owning settings
 * is a QAdminNotificationSettings path, made either eagerly or on demand.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * QAdminNotificationTypeSettings is a Querydsl query type for AdminNotificationTypeSettings
 */
public class QAdminNotificationTypeSettings extends EntityPathBase<AdminNotificationTypeSettings> {

    private static final long serialVersionUID = 574103557L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminNotificationTypeSettings adminNotificationTypeSettings = new QAdminNotificationTypeSettings("adminNotificationTypeSettings");

    public final QNotificationTypeSettings _super;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Points back to the settings type, which in turn holds a set of this type. The link is built
     * only when the inits allow it or on first call, so the two types do not build each other
     * without end.
     */
    protected QAdminNotificationSettings notificationSettings;

    //inherited
    public final BooleanPath notifyByEmail;

    //inherited
    public final BooleanPath notifyByInternal;

    //inherited
    public final BooleanPath notifyBySms;

    /**
     * Typed to AdminNotificationType, so queries compare against that enum rather than the broader
     * INotificationType returned by the entity.
     */
    public final EnumPath<AdminNotificationType> type = createEnum("type", AdminNotificationType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdminNotificationTypeSettings(String variable) {
        this(AdminNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminNotificationTypeSettings(Path<? extends AdminNotificationTypeSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotificationTypeSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotificationTypeSettings(PathMetadata metadata, PathInits inits) {
        this(AdminNotificationTypeSettings.class, metadata, inits);
    }

    public QAdminNotificationTypeSettings(Class<? extends AdminNotificationTypeSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNotificationTypeSettings(type, metadata, inits);
        this.id = _super.id;
        // Passes on the nested inits for notificationSettings, so the settings path gets only the
        // depth that is left.
        this.notificationSettings = inits.isInitialized("notificationSettings") ? new QAdminNotificationSettings(forProperty("notificationSettings"), inits.get("notificationSettings")) : null;
        this.notifyByEmail = _super.notifyByEmail;
        this.notifyByInternal = _super.notifyByInternal;
        this.notifyBySms = _super.notifyBySms;
        this.version = _super.version;
    }

    public QAdminNotificationSettings notificationSettings() {
        // Creates the path with default inits on the first call and caches it.
        if (notificationSettings == null) {
            notificationSettings = new QAdminNotificationSettings(forProperty("notificationSettings"));
        }
        return notificationSettings;
    }

}
