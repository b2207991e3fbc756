/*
 * Exposes query paths for SystemAlert: its own type and network properties plus the Alert
 * properties. Those come through a QAlert built on the same metadata rather than through
 * inheritance. The final constructor creates that QAlert first and copies each shared path into a
 * field of the same name, so systemAlert.date and systemAlert._super.date are one and the same
 * path. The network association is built in the constructor when the inits cover it, or on the
 * first network() call otherwise.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.messaging.alerts.SystemAlertType;

/**
 * QSystemAlert is a Querydsl query type for SystemAlert
 */
public class QSystemAlert extends EntityPathBase<SystemAlert> {

    private static final long serialVersionUID = 130038433L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemAlert systemAlert = new QSystemAlert("systemAlert");

    /**
     * Built with this path's type, metadata and inits, so its properties resolve against the same
     * alias inside a query.
     */
    public final QAlert _super;

    //inherited
    public final StringPath arg0;

    //inherited
    public final StringPath arg1;

    //inherited
    public final StringPath arg2;

    //inherited
    public final StringPath arg3;

    //inherited
    public final StringPath arg4;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    //inherited
    public final BooleanPath removed;

    /**
     * Enum path over SystemAlertType; the entity stores the constant name, so values compared here
     * must be SystemAlertType constants.
     */
    public final EnumPath<SystemAlertType> type = createEnum("type", SystemAlertType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QSystemAlert(String variable) {
        this(SystemAlert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemAlert(Path<? extends SystemAlert> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemAlert(PathMetadata metadata, PathInits inits) {
        this(SystemAlert.class, metadata, inits);
    }

    public QSystemAlert(Class<? extends SystemAlert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned first, because every copy below reads one of its fields.
        this._super = new QAlert(type, metadata, inits);
        this.arg0 = _super.arg0;
        this.arg1 = _super.arg1;
        this.arg2 = _super.arg2;
        this.arg3 = _super.arg3;
        this.arg4 = _super.arg4;
        this.date = _super.date;
        this.id = _super.id;
        // Null here when the inits leave network out, and later filled by network(); with the
        // default DIRECT2 inits it is built now.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.removed = _super.removed;
        this.version = _super.version;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
