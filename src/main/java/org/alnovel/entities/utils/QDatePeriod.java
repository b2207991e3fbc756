/*
 * Querydsl query type for the embedded DatePeriod value, exposing begin and end as date paths
 * named after the properties. Each constructor hands only the type and metadata to BeanPath, so
 * the paths resolve under whatever variable or parent path is given.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.util.QDate;

/**
 * QDatePeriod is a Querydsl query type for DatePeriod
 */
public class QDatePeriod extends BeanPath<DatePeriod> {

    private static final long serialVersionUID = -1949214617L;

    /**
     * Shared instance rooted at a variable named datePeriod.
     */
    public static final QDatePeriod datePeriod = new QDatePeriod("datePeriod");

    /**
     * Built over the property path, so it refers to begin within whichever parent this instance is
     * rooted at.
     */
    public final QDate begin = new QDate(forProperty("begin"));

    public final QDate end = new QDate(forProperty("end"));

    public QDatePeriod(String variable) {
        super(DatePeriod.class, PathMetadataFactory.forVariable(variable));
    }

    public QDatePeriod(Path<? extends DatePeriod> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDatePeriod(PathMetadata metadata) {
        super(DatePeriod.class, metadata);
    }

}
