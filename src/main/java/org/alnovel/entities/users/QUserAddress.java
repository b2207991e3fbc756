/*
 * Querydsl path model for UserAddress, built over a QGeoLocatedAddress that provides the address
 * lines, locality fields, location flag and version paths. defaultAddress and hidden are created
 * on this path, as are the contactInfo and user references. The location reference belongs to the
 * geolocated parent, but this class builds it on its own path. The three references are built
 * eagerly or lazily according to the PathInits, and userAddress is the default root variable.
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
 * QUserAddress is a Querydsl query type for UserAddress
 */
public class QUserAddress extends EntityPathBase<UserAddress> {

    private static final long serialVersionUID = -276675436L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAddress userAddress = new QUserAddress("userAddress");

    /**
     * Parent-type path over this metadata; the inherited address paths are copied from it.
     */
    public final QGeoLocatedAddress _super;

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

    /**
     * Address-specific contact information reachable from this address; non-final so contactInfo()
     * can fill it later.
     */
    protected QAddressContactInfo contactInfo;

    // inherited
    public final StringPath country;

    public final BooleanPath defaultAddress = createBoolean("defaultAddress");

    public final BooleanPath hidden = createBoolean("hidden");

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

    /**
     * Owner of the address. A QUser built here takes its inits from this path, which limits how
     * far its own references expand.
     */
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final StringPath zip;

    public QUserAddress(String variable) {
        this(UserAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAddress(Path<? extends UserAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAddress(PathMetadata metadata, PathInits inits) {
        this(UserAddress.class, metadata, inits);
    }

    /**
     * All constructors reach this one. It copies sixteen inherited paths from _super and then
     * conditionally builds the three references. Each final field must be assigned exactly once in
     * this body.
     */
    public QUserAddress(Class<? extends UserAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QGeoLocatedAddress(type, metadata, inits);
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
        this.contactInfo = inits.isInitialized("contactInfo") ? new QAddressContactInfo(forProperty("contactInfo"), inits.get("contactInfo")) : null;
        // Unlike the other references, location is built from its property path alone and no inits
        // are passed down.
        this.location = inits.isInitialized("location") ? new QLatLong(forProperty("location")) : null;
        // With root DIRECT2 inits, the nested user receives DIRECT. Its own references are then
        // built one level deep.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAddressContactInfo contactInfo() {
        if (contactInfo == null) {
            contactInfo = new QAddressContactInfo(forProperty("contactInfo"));
        }
        return contactInfo;
    }

    /**
     * Lazily builds the location path with only its property metadata and caches it in the field.
     */
    public QLatLong location() {
        if (location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
