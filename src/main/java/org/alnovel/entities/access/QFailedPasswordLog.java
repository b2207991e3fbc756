/*
 * Describes the properties of FailedPasswordLog as QueryDSL paths. date, id and remoteAddress come
 * from a QUserFailedActionLog built over the same type, metadata and inits. forgot is declared
 * here. passwordType may be built in the constructor when the inits request it. network and user
 * are left for their accessors, which create each path on the first call and return the same
 * object afterwards.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;

public class QFailedPasswordLog extends EntityPathBase<FailedPasswordLog> {

    private static final long serialVersionUID = 411434926;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedPasswordLog failedPasswordLog = new QFailedPasswordLog("failedPasswordLog");

    /**
     * Shares this path's type, metadata and inits, so values taken from it refer to this variable.
     */
    public final QUserFailedActionLog _super;

    public final ext.java.util.QDate date;

    /**
     * Made directly on this path, so it is available before the constructor body runs.
     */
    public final BooleanPath forgot = createBoolean("forgot");

    public final NumberPath<Long> id;

    protected QNetwork network;

    protected QPasswordType passwordType;

    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QFailedPasswordLog(String variable) {
        this(FailedPasswordLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedPasswordLog(Path<? extends FailedPasswordLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedPasswordLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedPasswordLog(PathMetadata metadata, PathInits inits) {
        this(FailedPasswordLog.class, metadata, inits);
    }

    /**
     * _super is created before the inherited fields are copied from it, because the final fields
     * would otherwise read null. passwordType is the only association whose construction here
     * depends on the inits.
     */
    public QFailedPasswordLog(Class<? extends FailedPasswordLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QUserFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        // When the inits name passwordType, the path is built with the nested inits; otherwise it
        // stays null.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.remoteAddress = _super.remoteAddress;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Falls back to a path without inits when the constructor left the field null.
     */
    public QPasswordType passwordType() {
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    /**
     * user is never set in the constructor, so this first call always creates it.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
