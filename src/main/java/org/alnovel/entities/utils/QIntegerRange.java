/*
 * Querydsl query type for the embedded IntegerRange value, exposing min and max as integer paths
 * named after the properties. Its paths resolve under the variable or parent path passed to the
 * constructor.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.lang.QInteger;

/**
 * QIntegerRange is a Querydsl query type for IntegerRange
 */
public class QIntegerRange extends BeanPath<IntegerRange> {

    private static final long serialVersionUID = -1025876041L;

    /**
     * Shared instance rooted at a variable named integerRange.
     */
    public static final QIntegerRange integerRange = new QIntegerRange("integerRange");

    /**
     * Both bounds are built the same way, as QInteger paths over their property paths.
     */
    public final QInteger min = new QInteger(forProperty("min"));

    public final QInteger max = new QInteger(forProperty("max"));

    public QIntegerRange(String variable) {
        super(IntegerRange.class, PathMetadataFactory.forVariable(variable));
    }

    public QIntegerRange(Path<? extends IntegerRange> path) {
        super(path.getType(), path.getMetadata());
    }

    public QIntegerRange(PathMetadata metadata) {
        super(IntegerRange.class, metadata);
    }

}
