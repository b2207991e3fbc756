/*
 * Query path for one possible value of a contact custom field, with id, internalName and value,
 * and references to its category and its field. The constructor chain ends in one that also builds
 * a QCustomFieldPossibleValue view over the same path. That constructor creates the category and
 * field paths eagerly when the init settings name them. The category and field types both point
 * back to a field, so the init depth is what ends eager building along that chain.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QContactCustomFieldPossibleValue is a Querydsl query type for ContactCustomFieldPossibleValue
 */
public class QContactCustomFieldPossibleValue extends EntityPathBase<ContactCustomFieldPossibleValue> {

    private static final long serialVersionUID = -425475155L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. Creating it when the class loads runs the eager building of category and
     * field once.
     */
    public static final QContactCustomFieldPossibleValue contactCustomFieldPossibleValue = new QContactCustomFieldPossibleValue("contactCustomFieldPossibleValue");

    /**
     * View of this same path as the shared possible value type, for code written against that
     * type.
     */
    public final QCustomFieldPossibleValue _super;

    protected QContactCustomFieldPossibleValueCategory category;

    protected QContactCustomField field;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath value = createString("value");

    public QContactCustomFieldPossibleValue(String variable) {
        this(ContactCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactCustomFieldPossibleValue(Path<? extends ContactCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldPossibleValue.class, metadata, inits);
    }

    public QContactCustomFieldPossibleValue(Class<? extends ContactCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        // inits.get("category") passes on one level less than this path received. From a DIRECT2
        // root, the category's own field path is still built, but not what lies below it.
        this.category = inits.isInitialized("category") ? new QContactCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QContactCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Returns the eager path when present; otherwise it builds one without explicit inits and
     * caches it. Because that metadata is not a root, the new path's references wait for their own
     * accessors.
     */
    public QContactCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QContactCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Same lazy pattern as category(); repeated calls return the same QContactCustomField
     * instance.
     */
    public QContactCustomField field() {
        if (field == null) {
            field = new QContactCustomField(forProperty("field"));
        }
        return field;
    }

}
