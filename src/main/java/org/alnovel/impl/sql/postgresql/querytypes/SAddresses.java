/*
 * Maps the addresses table for Querydsl SQL queries. Besides the plain columns it exposes
 * normalized zip and PO box values, tsvector columns for full text search, and a geography column
 * whose distance method gives meters to another location. The class comment says the database
 * keeps these derived values. The custom path types are built from forProperty and passed through
 * add, because the createX helpers only make the standard path kinds.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;

import org.alnovel.impl.sql.postgresql.querydsl.GeographyPath;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * Query type for the addresses table, with the normalized values, tsvectors and geography kept by the database.
 */
@SuppressWarnings("serial")
public class SAddresses extends RelationalPathBase<SAddresses> {

    private static final long serialVersionUID = 1L;

    /**
     * The alias is "address" while the table is "addresses", so SQL written against this instance
     * refers to the alias "address".
     */
    public static final SAddresses address = new SAddresses("address");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath subclass = createString("subclass");

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath addressLine1 = createString("address_line1");

    public final StringPath addressLine2 = createString("address_line2");

    public final StringPath street = createString("street");

    public final StringPath buildingNumber = createString("building_number");

    public final StringPath complement = createString("complement");

    public final StringPath zip = createString("zip");

    public final StringPath poBox = createString("po_box");

    public final StringPath neighborhood = createString("neighborhood");

    public final StringPath city = createString("city");

    public final StringPath region = createString("region");

    public final StringPath country = createString("country");

    /**
     * A boolean column named default_address. Nothing here limits it to a single row per user.
     */
    public final BooleanPath defaultAddress = createBoolean("default_address");

    public final BooleanPath hidden = createBoolean("hidden");

    public final BooleanPath located = createBoolean("located");

    /**
     * BigDecimal keeps the stored coordinate digits exactly instead of rounding them to a double.
     */
    public final NumberPath<BigDecimal> latitude = createNumber("latitude", BigDecimal.class);

    public final NumberPath<BigDecimal> longitude = createNumber("longitude", BigDecimal.class);

    /**
     * Queries can compare against this column instead of the raw zip. The class comment says the
     * database keeps it filled.
     */
    public final StringPath normalizedZip = createString("normalized_zip");

    public final StringPath normalizedPoBox = createString("normalized_po_box");

    /**
     * The add call registers this custom path in the table's column list, as the createX helpers
     * do for standard paths. Without it the column would not appear among the table's columns.
     */
    public final TsVectorPath addressTsvector = add(new TsVectorPath(forProperty("address_tsvector")));

    public final TsVectorPath neighborhoodTsvector = add(new TsVectorPath(forProperty("neighborhood_tsvector")));

    public final TsVectorPath cityTsvector = add(new TsVectorPath(forProperty("city_tsvector")));

    public final TsVectorPath regionTsvector = add(new TsVectorPath(forProperty("region_tsvector")));

    /**
     * Fed to TsVectorExpression.matches and rank to search and order addresses by relevance. The
     * class comment says the database fills it.
     */
    public final TsVectorPath fullTsvector = add(new TsVectorPath(forProperty("full_tsvector")));

    /**
     * Its distance method produces a GeographyOperator.DISTANCE operation that yields meters as a
     * BigDecimal.
     */
    public final GeographyPath geography = add(new GeographyPath(forProperty("geography")));

    public SAddresses(final Path<? extends SAddresses> path) {
        this(path.getMetadata());
    }

    public SAddresses(final PathMetadata metadata) {
        super(SAddresses.class, metadata, "", "addresses");
    }

    public SAddresses(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
