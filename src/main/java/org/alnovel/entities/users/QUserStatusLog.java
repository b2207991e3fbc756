/*
 * Describes a UserStatusLog for Querydsl: a status, start and end dates, a comment, and two user
 * associations, by and user, both typed as QBasicUser. Every constructor reaches the
 * three-argument one, which builds each association path only when the inits name it. Otherwise
 * the accessors create the path and keep it on first call. The id and version paths are taken from
 * a base-entity path bound to this root.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.users.UserStatus;

/**
 * QUserStatusLog is a Querydsl query type for UserStatusLog
 */
public class QUserStatusLog extends EntityPathBase<UserStatusLog> {

    private static final long serialVersionUID = -1580362192L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserStatusLog userStatusLog = new QUserStatusLog("userStatusLog");

    /**
     * Declared before id and version, whose initializers read it in declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicUser by;

    public final StringPath comment = createString("comment");

    public final QDate endDate = new QDate(forProperty("endDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final QDate startDate = new QDate(forProperty("startDate"));

    public final EnumPath<UserStatus> status = createEnum("status", UserStatus.class);

    /**
     * Same path type as by but bound to the user property, so the two can be joined separately in
     * one query.
     */
    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserStatusLog(String variable) {
        this(UserStatusLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserStatusLog(Path<? extends UserStatusLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserStatusLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserStatusLog(PathMetadata metadata, PathInits inits) {
        this(UserStatusLog.class, metadata, inits);
    }

    public QUserStatusLog(Class<? extends UserStatusLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        // If the inits leave user out, user() later builds it without inits, so its own
        // associations then wait for their accessors.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QBasicUser user() {
        // Checked on each call, so the path is built at most once per root.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
