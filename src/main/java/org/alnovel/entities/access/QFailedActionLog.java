/*
 * Exposes FailedActionLog as Querydsl paths: date, remoteAddress, a network relation, and id taken
 * from a QSimpleEntity over the same path. QGuestFailedActionLog builds an instance of this type
 * with identical metadata to share these paths.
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
import org.alnovel.entities.QSimpleEntity;

/**
 * QFailedActionLog is a Querydsl query type for FailedActionLog
 */
public class QFailedActionLog extends EntityPathBase<FailedActionLog> {

    private static final long serialVersionUID = 21186198L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedActionLog failedActionLog = new QFailedActionLog("failedActionLog");

    /**
     * This must come before id; only id is taken from it here.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * It is null until either the constructor or network() builds it; callers outside the package
     * go through network().
     */
    protected org.alnovel.entities.system.QNetwork network;

    public final StringPath remoteAddress = createString("remoteAddress");

    public QFailedActionLog(String variable) {
        this(FailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedActionLog(Path<? extends FailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(FailedActionLog.class, metadata, inits);
    }

    public QFailedActionLog(Class<? extends FailedActionLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits come from the parent's entry for network, so the depth shrinks by one
        // level at each step down.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the path with the default nested inits on first use and returns the cached one after
     * that.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
