/*
 * Querydsl query type for DocumentCustomFieldPossibleValue, used to build type-safe query paths
 * for that entity. The three-argument constructor, which every other constructor reaches, builds a
 * QCustomFieldPossibleValue over the same type, metadata and inits and copies defaultValue, id,
 * internalName, order, value and version from it. The category and field associations point back
 * into the document custom field types; each is built in the constructor only when the inits ask
 * for it, otherwise by its accessor. For the static instance, field().name renders as
 * documentCustomFieldPossibleValue.field.name.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QDocumentCustomFieldPossibleValue is a Querydsl query type for DocumentCustomFieldPossibleValue
 */
public class QDocumentCustomFieldPossibleValue extends EntityPathBase<DocumentCustomFieldPossibleValue> {

    private static final long serialVersionUID = -1326009440L;

    /**
     * DIRECT2 limits eager association paths to two levels below a root, which bounds the loop
     * through field back to the list of possible values.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentCustomFieldPossibleValue documentCustomFieldPossibleValue = new QDocumentCustomFieldPossibleValue("documentCustomFieldPossibleValue");

    /**
     * Parent query type built on the same metadata; the inherited fields below are its path
     * objects.
     */
    public final QCustomFieldPossibleValue _super;

    protected QDocumentCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue;

    protected QDocumentCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath value;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentCustomFieldPossibleValue(String variable) {
        this(DocumentCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCustomFieldPossibleValue(Path<? extends DocumentCustomFieldPossibleValue> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomFieldPossibleValue.class, metadata, inits);
    }

    public QDocumentCustomFieldPossibleValue(Class<? extends DocumentCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        // For the static root instance under DIRECT2, category is built now and given the child
        // inits; deeper paths may leave it null.
        this.category = inits.isInitialized("category") ? new QDocumentCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.defaultValue = _super.defaultValue;
        // field follows the same rule; the nested QDocumentCustomField receives only the inits
        // left at this depth, so its own associations are built no deeper.
        this.field = inits.isInitialized("field") ? new QDocumentCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.order = _super.order;
        this.value = _super.value;
        this.version = _super.version;
    }

    /**
     * Creates and caches the category path when the constructor left it null.
     */
    public QDocumentCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QDocumentCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Creates and caches the field path when the constructor left it null.
     */
    public QDocumentCustomField field() {
        if (field == null) {
            field = new QDocumentCustomField(forProperty("field"));
        }
        return field;
    }

}
