/*
 * Builds type-safe Querydsl expressions over AdAddress: each public field is a path to one mapped
 * property, and the static adAddress instance serves as a default query variable. Properties
 * shared with geo-located addresses are taken from a QGeoLocatedAddress view built on the same
 * metadata, so both views name identical paths. The ad reference is built in the constructor when
 * the inits ask for it and otherwise on the first call of ad(); location is always built on
 * demand.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;
import org.alnovel.entities.users.QGeoLocatedAddress;
import org.alnovel.entities.utils.QLatLong;

/**
 * QAdAddress is a Querydsl query type for AdAddress
 */
public class QAdAddress extends EntityPathBase<AdAddress> {

    private static final long serialVersionUID = -633909660L;

    /**
     * The inits used by the String constructor; nested references are created eagerly only where
     * these inits mark them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdAddress adAddress = new QAdAddress("adAddress");

    public final QGeoLocatedAddress _super;

    protected QBasicAd ad;

    // inherited
    public final StringPath addressLine1;

    // inherited
    public final StringPath addressLine2;

    // inherited
    public final StringPath buildingNumber;

    // inherited
    public final StringPath city;

    // inherited
    public final StringPath complement;

    // inherited
    public final StringPath country;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final BooleanPath located;

    // inherited
    protected QLatLong location;

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath neighborhood;

    // inherited
    public final StringPath poBox;

    // inherited
    public final StringPath region;

    // inherited
    public final StringPath street;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final StringPath zip;

    /**
     * Root path named by the given variable, using INITS.
     */
    public QAdAddress(String variable) {
        this(AdAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's type and metadata, so the result refers to the same query element.
     */
    public QAdAddress(Path<? extends AdAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdAddress(PathMetadata metadata, PathInits inits) {
        this(AdAddress.class, metadata, inits);
    }

    public QAdAddress(Class<? extends AdAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares this path's type, metadata and inits, so the fields copied below are the very
        // paths the superclass view holds.
        this._super = new QGeoLocatedAddress(type, metadata, inits);
        // Created eagerly only when the inits name ad; otherwise it is left null for ad() to
        // build, which keeps construction from nesting without limit.
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        this.addressLine1 = _super.addressLine1;
        this.addressLine2 = _super.addressLine2;
        this.buildingNumber = _super.buildingNumber;
        this.city = _super.city;
        this.complement = _super.complement;
        this.country = _super.country;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.located = _super.located;
        this.name = _super.name;
        this.neighborhood = _super.neighborhood;
        this.poBox = _super.poBox;
        this.region = _super.region;
        this.street = _super.street;
        this.version = _super.version;
        this.zip = _super.zip;
    }

    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    /**
     * The constructor does not copy location from _super, so this accessor is the only place it is
     * set; it builds the path once and reuses it.
     */
    public QLatLong location() {
        if (location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

}
