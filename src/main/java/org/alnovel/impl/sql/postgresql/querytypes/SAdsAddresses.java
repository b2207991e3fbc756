/*
 * Maps the ads_addresses link table for Querydsl SQL queries. Each row joins an ad_id to an
 * address_id. No shared static instance is declared, so callers must create one with a variable of
 * their own, for example new SAdsAddresses("aa"), before joining it to ads and addresses.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the ads_addresses table, relating ads to their addresses.
 */
@SuppressWarnings("serial")
public class SAdsAddresses extends RelationalPathBase<SAdsAddresses> {

    private static final long serialVersionUID = 1L;

    /**
     * Joined against SAds.id to find the addresses of an ad.
     */
    public final NumberPath<Long> adId = createNumber("ad_id", Long.class);

    /**
     * Joined against SAddresses.id.
     */
    public final NumberPath<Long> addressId = createNumber("address_id", Long.class);

    public SAdsAddresses(final Path<? extends SAdsAddresses> path) {
        this(path.getMetadata());
    }

    public SAdsAddresses(final PathMetadata metadata) {
        super(SAdsAddresses.class, metadata, "", "ads_addresses");
    }

    public SAdsAddresses(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
