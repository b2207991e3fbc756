/*
 * Describes a log record about an entity for queries. It covers who made the change, the channel,
 * date, event and type, the remote address, the network, and an ordered list of property-level
 * changes. The id comes from the simple-entity base in _super; there is no version path, unlike
 * the named and base entity types. The logged entity and its owner are held as plain Long ids, so
 * matching them to other entities needs explicit conditions instead of joins through references.
 * The by and network references are built by the constructor when the inits name them, otherwise
 * by their accessors on first call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * QEntityLog is a Querydsl query type for EntityLog
 */
public class QEntityLog extends EntityPathBase<EntityLog> {

    private static final long serialVersionUID = 1628563928L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QEntityLog entityLog = new QEntityLog("entityLog");

    /**
     * This base supplies only the id path used below.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    protected QBasicUser by;

    public final StringPath channel = createString("channel");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    /**
     * A number path, not a reference: relating a log to its entity means comparing this with that
     * entity's id path in a condition.
     */
    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    public final EnumPath<EntityLogEvent> event = createEnum("event", EntityLogEvent.class);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath name = createString("name");

    protected QNetwork network;

    /**
     * Also a plain Long path, with the same need for explicit comparison.
     */
    public final NumberPath<Long> ownerEntityId = createNumber("ownerEntityId", Long.class);

    /**
     * List path of property changes. Each element's entityLog reference points back here, so
     * expansion is bounded by the inits depth.
     */
    public final ListPath<EntityPropertyLog, QEntityPropertyLog> propertyLogs = this.<EntityPropertyLog, QEntityPropertyLog>createList("propertyLogs", EntityPropertyLog.class, QEntityPropertyLog.class, PathInits.DIRECT2);

    public final StringPath remoteAddress = createString("remoteAddress");

    public final EnumPath<EntityLogType> type = createEnum("type", EntityLogType.class);

    public QEntityLog(String variable) {
        this(EntityLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEntityLog(Path<? extends EntityLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QEntityLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QEntityLog(PathMetadata metadata, PathInits inits) {
        this(EntityLog.class, metadata, inits);
    }

    public QEntityLog(Class<? extends EntityLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The user and network references are each built only when the inits name them.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the user path on the first call if the constructor left it null, then keeps
     * returning it.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }


    /**
     * Same lazy pattern for the network reference.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
