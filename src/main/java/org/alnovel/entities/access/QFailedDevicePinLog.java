/*
 * Describes the properties of FailedDevicePinLog as QueryDSL paths. date, id and remoteAddress
 * come from a QFailedActionLog built over the same type, metadata and inits. The pin path may be
 * built in the constructor when the inits ask for it. network is only made lazily. Once built,
 * each association path is kept and reused.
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

public class QFailedDevicePinLog extends EntityPathBase<FailedDevicePinLog> {

    private static final long serialVersionUID = -1721512192;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedDevicePinLog failedDevicePinLog = new QFailedDevicePinLog("failedDevicePinLog");

    /**
     * Created in the constructor with this path's own arguments, so its paths use the same
     * variable.
     */
    public final QFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    protected QNetwork network;

    protected QPin pin;

    public final StringPath remoteAddress;

    public QFailedDevicePinLog(String variable) {
        this(FailedDevicePinLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedDevicePinLog(Path<? extends FailedDevicePinLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedDevicePinLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedDevicePinLog(PathMetadata metadata, PathInits inits) {
        this(FailedDevicePinLog.class, metadata, inits);
    }

    /**
     * The copies from _super must come after its creation. pin is checked against the inits here,
     * while network is left for its accessor.
     */
    public QFailedDevicePinLog(Class<? extends FailedDevicePinLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        // If the inits list pin, the path is built now with the nested inits for pin; otherwise
        // the field stays null until pin() is called.
        this.pin = inits.isInitialized("pin") ? new QPin(forProperty("pin"), inits.get("pin")) : null;
        this.remoteAddress = _super.remoteAddress;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the pin path from the property name when nothing was built in the constructor, then
     * reuses it.
     */
    public QPin pin() {
        if (pin == null) {
            pin = new QPin(forProperty("pin"));
        }
        return pin;
    }

}
