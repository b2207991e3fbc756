/*
 * Querydsl path model for UserActivity, whose id and version come from a QBaseEntity wrapped
 * around this path. The remaining paths are the activity's own dashboard flag and its two
 * last-view dates. The basicUser reference is built in the constructor when the PathInits allow
 * it, and otherwise on the first call to basicUser(). userActivity is the default root variable.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QUserActivity is a Querydsl query type for UserActivity
 */
public class QUserActivity extends EntityPathBase<UserActivity> {

    private static final long serialVersionUID = 1103831450L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserActivity userActivity = new QUserActivity("userActivity");

    /**
     * Unlike the other types here, the parent view is a field initializer taking this as its path.
     * It is declared before id and version, so it is already set when their initializers read from
     * it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicUser basicUser;

    public final BooleanPath customizedDashboardActions = createBoolean("customizedDashboardActions");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final QDate lastMessagesView = new QDate(forProperty("lastMessagesView"));

    public final QDate lastNotificationsView = new QDate(forProperty("lastNotificationsView"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserActivity(String variable) {
        this(UserActivity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserActivity(Path<? extends UserActivity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserActivity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserActivity(PathMetadata metadata, PathInits inits) {
        this(UserActivity.class, metadata, inits);
    }

    /**
     * The parent paths are already assigned by the field initializers, which run after super
     * returns. Only the basicUser reference is left for this constructor, and it is created only
     * when the inits name it.
     */
    public QUserActivity(Class<? extends UserActivity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.basicUser = inits.isInitialized("basicUser") ? new QBasicUser(forProperty("basicUser"), inits.get("basicUser")) : null;
    }

    /**
     * Creates and caches the basicUser path on first use when the constructor left it null.
     */
    public QBasicUser basicUser() {
        if (basicUser == null) {
            basicUser = new QBasicUser(forProperty("basicUser"));
        }
        return basicUser;
    }

}
