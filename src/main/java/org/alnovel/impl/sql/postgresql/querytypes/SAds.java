/*
 * Maps the ads table for Querydsl SQL queries. The subclass, status and stock_type columns are
 * typed with the model enums AdType, AdStatus and AdWebShopStockType, so filters on them take enum
 * constants. Money, stock and cart limit columns use BigDecimal so amounts keep their exact
 * digits. The tsvectors of name and description are custom paths registered with add and can be
 * passed to matches or rank for full text search. Constructors work as in the other query types.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * Query type for the ads table, with the tsvectors of name and description kept by the database.
 */
@SuppressWarnings("serial")
public class SAds extends RelationalPathBase<SAds> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias "ads". Self joins need a second instance built with another
     * variable.
     */
    public static final SAds ads = new SAds("ads");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * The column named subclass holds the ad type, so queries can filter ads by kind through
     * AdType constants.
     */
    public final EnumPath<AdType> subclass = createEnum("subclass", AdType.class);

    public final StringPath name = createString("name");

    public final StringPath description = createString("description");

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final EnumPath<AdStatus> status = createEnum("status", AdStatus.class);

    /**
     * Works with currency_id: the amount alone does not say which currency it is in.
     */
    public final NumberPath<BigDecimal> priceAmount = createNumber("price_amount", BigDecimal.class);

    public final NumberPath<Long> currencyId = createNumber("currency_id", Long.class);

    /**
     * Stored beside the promotional period columns. Comparing it to the current date is left to
     * the query.
     */
    public final NumberPath<BigDecimal> promotionalPrice = createNumber("promotional_price", BigDecimal.class);

    public final DateTimePath<Date> beginPublicationPeriod = createDateTime("begin_publication_period", Date.class);

    public final DateTimePath<Date> endPublicationPeriod = createDateTime("end_publication_period", Date.class);

    public final DateTimePath<Date> beginPromotionalPricePeriod = createDateTime("begin_promotional_price_period", Date.class);

    public final DateTimePath<Date> endPromotionalPricePeriod = createDateTime("end_promotional_price_period", Date.class);

    public final DateTimePath<Date> creationDate = createDateTime("creation_date", Date.class);

    /**
     * A nullable timestamp column. Queries that should skip deleted ads must add their own filter
     * on it.
     */
    public final DateTimePath<Date> deletedDate = createDateTime("deleted_date", Date.class);

    public final BooleanPath removedFromOwner = createBoolean("removed_from_owner");

    public final NumberPath<Long> imageId = createNumber("image_id", Long.class);

    public final StringPath productNumber = createString("product_number");

    public final EnumPath<AdWebShopStockType> stockType = createEnum("stock_type", AdWebShopStockType.class);

    /**
     * A BigDecimal, so fractional quantities can be represented. allow_decimal and the min and max
     * cart columns sit beside it.
     */
    public final NumberPath<BigDecimal> stockQuantity = createNumber("stock_quantity", BigDecimal.class);

    public final BooleanPath allowDecimal = createBoolean("allow_decimal");

    public final NumberPath<BigDecimal> minAllowedInCart = createNumber("min_allowed_in_cart", BigDecimal.class);

    public final NumberPath<BigDecimal> maxAllowedInCart = createNumber("max_allowed_in_cart", BigDecimal.class);

    /**
     * The field is spelled nameTsVector while the column is name_tsvector, so the Java name does
     * not always follow the column exactly. add registers the custom path as a column of the
     * table.
     */
    public final TsVectorPath nameTsVector = add(new TsVectorPath(forProperty("name_tsvector")));

    public final TsVectorPath descriptionTsVector = add(new TsVectorPath(forProperty("description_tsvector")));

    /**
     * Copies only the metadata of the given path, so the new instance shares its alias.
     */
    public SAds(final Path<? extends SAds> path) {
        this(path.getMetadata());
    }

    public SAds(final PathMetadata metadata) {
        super(SAds.class, metadata, "", "ads");
    }

    public SAds(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
