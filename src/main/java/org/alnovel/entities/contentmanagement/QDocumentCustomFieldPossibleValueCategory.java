/*
 * Querydsl query type for DocumentCustomFieldPossibleValueCategory, used to build type-safe query
 * paths for that entity. The three-argument constructor, which every other constructor reaches,
 * builds a QCustomFieldPossibleValueCategory over the same type, metadata and inits and reuses its
 * id, internalName, name and version paths. Its one association, field, leads back to
 * QDocumentCustomField. That association is built in the constructor when the inits include it,
 * and otherwise on the first call to field(). For the static instance, name renders as
 * documentCustomFieldPossibleValueCategory.name.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QDocumentCustomFieldPossibleValueCategory is a Querydsl query type for DocumentCustomFieldPossibleValueCategory
 */
public class QDocumentCustomFieldPossibleValueCategory extends EntityPathBase<DocumentCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 1892576040L;

    /**
     * DIRECT2 is the default for root instances, asking for association paths two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentCustomFieldPossibleValueCategory documentCustomFieldPossibleValueCategory = new QDocumentCustomFieldPossibleValueCategory("documentCustomFieldPossibleValueCategory");

    /**
     * Parent query type built on this path's metadata, supplying every non-association path here.
     */
    public final QCustomFieldPossibleValueCategory _super;

    protected QDocumentCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentCustomFieldPossibleValueCategory(String variable) {
        this(DocumentCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCustomFieldPossibleValueCategory(Path<? extends DocumentCustomFieldPossibleValueCategory> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QDocumentCustomFieldPossibleValueCategory(Class<? extends DocumentCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        // Built now only when the inits include field, passing the child inits so the loop back
        // through QDocumentCustomField stops at the configured depth.
        this.field = inits.isInitialized("field") ? new QDocumentCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Creates and caches the field path if the constructor left it null.
     */
    public QDocumentCustomField field() {
        if (field == null) {
            field = new QDocumentCustomField(forProperty("field"));
        }
        return field;
    }

}
