/*
 * Maps the products table for QueryDSL SQL queries and exposes only the id column, which is used
 * to join products with the users and account fees relation tables.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the products table.
 */
@SuppressWarnings("serial")
public class SProducts extends RelationalPathBase<SProducts> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias products.
     */
    public static final SProducts products = new SProducts("products");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public SProducts(final Path<? extends SProducts> path) {
        this(path.getMetadata());
    }

    public SProducts(final PathMetadata metadata) {
        super(SProducts.class, metadata, "", "products");
    }

    public SProducts(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
