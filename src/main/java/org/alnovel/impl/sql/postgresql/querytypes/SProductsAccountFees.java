/*
 * Maps the products_account_fees relation table for QueryDSL SQL queries. Each row pairs a product
 * id with an account fee id, and the table has no id column of its own, so a row is identified by
 * the pair.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the products_account_fees table, relating products to account fees.
 */
@SuppressWarnings("serial")
public class SProductsAccountFees extends RelationalPathBase<SProductsAccountFees> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias productsAccountFees, used when joining products to their
     * account fees.
     */
    public static final SProductsAccountFees productsAccountFees = new SProductsAccountFees("productsAccountFees");

    /**
     * Joins on products.id.
     */
    public final NumberPath<Long> productId = createNumber("product_id", Long.class);

    public final NumberPath<Long> accountFeeId = createNumber("account_fee_id", Long.class);

    public SProductsAccountFees(final Path<? extends SProductsAccountFees> path) {
        this(path.getMetadata());
    }

    public SProductsAccountFees(final PathMetadata metadata) {
        super(SProductsAccountFees.class, metadata, "", "products_account_fees");
    }

    public SProductsAccountFees(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
