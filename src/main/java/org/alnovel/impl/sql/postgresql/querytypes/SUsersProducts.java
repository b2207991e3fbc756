/*
 * Maps the users_products relation table for QueryDSL SQL queries, with each row pairing a user id
 * with a product id and no id column of its own.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the users_products table, relating users to their individual products.
 */
@SuppressWarnings("serial")
public class SUsersProducts extends RelationalPathBase<SUsersProducts> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias usersProducts.
     */
    public static final SUsersProducts usersProducts = new SUsersProducts("usersProducts");

    /**
     * Joins on users.id, while productId joins on products.id.
     */
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final NumberPath<Long> productId = createNumber("product_id", Long.class);

    public SUsersProducts(final Path<? extends SUsersProducts> path) {
        this(path.getMetadata());
    }

    public SUsersProducts(final PathMetadata metadata) {
        super(SUsersProducts.class, metadata, "", "users_products");
    }

    public SUsersProducts(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
