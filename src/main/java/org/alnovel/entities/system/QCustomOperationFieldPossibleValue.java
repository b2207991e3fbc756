/*
 * Describes a possible value of a custom operation field for queries, and exposes only two
 * references: its category and its field. Both are built by the five-argument constructor when the
 * inits name them. Otherwise they are created on the first call of category() or field() and then
 * kept. The two referenced types lead back here: a category refers to a field, and a field holds a
 * list of these values.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCustomOperationFieldPossibleValue is a Querydsl query type for CustomOperationFieldPossibleValue
 */
public class QCustomOperationFieldPossibleValue extends EntityPathBase<CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = 432122006L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationFieldPossibleValue customOperationFieldPossibleValue = new QCustomOperationFieldPossibleValue("customOperationFieldPossibleValue");

    /**
     * The category type has its own field reference, so category().field() and field() are two
     * different paths with different metadata, and a query does not treat them as equal.
     */
    protected QCustomOperationFieldPossibleValueCategory category;

    protected QCustomOperationField field;

    public QCustomOperationFieldPossibleValue(String variable) {
        this(CustomOperationFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationFieldPossibleValue(Path<? extends CustomOperationFieldPossibleValue> path) {
        // Reuses the type and metadata of an existing path, making this object another view of the
        // same query variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(CustomOperationFieldPossibleValue.class, metadata, inits);
    }

    public QCustomOperationFieldPossibleValue(Class<? extends CustomOperationFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Category and field are checked separately; a reference the inits do not name stays null
        // until its accessor runs.
        this.category = inits.isInitialized("category") ? new QCustomOperationFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QCustomOperationField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Builds the category path on the first call if needed, then returns the cached instance.
     */
    public QCustomOperationFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QCustomOperationFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Same lazy pattern for the field reference.
     */
    public QCustomOperationField field() {
        if (field == null) {
            field = new QCustomOperationField(forProperty("field"));
        }
        return field;
    }

}
