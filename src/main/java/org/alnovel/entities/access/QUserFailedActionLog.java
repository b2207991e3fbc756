/*
 * Querydsl path model of UserFailedActionLog. Its date, id and remoteAddress paths come from a
 * QFailedActionLog built on the same type, metadata and inits, and it adds a user reference.
 * Unlike the other types here, _super and the inherited fields are assigned inside the
 * constructor, because _super needs the constructor arguments.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.users.QBasicUser;

/**
 * QUserFailedActionLog is a Querydsl query type for UserFailedActionLog
 */
public class QUserFailedActionLog extends EntityPathBase<UserFailedActionLog> {

    private static final long serialVersionUID = 1632202511L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserFailedActionLog userFailedActionLog = new QUserFailedActionLog("userFailedActionLog");

    /**
     * Final yet assigned in the constructor. Every constructor reaches the three-argument one, so
     * it is always set exactly once.
     */
    public final QFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QUserFailedActionLog(String variable) {
        this(UserFailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserFailedActionLog(Path<? extends UserFailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(UserFailedActionLog.class, metadata, inits);
    }

    public QUserFailedActionLog(Class<? extends UserFailedActionLog> type, PathMetadata metadata, PathInits inits) {
        // super must run first. _super is then built from the same metadata, so the copied date,
        // id and remoteAddress paths render on this alias. Reordering the copies before the _super
        // assignment would read null.
        super(type, metadata, inits);
        this._super = new QFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates and caches a QBasicUser from the property metadata when the constructor left user
     * null.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
