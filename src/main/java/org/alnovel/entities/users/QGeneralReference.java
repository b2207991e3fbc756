/*
 * Querydsl path model for GeneralReference, layered on its parent query type QReference. The
 * constructor creates a QReference over the same metadata as _super and copies comments, date, id,
 * level and version from it as shared objects. The from and to associations, both typed QUser, are
 * rebuilt here. Each is created during construction only when the inits select it; otherwise
 * from() or to() creates it on the first call and caches the result.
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

import org.alnovel.model.users.references.ReferenceLevel;

/**
 * QGeneralReference is a Querydsl query type for GeneralReference
 */
public class QGeneralReference extends EntityPathBase<GeneralReference> {

    private static final long serialVersionUID = 710012167L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGeneralReference generalReference = new QGeneralReference("generalReference");

    public final QReference _super;

    // inherited
    public final StringPath comments;

    // inherited
    public final QDate date;

    // inherited
    protected QUser from;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<ReferenceLevel> level;

    // inherited
    protected QUser to;

    // inherited
    public final ext.java.lang.QInteger version;

    public QGeneralReference(String variable) {
        this(GeneralReference.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneralReference(Path<? extends GeneralReference> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneralReference(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneralReference(PathMetadata metadata, PathInits inits) {
        this(GeneralReference.class, metadata, inits);
    }

    public QGeneralReference(Class<? extends GeneralReference> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be set before the copies that read it. Each copied field is then the
        // identical path object held by _super.
        this._super = new QReference(type, metadata, inits);
        this.comments = _super.comments;
        this.date = _super.date;
        this.id = _super.id;
        this.level = _super.level;
        this.version = _super.version;
        // from and to share the QUser type but use separate property names. A single query can
        // therefore constrain both ends, e.g. generalReference.from().id.eq(a) and
        // generalReference.to().id.eq(b).
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
    }

    /**
     * Builds the QUser for from only when a caller asks for it, unless the inits already built it,
     * and then reuses the cached object.
     */
    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    /**
     * Same lazy-then-cached pattern for the to side, kept apart from from.
     */
    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
