/*
 * Maps the ads_categories link table for Querydsl SQL queries. Each row pairs an ad_id with an
 * ad_category_id. No static instance is declared, so each query builds its own with a chosen
 * variable, which becomes the alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the ads_categories table, relating ads to their categories.
 */
@SuppressWarnings("serial")
public class SAdsCategories extends RelationalPathBase<SAdsCategories> {

    private static final long serialVersionUID = 1L;

    /**
     * Joined against SAds.id to find the categories of an ad.
     */
    public final NumberPath<Long> adId = createNumber("ad_id", Long.class);

    public final NumberPath<Long> adCategoryId = createNumber("ad_category_id", Long.class);

    public SAdsCategories(final Path<? extends SAdsCategories> path) {
        this(path.getMetadata());
    }

    public SAdsCategories(final PathMetadata metadata) {
        super(SAdsCategories.class, metadata, "", "ads_categories");
    }

    /**
     * The variable becomes the alias, so two instances with different variables can appear in one
     * query.
     */
    public SAdsCategories(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
