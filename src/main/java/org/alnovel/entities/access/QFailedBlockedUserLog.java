/*
 * Describes the properties of FailedBlockedUserLog as QueryDSL paths. date, id, principal and
 * remoteAddress are taken from a QGuestFailedActionLog built over the same type, metadata and
 * inits. Conditions on them therefore refer to the same variable as this path. network is declared
 * here and created lazily by its accessor.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;

public class QFailedBlockedUserLog extends EntityPathBase<FailedBlockedUserLog> {

    private static final long serialVersionUID = -2044860216;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedBlockedUserLog failedBlockedUserLog = new QFailedBlockedUserLog("failedBlockedUserLog");

    /**
     * Shares this path's type, metadata and inits, so its paths render under this object's
     * variable.
     */
    public final QGuestFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath principal;

    public final StringPath remoteAddress;

    public QFailedBlockedUserLog(String variable) {
        this(FailedBlockedUserLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedBlockedUserLog(Path<? extends FailedBlockedUserLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedBlockedUserLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedBlockedUserLog(PathMetadata metadata, PathInits inits) {
        this(FailedBlockedUserLog.class, metadata, inits);
    }

    /**
     * The copies from _super must come after it is created. Before that the reference is null and
     * every assignment would fail.
     */
    public QFailedBlockedUserLog(Class<? extends FailedBlockedUserLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QGuestFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.principal = _super.principal;
        this.remoteAddress = _super.remoteAddress;
    }

    /**
     * network is never set in the constructor. The first call creates it without any inits, and
     * later calls return that same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
