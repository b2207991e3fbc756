/*
 * Querydsl path model of AdWebShop, which adds stock, cart-limit, product-number and
 * delivery-method properties to those of a basic ad. The constructor first builds a QBasicAd over
 * the same type, metadata and inits, then copies its paths into the fields marked inherited. This
 * means adWebShop.name and adWebShop._super.name are one object. Only the web-shop properties are
 * created directly. The five link fields (image, owner, priceCurrency and both periods) are not
 * copied: the constructor leaves them null, and their accessors build them on this path at first
 * use.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * QAdWebShop is a Querydsl query type for AdWebShop
 */
public class QAdWebShop extends EntityPathBase<AdWebShop> {

    private static final long serialVersionUID = 99010599L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance; "adWebShop" becomes the alias in rendered queries, so a self-join
     * needs a second instance with another name.
     */
    public static final QAdWebShop adWebShop = new QAdWebShop("adWebShop");

    /**
     * QBasicAd view of this same path; it is the source of every field marked inherited below.
     */
    public final QBasicAd _super;

    // inherited
    public final ListPath<AdAddress, QAdAddress> adAddresses;

    // inherited
    public final SetPath<UserAddress, QUserAddress> addresses;

    public final BooleanPath allowDecimal;

    // inherited
    public final StringPath authorizationNotes;

    // inherited
    public final SetPath<AdCategory, QAdCategory> categories;

    // inherited
    public final ext.java.util.QDate creationDate;

    // inherited
    public final SetPath<AdCustomFieldValue, QAdCustomFieldValue> customValues;

    // inherited
    public final ext.java.util.QDate deletedDate;

    public final SetPath<AdDeliveryMethod, QAdDeliveryMethod> deliveryMethods;

    // inherited
    public final StringPath description;

    // inherited
    public final EnumPath<AdType> discriminator;

    // inherited
    public final BooleanPath doProcess;

    // inherited
    public final BooleanPath expirationNotified;

    // inherited
    public final BooleanPath hidden;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QAdImage image;

    // inherited
    public final ListPath<AdImage, QAdImage> images;

    // inherited
    public final BooleanPath interestsNotified;

    // inherited
    public final ext.java.util.QDate lastModified;

    public final BooleanPath lowStockNotified;

    /**
     * The cart limits and stock figures use the ext decimal path type. They are built straight
     * from the child property metadata, not through a create helper.
     */
    public final ext.java.math.QBigDecimal maxAllowedInCart;

    public final ext.java.math.QBigDecimal minAllowedInCart;

    public final ext.java.math.QBigDecimal minimumStockLimit;

    // inherited
    public final StringPath name;

    // inherited
    protected QUser owner;

    // inherited
    public final ext.java.math.QBigDecimal priceAmount;

    // inherited
    protected QCurrency priceCurrency;

    public final StringPath productNumber;

    // inherited
    protected QDatePeriod promotionalPeriod;

    // inherited
    public final ext.java.math.QBigDecimal promotionalPrice;

    // inherited
    protected QDatePeriod publicationPeriod;

    // inherited
    public final BooleanPath removedFromOwner;

    // inherited
    public final EnumPath<AdStatus> status;

    public final ext.java.math.QBigDecimal stockQuantity;

    public final EnumPath<AdWebShopStockType> stockType;

    // inherited
    public final NumberPath<Integer> version;

    /**
     * Root path named by variable, with the default INITS.
     */
    public QAdWebShop(String variable) {
        this(AdWebShop.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from an existing path, so an aliased AdWebShop path keeps its name
     * and inits that match its depth.
     */
    public QAdWebShop(Path<? extends AdWebShop> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdWebShop(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdWebShop(PathMetadata metadata, PathInits inits) {
        this(AdWebShop.class, metadata, inits);
    }

    /**
     * Every other constructor ends here; type may be AdWebShop or a subclass of it.
     */
    public QAdWebShop(Class<? extends AdWebShop> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing type and the same inits keeps the view typed as this subclass. Its own eager
        // links, such as _super's owner, then follow the same inits, even though this class's
        // owner field stays null.
        this._super = new QBasicAd(type, metadata, inits);
        this.adAddresses = _super.adAddresses;
        this.addresses = _super.addresses;
        this.allowDecimal = createBoolean("allowDecimal");
        this.authorizationNotes = _super.authorizationNotes;
        this.categories = _super.categories;
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.deletedDate = _super.deletedDate;
        // Elements reached through this set, for example by a join, get DIRECT2 inits for their
        // own links.
        this.deliveryMethods = this.<AdDeliveryMethod, QAdDeliveryMethod>createSet("deliveryMethods", AdDeliveryMethod.class, QAdDeliveryMethod.class, PathInits.DIRECT2);
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.doProcess = _super.doProcess;
        this.expirationNotified = _super.expirationNotified;
        this.hidden = _super.hidden;
        this.id = _super.id;
        this.images = _super.images;
        this.interestsNotified = _super.interestsNotified;
        this.lastModified = _super.lastModified;
        this.lowStockNotified = createBoolean("lowStockNotified");
        this.maxAllowedInCart = new ext.java.math.QBigDecimal(forProperty("maxAllowedInCart"));
        this.minAllowedInCart = new ext.java.math.QBigDecimal(forProperty("minAllowedInCart"));
        this.minimumStockLimit = new ext.java.math.QBigDecimal(forProperty("minimumStockLimit"));
        this.name = _super.name;
        this.priceAmount = _super.priceAmount;
        this.productNumber = createString("productNumber");
        this.promotionalPrice = _super.promotionalPrice;
        this.removedFromOwner = _super.removedFromOwner;
        this.status = _super.status;
        this.stockQuantity = new ext.java.math.QBigDecimal(forProperty("stockQuantity"));
        this.stockType = createEnum("stockType", AdWebShopStockType.class);
        // No link field is assigned here, so image() and the other accessors are the only way to
        // reach them.
        this.version = _super.version;
    }

    /**
     * Built on this path rather than read from _super, so the instance may differ from
     * _super.image() while naming the same property.
     */
    public QAdImage image() {
        if (image == null) {
            image = new QAdImage(forProperty("image"));
        }
        return image;
    }

    /**
     * First call stores the QUser in the field; later calls return that instance.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    /**
     * Same lazy rule as owner(): built once on the "priceCurrency" child of this path.
     */
    public QCurrency priceCurrency() {
        if (priceCurrency == null) {
            priceCurrency = new QCurrency(forProperty("priceCurrency"));
        }
        return priceCurrency;
    }

    /**
     * Both period paths exist only after their accessor is called; nothing in the constructor sets
     * them.
     */
    public QDatePeriod promotionalPeriod() {
        if (promotionalPeriod == null) {
            promotionalPeriod = new QDatePeriod(forProperty("promotionalPeriod"));
        }
        return promotionalPeriod;
    }

    public QDatePeriod publicationPeriod() {
        if (publicationPeriod == null) {
            publicationPeriod = new QDatePeriod(forProperty("publicationPeriod"));
        }
        return publicationPeriod;
    }

}
