/*
 * Query path for one possible value of a contact info field, with id, internalName and value, and
 * references to its category and its field. The last constructor also builds a
 * QCustomFieldPossibleValue view over the same path. It then creates the category and field paths
 * eagerly if the init settings name them. The category type refers back to a field as well, and
 * the init depth limits how far eager building follows that chain.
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
 * QContactInfoFieldPossibleValue is a Querydsl query type for ContactInfoFieldPossibleValue
 */
public class QContactInfoFieldPossibleValue extends EntityPathBase<ContactInfoFieldPossibleValue> {

    private static final long serialVersionUID = -1276925360L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built once at class load.
     */
    public static final QContactInfoFieldPossibleValue contactInfoFieldPossibleValue = new QContactInfoFieldPossibleValue("contactInfoFieldPossibleValue");

    /**
     * Shares this path's arguments so conditions written against the shared possible value type
     * address the same variable.
     */
    public final QCustomFieldPossibleValue _super;

    protected QContactInfoFieldPossibleValueCategory category;

    protected QContactInfoField field;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath value = createString("value");

    public QContactInfoFieldPossibleValue(String variable) {
        this(ContactInfoFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldPossibleValue(Path<? extends ContactInfoFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldPossibleValue.class, metadata, inits);
    }

    public QContactInfoFieldPossibleValue(Class<? extends ContactInfoFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        // Receives one level less than this path did. From a DIRECT2 root, the category's own
        // field path is still built eagerly.
        this.category = inits.isInitialized("category") ? new QContactInfoFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        // The field path built here gets one level of depth, so its network path is built too.
        this.field = inits.isInitialized("field") ? new QContactInfoField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Falls back to building and caching the category path. Because the path is nested, its field
     * is left for its own accessor.
     */
    public QContactInfoFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QContactInfoFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Same lazy pattern; returns one cached QContactInfoField per instance.
     */
    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

}
