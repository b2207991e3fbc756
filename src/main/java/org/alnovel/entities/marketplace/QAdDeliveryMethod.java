/*
 * Provides Querydsl paths for the AdDeliveryMethod entity. These cover the charge type, creation
 * date, price amount, details, flags, and the currency, owner and delivery-time associations. id,
 * name and version come from a QNamedEntity built over this same path. currency and owner are
 * built in the constructor when the init spec names them, while the two delivery-time paths start
 * null and are created only by their accessors.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;

/**
 * QAdDeliveryMethod is a Querydsl query type for AdDeliveryMethod
 */
public class QAdDeliveryMethod extends EntityPathBase<AdDeliveryMethod> {

    private static final long serialVersionUID = 1322391526L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdDeliveryMethod adDeliveryMethod = new QAdDeliveryMethod("adDeliveryMethod");

    public final QNamedEntity _super;

    /**
     * Enum path typed to AdDeliveryMethodChargeType, so comparisons accept only constants of that
     * enum.
     */
    public final EnumPath<AdDeliveryMethodChargeType> chargeType;

    public final ext.java.util.QDate creationDate;

    protected QCurrency currency;

    public final StringPath details;

    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    protected QTimeInterval maxDeliveryTime;

    protected QTimeInterval minDeliveryTime;

    // inherited
    public final StringPath name;

    protected QUser owner;

    public final ext.java.math.QBigDecimal priceAmount;

    public final BooleanPath removedFromOwner;

    // inherited
    public final NumberPath<Integer> version;

    public QAdDeliveryMethod(String variable) {
        this(AdDeliveryMethod.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdDeliveryMethod(Path<? extends AdDeliveryMethod> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdDeliveryMethod(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdDeliveryMethod(PathMetadata metadata, PathInits inits) {
        this(AdDeliveryMethod.class, metadata, inits);
    }

    public QAdDeliveryMethod(Class<? extends AdDeliveryMethod> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Unlike the custom-field types, the parent view here is built from this object as a path,
        // so its id, name and version share this instance's metadata and are copied below.
        this._super = new QNamedEntity(this);
        this.chargeType = createEnum("chargeType", AdDeliveryMethodChargeType.class);
        this.creationDate = new ext.java.util.QDate(forProperty("creationDate"));
        // Under DIRECT2 from a root variable this is built with the nested spec; under a spec that
        // omits currency it stays null until currency() runs.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.details = createString("details");
        this.enabled = createBoolean("enabled");
        this.id = _super.id;
        // Both delivery-time paths are left null whatever the inits say, so callers must use
        // maxDeliveryTime() and minDeliveryTime(); reading the protected fields directly can yield
        // null.
        this.maxDeliveryTime = null;
        this.minDeliveryTime = null;
        this.name = _super.name;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.priceAmount = new ext.java.math.QBigDecimal(forProperty("priceAmount"));
        this.removedFromOwner = createBoolean("removedFromOwner");
        this.version = _super.version;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QTimeInterval maxDeliveryTime() {
        // The first call builds the path under the maxDeliveryTime property and caches it; each
        // later call returns that cached object.
        if (maxDeliveryTime == null) {
            maxDeliveryTime = new QTimeInterval(forProperty("maxDeliveryTime"));
        }
        return maxDeliveryTime;
    }

    public QTimeInterval minDeliveryTime() {
        if (minDeliveryTime == null) {
            minDeliveryTime = new QTimeInterval(forProperty("minDeliveryTime"));
        }
        return minDeliveryTime;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
