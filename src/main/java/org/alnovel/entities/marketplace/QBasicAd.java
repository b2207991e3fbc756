/*
 * Querydsl path model of BasicAd, the shared base that QAdvertisement and QAdWebShop build as
 * their _super view. It declares the common ad properties: text, dates, flags, price, status,
 * image lists and address, category and custom-value collections. It also declares entity links to
 * the image, owner, price currency and the promotional and publication periods. Name, id and
 * version come from a QNamedEntity view of the same path. The image, owner and priceCurrency links
 * are built eagerly when the inits allow it. The two periods are always left null and built only
 * by their accessors.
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

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * QBasicAd is a Querydsl query type for BasicAd
 */
public class QBasicAd extends EntityPathBase<BasicAd> {

    private static final long serialVersionUID = 1463331618L;

    /**
     * For a root variable, two levels of direct links are prebuilt, for example image, owner and
     * priceCurrency along with their own direct links.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias "basicAd" for queries over the base type directly.
     */
    public static final QBasicAd basicAd = new QBasicAd("basicAd");

    /**
     * QNamedEntity view of this path, which supplies name, id and version.
     */
    public final QNamedEntity _super;

    /**
     * adAddresses is a list path, while addresses, categories and customValues are set paths.
     */
    public final ListPath<AdAddress, QAdAddress> adAddresses;

    public final SetPath<UserAddress, QUserAddress> addresses;

    public final StringPath authorizationNotes;

    public final SetPath<AdCategory, QAdCategory> categories;

    public final ext.java.util.QDate creationDate;

    public final SetPath<AdCustomFieldValue, QAdCustomFieldValue> customValues;

    public final ext.java.util.QDate deletedDate;

    public final StringPath description;

    /**
     * Enum path over AdType, stored alongside the ad's other columns.
     */
    public final EnumPath<AdType> discriminator;

    public final BooleanPath doProcess;

    public final BooleanPath expirationNotified;

    public final BooleanPath hidden;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Stays protected and possibly null; subclasses and callers reach it through image().
     */
    protected QAdImage image;

    public final ListPath<AdImage, QAdImage> images;

    public final BooleanPath interestsNotified;

    public final ext.java.util.QDate lastModified;

    // inherited
    public final StringPath name;

    protected QUser owner;

    public final ext.java.math.QBigDecimal priceAmount;

    protected QCurrency priceCurrency;

    protected QDatePeriod promotionalPeriod;

    public final ext.java.math.QBigDecimal promotionalPrice;

    protected QDatePeriod publicationPeriod;

    public final BooleanPath removedFromOwner;

    public final EnumPath<AdStatus> status;

    // inherited
    public final NumberPath<Integer> version;

    public QBasicAd(String variable) {
        this(BasicAd.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasicAd(Path<? extends BasicAd> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicAd(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicAd(PathMetadata metadata, PathInits inits) {
        this(BasicAd.class, metadata, inits);
    }

    /**
     * This is the constructor the subclass query types call with their own type. Their QBasicAd
     * view therefore carries the subclass type while keeping these paths.
     */
    public QBasicAd(Class<? extends BasicAd> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on this path so name, id and version share this alias.
        this._super = new QNamedEntity(this);
        // Element paths reached through this list get DIRECT2 inits when joined.
        this.adAddresses = this.<AdAddress, QAdAddress>createList("adAddresses", AdAddress.class, QAdAddress.class, PathInits.DIRECT2);
        this.addresses = this.<UserAddress, QUserAddress>createSet("addresses", UserAddress.class, QUserAddress.class, PathInits.DIRECT2);
        this.authorizationNotes = createString("authorizationNotes");
        this.categories = this.<AdCategory, QAdCategory>createSet("categories", AdCategory.class, QAdCategory.class, PathInits.DIRECT2);
        this.creationDate = new ext.java.util.QDate(forProperty("creationDate"));
        this.customValues = this.<AdCustomFieldValue, QAdCustomFieldValue>createSet("customValues", AdCustomFieldValue.class, QAdCustomFieldValue.class, PathInits.DIRECT2);
        this.deletedDate = new ext.java.util.QDate(forProperty("deletedDate"));
        this.description = createString("description");
        this.discriminator = createEnum("discriminator", AdType.class);
        this.doProcess = createBoolean("doProcess");
        this.expirationNotified = createBoolean("expirationNotified");
        this.hidden = createBoolean("hidden");
        this.id = _super.id;
        // Built only when inits cover "image"; inits.get("image") passes the next level down, so
        // the nested QAdImage prebuilds one level fewer.
        this.image = inits.isInitialized("image") ? new QAdImage(forProperty("image"), inits.get("image")) : null;
        this.images = this.<AdImage, QAdImage>createList("images", AdImage.class, QAdImage.class, PathInits.DIRECT2);
        this.interestsNotified = createBoolean("interestsNotified");
        this.lastModified = new ext.java.util.QDate(forProperty("lastModified"));
        this.name = _super.name;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.priceAmount = new ext.java.math.QBigDecimal(forProperty("priceAmount"));
        this.priceCurrency = inits.isInitialized("priceCurrency") ? new QCurrency(forProperty("priceCurrency"), inits.get("priceCurrency")) : null;
        // Set to null whatever the inits say; promotionalPeriod() is the only builder.
        this.promotionalPeriod = null;
        this.promotionalPrice = new ext.java.math.QBigDecimal(forProperty("promotionalPrice"));
        this.publicationPeriod = null;
        this.removedFromOwner = createBoolean("removedFromOwner");
        this.status = createEnum("status", AdStatus.class);
        this.version = _super.version;
    }

    /**
     * First call builds the image path on this path's "image" child and keeps it.
     */
    public QAdImage image() {
        if (image == null) {
            image = new QAdImage(forProperty("image"));
        }
        return image;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    /**
     * Lazy fallback for when the inits skipped priceCurrency.
     */
    public QCurrency priceCurrency() {
        if (priceCurrency == null) {
            priceCurrency = new QCurrency(forProperty("priceCurrency"));
        }
        return priceCurrency;
    }

    /**
     * Always reached on first call for this path, since the constructor never builds it.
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
