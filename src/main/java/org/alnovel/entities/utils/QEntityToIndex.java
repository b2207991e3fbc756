/*
 * Querydsl entity path for EntityToIndex, making its entity id, error, index and retry-after
 * properties typed paths for query, update and delete clauses. It extends EntityPathBase rather
 * than BeanPath, so it can serve as a query root in from or selectFrom.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

/**
 * QEntityToIndex is a Querydsl query type for EntityToIndex
 */
public class QEntityToIndex extends EntityPathBase<EntityToIndex> {

    private static final long serialVersionUID = -1468929437L;

    public static final QEntityToIndex entityToIndex = new QEntityToIndex("entityToIndex");

    /**
     * Numeric path, so it supports comparisons and in-lists over Long values.
     */
    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    public final StringPath error = createString("error");

    public final StringPath index = createString("index");

    /**
     * A date path of the ext.java.util.QDate type built over the property path, not one made by a
     * create method of the base class.
     */
    public final QDate retryAfter = new QDate(forProperty("retryAfter"));

    public QEntityToIndex(String variable) {
        super(EntityToIndex.class, PathMetadataFactory.forVariable(variable));
    }

    public QEntityToIndex(Path<? extends EntityToIndex> path) {
        super(path.getType(), path.getMetadata());
    }

    public QEntityToIndex(PathMetadata metadata) {
        super(EntityToIndex.class, metadata);
    }

}
