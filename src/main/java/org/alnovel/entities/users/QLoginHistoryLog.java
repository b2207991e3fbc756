/*
 * Typed Querydsl paths for LoginHistoryLog entities, used to build predicates and projections over
 * its dateTime, remoteAddress, user, id and version properties. Every constructor ends in the
 * three-argument one. That constructor lets EntityPathBase register the type and metadata, then
 * either builds the user association path from the given PathInits or leaves it null for user() to
 * create on first call. The id and version paths come from _super, which is rooted on this same
 * path.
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
 * QLoginHistoryLog is a Querydsl query type for LoginHistoryLog
 */
public class QLoginHistoryLog extends EntityPathBase<LoginHistoryLog> {

    private static final long serialVersionUID = -118110042L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root whose variable name is loginHistoryLog, so a condition such as
     * loginHistoryLog.remoteAddress.eq(x) refers to the remoteAddress property of that alias.
     */
    public static final QLoginHistoryLog loginHistoryLog = new QLoginHistoryLog("loginHistoryLog");

    /**
     * Built with this as its parent, so the id and version paths taken from it resolve against the
     * same root rather than a separate alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QDate dateTime = new QDate(forProperty("dateTime"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QLoginHistoryLog(String variable) {
        // Creates a new root alias with INITS, for example new QLoginHistoryLog("h") as a second
        // alias beside the shared loginHistoryLog.
        this(LoginHistoryLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLoginHistoryLog(Path<? extends LoginHistoryLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLoginHistoryLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLoginHistoryLog(PathMetadata metadata, PathInits inits) {
        this(LoginHistoryLog.class, metadata, inits);
    }

    public QLoginHistoryLog(Class<? extends LoginHistoryLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // If the inits mark user as initialized, the path is built now and is handed the nested
        // settings for its own associations; otherwise it stays null until user() creates it.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates the user path once, when the constructor left it null, stores it in the field and
     * returns that same instance on later calls.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
