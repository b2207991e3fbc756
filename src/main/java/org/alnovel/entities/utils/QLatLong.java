/*
 * Querydsl query type for the embedded LatLong value, exposing latitude and longitude as decimal
 * paths named after the properties. Its paths resolve under the variable or parent path passed to
 * the constructor.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.math.QBigDecimal;

/**
 * QLatLong is a Querydsl query type for LatLong
 */
public class QLatLong extends BeanPath<LatLong> {

    private static final long serialVersionUID = -1312408035L;

    /**
     * Shared instance rooted at a variable named latLong.
     */
    public static final QLatLong latLong = new QLatLong("latLong");

    /**
     * Decimal paths, so comparisons such as between work on either coordinate.
     */
    public final QBigDecimal latitude = new QBigDecimal(forProperty("latitude"));

    public final QBigDecimal longitude = new QBigDecimal(forProperty("longitude"));

    public QLatLong(String variable) {
        super(LatLong.class, PathMetadataFactory.forVariable(variable));
    }

    public QLatLong(Path<? extends LatLong> path) {
        super(path.getType(), path.getMetadata());
    }

    public QLatLong(PathMetadata metadata) {
        super(LatLong.class, metadata);
    }

}
