/*
 * Describes the queryable properties of a custom operation field: a reference to its operation and
 * two collections, one of possible values and one of value categories. Unlike the action types, it
 * has no _super base path, so no id or version paths are exposed here. The operation reference is
 * built in the five-argument constructor when the inits name it, otherwise by operation() on the
 * first call. Both collection element types point back at this field type, so their references are
 * limited by inits depth and lazy accessors.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

/**
 * QCustomOperationField is a Querydsl query type for CustomOperationField
 */
public class QCustomOperationField extends EntityPathBase<CustomOperationField> {

    private static final long serialVersionUID = 192269991L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationField customOperationField = new QCustomOperationField("customOperationField");

    protected QCustomOperation operation;

    /**
     * A set path, so its elements are unordered; joins over it yield
     * QCustomOperationFieldPossibleValueCategory paths.
     */
    public final SetPath<CustomOperationFieldPossibleValueCategory, QCustomOperationFieldPossibleValueCategory> possibleValueCategories = this.<CustomOperationFieldPossibleValueCategory, QCustomOperationFieldPossibleValueCategory>createSet("possibleValueCategories", CustomOperationFieldPossibleValueCategory.class, QCustomOperationFieldPossibleValueCategory.class, PathInits.DIRECT2);

    /**
     * A list rather than a set, so besides joins it offers get(index) to address one position,
     * which the categories set above does not.
     */
    public final ListPath<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue> possibleValues = this.<CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue>createList("possibleValues", CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.class, PathInits.DIRECT2);

    public QCustomOperationField(String variable) {
        this(CustomOperationField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationField(Path<? extends CustomOperationField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationField(PathMetadata metadata, PathInits inits) {
        this(CustomOperationField.class, metadata, inits);
    }

    public QCustomOperationField(Class<? extends CustomOperationField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null here unless the inits name operation; operation() fills it in later.
        this.operation = inits.isInitialized("operation") ? new QCustomOperation(forProperty("operation"), inits.get("operation")) : null;
    }

    /**
     * Creates the operation path on the first call when it was not built eagerly, and returns that
     * same object afterwards.
     */
    public QCustomOperation operation() {
        if (operation == null) {
            operation = new QCustomOperation(forProperty("operation"));
        }
        return operation;
    }

}
