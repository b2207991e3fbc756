/*
 * Describes the properties of FailedDeviceConfirmationLog as QueryDSL paths. date, id and
 * remoteAddress come from a QUserFailedActionLog made from the same type, metadata and inits, so
 * conditions on them name this path's variable. network and user are not built by the constructor.
 * Each accessor builds its path from the property name on the first call and then returns that
 * same path.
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

public class QFailedDeviceConfirmationLog extends EntityPathBase<FailedDeviceConfirmationLog> {

    private static final long serialVersionUID = 1553870942;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedDeviceConfirmationLog failedDeviceConfirmationLog = new QFailedDeviceConfirmationLog("failedDeviceConfirmationLog");

    /**
     * Shares this path's type, metadata and inits. Fields copied from it therefore render under
     * the same variable.
     */
    public final QUserFailedActionLog _super;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QFailedDeviceConfirmationLog(String variable) {
        this(FailedDeviceConfirmationLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedDeviceConfirmationLog(Path<? extends FailedDeviceConfirmationLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedDeviceConfirmationLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedDeviceConfirmationLog(PathMetadata metadata, PathInits inits) {
        this(FailedDeviceConfirmationLog.class, metadata, inits);
    }

    /**
     * Assigns the inherited final fields only after _super exists. Moving the copies above its
     * creation would read a null reference.
     */
    public QFailedDeviceConfirmationLog(Class<? extends FailedDeviceConfirmationLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QUserFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
    }

    /**
     * The first call builds the path from this object's metadata, and later calls return the
     * stored path.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * user is built without inits, so its own associations are not prepared in advance.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
