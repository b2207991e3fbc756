/*
 * Describes one property change within an entity log for queries. It covers the property name,
 * display name, old and new values as text, position, an optional custom field id and the owning
 * log. The id comes from the simple-entity base in _super. The entityLog reference is built by the
 * constructor when the inits name it, or by entityLog() on the first call. QEntityLog holds a list
 * of these, so the two types refer to each other and are expanded only as deep as the inits allow.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QEntityPropertyLog is a Querydsl query type for EntityPropertyLog
 */
public class QEntityPropertyLog extends EntityPathBase<EntityPropertyLog> {

    private static final long serialVersionUID = 1866349576L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QEntityPropertyLog entityPropertyLog = new QEntityPropertyLog("entityPropertyLog");

    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    /**
     * Held as a plain Long id, not as a reference to a field entity.
     */
    public final NumberPath<Long> customFieldId = createNumber("customFieldId", Long.class);

    protected QEntityLog entityLog;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath name = createString("name");

    /**
     * Old and new values are string paths, so comparisons on them are textual; for example, "10"
     * orders before "9".
     */
    public final StringPath newValue = createString("newValue");

    public final StringPath oldValue = createString("oldValue");

    /**
     * Position path, usable in orderBy to list changes in sequence.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final StringPath propertyName = createString("propertyName");

    public QEntityPropertyLog(String variable) {
        this(EntityPropertyLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEntityPropertyLog(Path<? extends EntityPropertyLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QEntityPropertyLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QEntityPropertyLog(PathMetadata metadata, PathInits inits) {
        this(EntityPropertyLog.class, metadata, inits);
    }

    public QEntityPropertyLog(Class<? extends EntityPropertyLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built now only if the inits name entityLog; otherwise entityLog() creates it.
        this.entityLog = inits.isInitialized("entityLog") ? new QEntityLog(forProperty("entityLog"), inits.get("entityLog")) : null;
    }

    /**
     * Returns the cached log path, creating a default one on the first call.
     */
    public QEntityLog entityLog() {
        if (entityLog == null) {
            entityLog = new QEntityLog(forProperty("entityLog"));
        }
        return entityLog;
    }

}
