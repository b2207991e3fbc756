/*
 * Query type for NotificationSettings: it exposes the id and version paths of the _super
 * base-entity view and a user reference, which the constructor builds when the PathInits depth
 * covers it and user() builds on first call otherwise.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.users.QBasicUser;

/**
 * QNotificationSettings is a Querydsl query type for NotificationSettings
 */
public class QNotificationSettings extends EntityPathBase<NotificationSettings> {

    private static final long serialVersionUID = 757191418L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name notificationSettings.
     */
    public static final QNotificationSettings notificationSettings = new QNotificationSettings("notificationSettings");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Stays null unless the constructor's inits cover it; reach it through user() rather than
     * reading the field.
     */
    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QNotificationSettings(String variable) {
        this(NotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotificationSettings(Path<? extends NotificationSettings> path) {
        // For a path nested under another query type, PathInits.getFor chooses the depth and uses
        // INITS only for a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(NotificationSettings.class, metadata, inits);
    }

    public QNotificationSettings(Class<? extends NotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 the user path is built now with one further level of its own references;
        // under shallower inits it is left for user().
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the user path on the first call when the constructor left it null and returns the
     * same object afterwards.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
