/*
 * Gives query paths for RecordCustomFieldPossibleValue: id, internalName and value as plain paths,
 * plus links to its category and its owning QRecordCustomField. The full constructor sets _super
 * to a QCustomFieldPossibleValue over the same metadata. It then pre-builds category and field
 * only when the inits mark them. Because every accessor builds its child on first use, a chain
 * such as field().recordType() works from any instance without extra setup.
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
 * QRecordCustomFieldPossibleValue is a Querydsl query type for RecordCustomFieldPossibleValue
 */
public class QRecordCustomFieldPossibleValue extends EntityPathBase<RecordCustomFieldPossibleValue> {

    private static final long serialVersionUID = -413704629L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomFieldPossibleValue recordCustomFieldPossibleValue = new QRecordCustomFieldPossibleValue("recordCustomFieldPossibleValue");

    /**
     * This is a parallel view typed as the parent query class. The scalar paths below are declared
     * here directly rather than taken from it.
     */
    public final QCustomFieldPossibleValue _super;

    protected QRecordCustomFieldPossibleValueCategory category;

    /**
     * field and category point back up toward the custom field. They are built eagerly only as
     * deep as the inits allow, and anything deeper waits for its accessor.
     */
    protected QRecordCustomField field;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath value = createString("value");

    public QRecordCustomFieldPossibleValue(String variable) {
        this(RecordCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldPossibleValue(Path<? extends RecordCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldPossibleValue.class, metadata, inits);
    }

    public QRecordCustomFieldPossibleValue(Class<? extends RecordCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        this.category = inits.isInitialized("category") ? new QRecordCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Creates the category path from its property metadata on the first call and caches it.
     * field() does the same for the owning custom field.
     */
    public QRecordCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QRecordCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    public QRecordCustomField field() {
        if (field == null) {
            field = new QRecordCustomField(forProperty("field"));
        }
        return field;
    }

}
