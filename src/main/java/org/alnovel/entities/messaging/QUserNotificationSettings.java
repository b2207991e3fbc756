/*
 * Exposes query paths for UserNotificationSettings: the user, the forward-to-email flag and two
 * child collections, one per account type and one per notification type. id and version come from
 * a QNotificationSettings built on the same metadata. The user association is built in the
 * constructor when the inits allow, or by user() later. The collections are set paths whose
 * elements are the matching query types, so conditions on the children go through any() or a join.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.users.QBasicUser;

/**
 * QUserNotificationSettings is a Querydsl query type for UserNotificationSettings
 */
public class QUserNotificationSettings extends EntityPathBase<UserNotificationSettings> {

    private static final long serialVersionUID = 816608667L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserNotificationSettings userNotificationSettings = new QUserNotificationSettings("userNotificationSettings");

    public final QNotificationSettings _super;

    /**
     * The DIRECT2 inits given here apply to the element query type, so a child path obtained from
     * the set has its direct associations, such as accountType, already built.
     */
    public final SetPath<UserAccountNotificationSettings, QUserAccountNotificationSettings> accountNotificationSettings = this.<UserAccountNotificationSettings, QUserAccountNotificationSettings>createSet("accountNotificationSettings", UserAccountNotificationSettings.class, QUserAccountNotificationSettings.class, PathInits.DIRECT2);

    /**
     * Boolean path for the fwd_message_to_email column; test it with isTrue() or isFalse().
     */
    public final BooleanPath fwdMessageToEmail = createBoolean("fwdMessageToEmail");

    //inherited
    public final NumberPath<Long> id;

    /**
     * Its element type, QUserNotificationTypeSettings, points back to this type through its
     * notificationSettings path.
     */
    public final SetPath<UserNotificationTypeSettings, QUserNotificationTypeSettings> notificationTypeSettings = this.<UserNotificationTypeSettings, QUserNotificationTypeSettings>createSet("notificationTypeSettings", UserNotificationTypeSettings.class, QUserNotificationTypeSettings.class, PathInits.DIRECT2);

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserNotificationSettings(String variable) {
        this(UserNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserNotificationSettings(Path<? extends UserNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(UserNotificationSettings.class, metadata, inits);
    }

    public QUserNotificationSettings(Class<? extends UserNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before id and version, which are both read from it.
        this._super = new QNotificationSettings(type, metadata, inits);
        this.id = _super.id;
        // Built now under the default DIRECT2 inits; under inits that omit user it stays null
        // until user() runs.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QBasicUser user() {
        // Creates the QBasicUser path on first call with default inits and caches it.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
