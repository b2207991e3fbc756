/*
 * Querydsl path model for UserCustomFieldPossibleValue. It wraps a QCustomFieldPossibleValue over
 * the same metadata and declares its own id, internalName and value paths. The category and field
 * references are built in the constructor when the PathInits name them, and otherwise lazily by
 * their accessors. userCustomFieldPossibleValue is the default root variable.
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
 * QUserCustomFieldPossibleValue is a Querydsl query type for UserCustomFieldPossibleValue
 */
public class QUserCustomFieldPossibleValue extends EntityPathBase<UserCustomFieldPossibleValue> {

    private static final long serialVersionUID = -375942104L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomFieldPossibleValue userCustomFieldPossibleValue = new QUserCustomFieldPossibleValue("userCustomFieldPossibleValue");

    /**
     * Parent-type path kept for parent-level expressions. The scalar fields below are created
     * separately on this path.
     */
    public final QCustomFieldPossibleValue _super;

    /**
     * Category grouping this value. Non-final so category() can create it on demand.
     */
    protected QUserCustomFieldPossibleValueCategory category;

    /**
     * Custom field this value belongs to. QUserCustomField in turn lists its possible values, so
     * the two types reference each other.
     */
    protected QUserCustomField field;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath value = createString("value");

    public QUserCustomFieldPossibleValue(String variable) {
        this(UserCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldPossibleValue(Path<? extends UserCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldPossibleValue.class, metadata, inits);
    }

    /**
     * Delegation target of every other constructor. It builds _super and then creates category and
     * field only when the inits name them.
     */
    public QUserCustomFieldPossibleValue(Class<? extends UserCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        this.category = inits.isInitialized("category") ? new QUserCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        // The nested field receives reduced inits from inits.get, so its own network reference is
        // built only while depth remains.
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Builds the category path on first call when the constructor skipped it, and caches it in the
     * field.
     */
    public QUserCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QUserCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

}
