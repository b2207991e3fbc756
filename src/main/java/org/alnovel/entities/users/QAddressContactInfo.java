/*
 * Querydsl path model for AddressContactInfo. Most properties come from a QBaseContactInfo built
 * over the same path and are copied into same-named fields in the constructor. The address and
 * user associations are built here instead, eagerly when the init spec names them and otherwise on
 * the first call to address() or user().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAddressContactInfo is a Querydsl query type for AddressContactInfo
 */
public class QAddressContactInfo extends EntityPathBase<AddressContactInfo> {

    private static final long serialVersionUID = -1352795918L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAddressContactInfo addressContactInfo = new QAddressContactInfo("addressContactInfo");

    /**
     * Built in the constructor over this path's own type, metadata and init spec, so its copied
     * paths name the same properties as if they were declared here.
     */
    public final QBaseContactInfo _super;

    /**
     * Protected and possibly null; read it through address(), which fills it in on demand.
     */
    protected QUserAddress address;

    // inherited
    public final SetPath<ContactInfoFieldValue, QContactInfoFieldValue> customValues;

    // inherited
    public final StringPath email;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final SetPath<ContactInfoImage, QContactInfoImage> images;

    // inherited
    public final StringPath landLineExtension;

    // inherited
    public final StringPath landLinePhone;

    // inherited
    public final StringPath mobilePhone;

    // inherited
    public final StringPath name;

    // inherited
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAddressContactInfo(String variable) {
        this(AddressContactInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAddressContactInfo(Path<? extends AddressContactInfo> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAddressContactInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAddressContactInfo(PathMetadata metadata, PathInits inits) {
        this(AddressContactInfo.class, metadata, inits);
    }

    public QAddressContactInfo(Class<? extends AddressContactInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be created before the copies below, because each copy reads a field of it;
        // moving this line after them would throw a NullPointerException.
        this._super = new QBaseContactInfo(type, metadata, inits);
        this.customValues = _super.customValues;
        this.email = _super.email;
        this.id = _super.id;
        this.images = _super.images;
        this.landLineExtension = _super.landLineExtension;
        this.landLinePhone = _super.landLinePhone;
        this.mobilePhone = _super.mobilePhone;
        this.name = _super.name;
        this.version = _super.version;
        // Built now only when the init spec names address, passing down the nested spec for it;
        // otherwise left null for address() to create later.
        this.address = inits.isInitialized("address") ? new QUserAddress(forProperty("address"), inits.get("address")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUserAddress address() {
        // A lazily built path uses the single-argument constructor, so its own nested inits come
        // from PathInits.getFor on a non-root path rather than from this instance's spec.
        if (address == null) {
            address = new QUserAddress(forProperty("address"));
        }
        return address;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
