/*
 * Querydsl path model for GeoLocatedAddress. It adds lastModified, located and a location sub-path
 * to the address paths of QAddress. The constructor builds a QAddress over the same metadata as
 * _super and copies its fourteen paths into fields here, so each is the same instance as its
 * _super counterpart. location is built eagerly only when the inits select it; otherwise
 * location() builds it on the first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.utils.QLatLong;

/**
 * QGeoLocatedAddress is a Querydsl query type for GeoLocatedAddress
 */
public class QGeoLocatedAddress extends EntityPathBase<GeoLocatedAddress> {

    private static final long serialVersionUID = -634600936L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGeoLocatedAddress geoLocatedAddress = new QGeoLocatedAddress("geoLocatedAddress");

    public final QAddress _super;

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

    /**
     * lastModified is declared on this type itself, so _super has no such path.
     */
    public final QDate lastModified = new QDate(forProperty("lastModified"));

    public final BooleanPath located = createBoolean("located");

    /**
     * The location sub-path is protected and null until built; callers reach it through
     * location().
     */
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

    public QGeoLocatedAddress(String variable) {
        this(GeoLocatedAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeoLocatedAddress(Path<? extends GeoLocatedAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeoLocatedAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeoLocatedAddress(PathMetadata metadata, PathInits inits) {
        this(GeoLocatedAddress.class, metadata, inits);
    }

    public QGeoLocatedAddress(Class<? extends GeoLocatedAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The copies below read _super, so it must be assigned first. A new copied field also
        // needs an assignment here, because a final field left unassigned does not compile.
        this._super = new QAddress(type, metadata, inits);
        this.addressLine1 = _super.addressLine1;
        this.addressLine2 = _super.addressLine2;
        this.buildingNumber = _super.buildingNumber;
        this.city = _super.city;
        this.complement = _super.complement;
        this.country = _super.country;
        this.id = _super.id;
        this.name = _super.name;
        this.neighborhood = _super.neighborhood;
        this.poBox = _super.poBox;
        this.region = _super.region;
        this.street = _super.street;
        this.version = _super.version;
        this.zip = _super.zip;
        // Unlike the associations in the other classes here, QLatLong receives only the property
        // path and no nested inits. Even an eager location therefore gets no narrowed inits passed
        // on.
        this.location = inits.isInitialized("location") ? new QLatLong(forProperty("location")) : null;
    }

    /**
     * Returns the eager location, or creates one on the first call and caches it so later calls
     * share it.
     */
    public QLatLong location() {
        if (location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

}
