/*
 * Describes a category of possible values for queries, whose only exposed property is the field it
 * belongs to. The constructor builds that reference when the inits name field, and field() builds
 * and caches it otherwise. QCustomOperationField holds a set of these categories, so following
 * field() and then possibleValueCategories leads back to this type.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCustomOperationFieldPossibleValueCategory is a Querydsl query type for CustomOperationFieldPossibleValueCategory
 */
public class QCustomOperationFieldPossibleValueCategory extends EntityPathBase<CustomOperationFieldPossibleValueCategory> {

    private static final long serialVersionUID = 64499069L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias, built with INITS, so its field path exists as soon as the class loads.
     */
    public static final QCustomOperationFieldPossibleValueCategory customOperationFieldPossibleValueCategory = new QCustomOperationFieldPossibleValueCategory("customOperationFieldPossibleValueCategory");

    protected QCustomOperationField field;

    public QCustomOperationFieldPossibleValueCategory(String variable) {
        this(CustomOperationFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationFieldPossibleValueCategory(Path<? extends CustomOperationFieldPossibleValueCategory> path) {
        // Inits come from PathInits.getFor, which weighs this metadata against INITS instead of
        // taking INITS as given.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(CustomOperationFieldPossibleValueCategory.class, metadata, inits);
    }

    public QCustomOperationFieldPossibleValueCategory(Class<? extends CustomOperationFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // For the root alias, DIRECT2 marks field as initialized, so field is built here with one
        // level left. That field in turn builds its operation path, and anything past that is
        // created by accessors on demand.
        this.field = inits.isInitialized("field") ? new QCustomOperationField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Returns the eagerly built path when there is one; otherwise it creates and keeps a default
     * one.
     */
    public QCustomOperationField field() {
        if (field == null) {
            field = new QCustomOperationField(forProperty("field"));
        }
        return field;
    }

}
