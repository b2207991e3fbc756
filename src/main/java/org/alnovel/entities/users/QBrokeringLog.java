/*
 * Describes the BrokeringLog entity as a Querydsl path tree: an action enum, a date and three user
 * relations named broker, by and user. Base-entity paths come from a QBaseEntity built over this
 * object. The constructor creates the relations at once only when the inits allow it; otherwise
 * each accessor builds its path on first call and keeps it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.brokering.BrokeringAction;

/**
 * QBrokeringLog is a Querydsl query type for BrokeringLog
 */
public class QBrokeringLog extends EntityPathBase<BrokeringLog> {

    private static final long serialVersionUID = -614208959L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named brokeringLog; use a new instance with another variable for a second
     * alias.
     */
    public static final QBrokeringLog brokeringLog = new QBrokeringLog("brokeringLog");

    /**
     * Declared ahead of id and version, whose initializers read it; field initializers run in
     * declaration order, so this position is required.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Enum path whose values come from BrokeringAction.
     */
    public final EnumPath<BrokeringAction> action = createEnum("action", BrokeringAction.class);

    protected QUser broker;

    /**
     * Uses QBasicUser rather than QUser, so only the paths that type defines are reachable through
     * by().
     */
    protected QBasicUser by;

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBrokeringLog(String variable) {
        this(BrokeringLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBrokeringLog(Path<? extends BrokeringLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBrokeringLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokeringLog(PathMetadata metadata, PathInits inits) {
        this(BrokeringLog.class, metadata, inits);
    }

    public QBrokeringLog(Class<? extends BrokeringLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.broker = inits.isInitialized("broker") ? new QUser(forProperty("broker"), inits.get("broker")) : null;
        // Each relation is built from this object's metadata with its own nested init from
        // inits.get.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser broker() {
        if (broker == null) {
            broker = new QUser(forProperty("broker"));
        }
        return broker;
    }

    /**
     * Creates the path with default inits when the constructor did not, and returns the same
     * cached instance afterwards.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
