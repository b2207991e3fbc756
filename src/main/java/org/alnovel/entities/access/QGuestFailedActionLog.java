/*
 * Exposes GuestFailedActionLog as Querydsl paths. It builds a QFailedActionLog over the same type,
 * metadata and inits and reuses that object's date, id and remoteAddress paths, adding only
 * principal. The network relation is built again here rather than taken from that instance,
 * following the same rule of eager construction when the inits cover it and lazy construction
 * otherwise.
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
import org.alnovel.entities.system.QNetwork;

/**
 * QGuestFailedActionLog is a Querydsl query type for GuestFailedActionLog
 */
public class QGuestFailedActionLog extends EntityPathBase<GuestFailedActionLog> {

    private static final long serialVersionUID = 531928938L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGuestFailedActionLog guestFailedActionLog = new QGuestFailedActionLog("guestFailedActionLog");

    public final QFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath principal = createString("principal");

    public final StringPath remoteAddress;

    public QGuestFailedActionLog(String variable) {
        this(GuestFailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGuestFailedActionLog(Path<? extends GuestFailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGuestFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGuestFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(GuestFailedActionLog.class, metadata, inits);
    }

    public QGuestFailedActionLog(Class<? extends GuestFailedActionLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing the metadata makes _super's paths the same properties of this variable. It must
        // be assigned first because the next lines read from it.
        this._super = new QFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        // _super may hold its own network path built from the same inits; this one is a separate
        // but equivalent object, so network() on each returns a different instance.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.remoteAddress = _super.remoteAddress;
    }

    /**
     * Fills network on first call when the constructor left it null, then reuses it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
