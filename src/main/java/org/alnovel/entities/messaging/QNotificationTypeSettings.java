/*
 * Query type for NotificationTypeSettings, with three boolean flag paths, notifyByEmail,
 * notifyByInternal and notifyBySms, plus id and version from the _super base-entity view; having
 * no reference properties, it has nothing for PathInits to build.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QNotificationTypeSettings is a Querydsl query type for NotificationTypeSettings
 */
public class QNotificationTypeSettings extends EntityPathBase<NotificationTypeSettings> {

    private static final long serialVersionUID = 1336451972L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name notificationTypeSettings.
     */
    public static final QNotificationTypeSettings notificationTypeSettings = new QNotificationTypeSettings("notificationTypeSettings");

    /**
     * Views this same path as a base entity so id and version resolve against this root.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Each flag is a separate boolean column, so a condition on more than one delivery option has
     * to combine the flags with and or or.
     */
    public final BooleanPath notifyByEmail = createBoolean("notifyByEmail");

    public final BooleanPath notifyByInternal = createBoolean("notifyByInternal");

    public final BooleanPath notifyBySms = createBoolean("notifyBySms");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QNotificationTypeSettings(String variable) {
        this(NotificationTypeSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotificationTypeSettings(Path<? extends NotificationTypeSettings> path) {
        // PathInits.getFor still runs here, although with no references the chosen depth has no
        // effect in this type.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotificationTypeSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotificationTypeSettings(PathMetadata metadata, PathInits inits) {
        this(NotificationTypeSettings.class, metadata, inits);
    }

    /**
     * inits reaches only the superclass, since this type has no reference paths of its own to
     * build.
     */
    public QNotificationTypeSettings(Class<? extends NotificationTypeSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
