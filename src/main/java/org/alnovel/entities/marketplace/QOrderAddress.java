/*
 * Describes OrderAddress to Querydsl so queries can name its properties as typed paths. The
 * address properties are taken from a QAddress built over the same type, metadata and inits, so
 * each one here is the same path object as in that QAddress. The static orderAddress instance
 * gives a ready root variable named "orderAddress". Every constructor ends in the three-argument
 * one, where INITS (PathInits.DIRECT2) decides whether the related order path is built at once or
 * left null until order() is called.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QAddress;

/**
 * QOrderAddress is a Querydsl query type for OrderAddress
 */
public class QOrderAddress extends EntityPathBase<OrderAddress> {

    private static final long serialVersionUID = -569593157L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderAddress orderAddress = new QOrderAddress("orderAddress");

    /**
     * QAddress built from this path's own type, metadata and inits, so orderAddress.city and
     * orderAddress._super.city are the same path.
     */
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

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath neighborhood;

    /**
     * Not final because order() fills it later when the inits passed to the constructor did not
     * include "order".
     */
    protected QOrder order;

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

    public QOrderAddress(String variable) {
        this(OrderAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderAddress(Path<? extends OrderAddress> path) {
        // PathInits.getFor narrows the default INITS to this path's metadata, which sets how deep
        // related paths are built for a path nested in another query type.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderAddress(PathMetadata metadata, PathInits inits) {
        this(OrderAddress.class, metadata, inits);
    }

    public QOrderAddress(Class<? extends OrderAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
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
        // Built eagerly only when the inits mark "order", with the nested inits for that property;
        // otherwise it stays null until order() is called.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.poBox = _super.poBox;
        this.region = _super.region;
        this.street = _super.street;
        this.version = _super.version;
        this.zip = _super.zip;
    }

    /**
     * Builds the order path on the first call, with QOrder's own default inits, and returns that
     * same instance on every later call.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

}
