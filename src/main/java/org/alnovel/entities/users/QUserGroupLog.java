/*
 * Offers query paths for UserGroupLog entries, each linking a user, a group and a second user
 * reference named by, with start and end dates and a comment. Constructors end in the
 * three-argument form, which creates each of the three associations eagerly only when the
 * PathInits name it. Otherwise by(), group() and user() create their path on first call and keep
 * it. id and version come from a QBaseEntity that wraps this path.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QUserGroupLog is a Querydsl query type for UserGroupLog
 */
public class QUserGroupLog extends EntityPathBase<UserGroupLog> {

    private static final long serialVersionUID = -1026024814L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserGroupLog userGroupLog = new QUserGroupLog("userGroupLog");

    /**
     * Wraps this path and is declared before id and version, which read it during field
     * initialization.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Typed as QBasicUser while user is a QUser, so the two references expose different property
     * sets in queries.
     */
    protected QBasicUser by;

    public final StringPath comment = createString("comment");

    public final QDate endDate = new QDate(forProperty("endDate"));

    /**
     * Typed as QGroup, so only QGroup's properties are reachable through this association.
     */
    protected QGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * startDate and endDate are both date paths, which allows between or ordering predicates
     * across the two.
     */
    public final QDate startDate = new QDate(forProperty("startDate"));

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserGroupLog(String variable) {
        this(UserGroupLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserGroupLog(Path<? extends UserGroupLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserGroupLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserGroupLog(PathMetadata metadata, PathInits inits) {
        this(UserGroupLog.class, metadata, inits);
    }

    public QUserGroupLog(Class<? extends UserGroupLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each of the three associations is checked separately; under the root's DIRECT2, all
        // three are built and each gets one further eager level.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group"), inits.get("group")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the cached by path, creating it from the property metadata if construction left it
     * null.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Same create-once behaviour as by(), for the group association.
     */
    public QGroup group() {
        if (group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
