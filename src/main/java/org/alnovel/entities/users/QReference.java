/*
 * Turns the Reference entity into query paths. comments, date and the ReferenceLevel enum are
 * declared here, id and version come through QBaseEntity, and there are two QUser associations
 * named from and to. The full constructor pre-builds each user path when the inits mark it,
 * handing it its own nested inits. from() and to() otherwise build and cache them.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * QReference is a Querydsl query type for Reference
 */
public class QReference extends EntityPathBase<Reference> {

    private static final long serialVersionUID = -16295394L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QReference reference = new QReference("reference");

    /**
     * This must stay above id and version, because their initializers read it in declaration
     * order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath comments = createString("comments");

    public final QDate date = new QDate(forProperty("date"));

    /**
     * from and to are separate paths to the same entity type, so a query can put different
     * conditions on each side of a reference.
     */
    protected QUser from;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<ReferenceLevel> level = createEnum("level", ReferenceLevel.class);

    protected QUser to;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QReference(String variable) {
        this(Reference.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QReference(Path<? extends Reference> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QReference(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QReference(PathMetadata metadata, PathInits inits) {
        this(Reference.class, metadata, inits);
    }

    public QReference(Class<? extends Reference> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both sides follow the same pattern, and each QUser decides its own nested associations
        // from inits.get for its property.
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
    }

    /**
     * Creates the path on the first call and returns the cached one afterwards. to() works the
     * same way.
     */
    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
