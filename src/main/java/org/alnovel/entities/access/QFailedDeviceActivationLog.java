/*
 * Describes the properties of FailedDeviceActivationLog as QueryDSL paths. date, id and
 * remoteAddress come from a QUserFailedActionLog built over the same type, metadata and inits, so
 * they stay tied to this variable. network and user are declared here and are never set by the
 * constructor. Their accessors build each one on the first call from its property name, so
 * filtering by user, for example, renders as the log variable followed by .user.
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
import org.alnovel.entities.users.QBasicUser;

public class QFailedDeviceActivationLog extends EntityPathBase<FailedDeviceActivationLog> {

    private static final long serialVersionUID = 113449885;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedDeviceActivationLog failedDeviceActivationLog = new QFailedDeviceActivationLog("failedDeviceActivationLog");

    /**
     * Built in the constructor from the same arguments as this path, so it is not a separate query
     * variable.
     */
    public final QUserFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QFailedDeviceActivationLog(String variable) {
        this(FailedDeviceActivationLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedDeviceActivationLog(Path<? extends FailedDeviceActivationLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedDeviceActivationLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedDeviceActivationLog(PathMetadata metadata, PathInits inits) {
        this(FailedDeviceActivationLog.class, metadata, inits);
    }

    /**
     * _super has to exist before date, id and remoteAddress are copied. network and user are
     * deliberately left null here.
     */
    public QFailedDeviceActivationLog(Class<? extends FailedDeviceActivationLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QUserFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
    }

    /**
     * Builds the network path once from this path's metadata and keeps it for later calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Creates the user path lazily. It does not consult the inits held by this object.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
