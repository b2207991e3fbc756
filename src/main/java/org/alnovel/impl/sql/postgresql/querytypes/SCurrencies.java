/*
 * Describes the currencies table to QueryDSL SQL queries and exposes only its id column. It has no
 * shared static instance, so each query builds its own from an alias variable.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the currencies table.
 */
@SuppressWarnings("serial")
public class SCurrencies extends RelationalPathBase<SCurrencies> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public SCurrencies(final Path<? extends SCurrencies> path) {
        this(path.getMetadata());
    }

    public SCurrencies(final PathMetadata metadata) {
        super(SCurrencies.class, metadata, "", "currencies");
    }

    /**
     * The variable becomes the alias by which generated SQL refers to the table.
     */
    public SCurrencies(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
