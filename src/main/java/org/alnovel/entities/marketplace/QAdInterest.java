/*
 * Describes AdInterest with Querydsl paths. They cover the ad type, five keyword slots, the last
 * notification date, a price range, and links to a category and two users, owner and user. id,
 * name and version come from a QNamedEntity built over this same path. Each association, including
 * priceRange, is built in the constructor when the init spec names it, and is otherwise created on
 * the first call to its accessor.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.QCurrencyAmountRange;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * QAdInterest is a Querydsl query type for AdInterest
 */
public class QAdInterest extends EntityPathBase<AdInterest> {

    private static final long serialVersionUID = 225931406L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdInterest adInterest = new QAdInterest("adInterest");

    public final QNamedEntity _super;

    public final EnumPath<AdType> adType;

    protected QAdCategory category;

    // inherited
    public final NumberPath<Long> id;

    /**
     * The keywords are five separate string paths, keyword0 through keyword4, so a query matching
     * any keyword must combine five conditions, for example with or().
     */
    public final StringPath keyword0;

    public final StringPath keyword1;

    public final StringPath keyword2;

    public final StringPath keyword3;

    public final StringPath keyword4;

    public final ext.java.util.QDate lastNotificationDate;

    // inherited
    public final StringPath name;

    protected QUser owner;

    /**
     * priceRange is a nested path with its own inits, built like the entity associations rather
     * than as a single value path.
     */
    protected QCurrencyAmountRange priceRange;

    /**
     * owner and user share the QUser type but each gets its own path under its own property name,
     * so they can be filtered independently.
     */
    protected QUser user;

    // inherited
    public final NumberPath<Integer> version;

    public QAdInterest(String variable) {
        this(AdInterest.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdInterest(Path<? extends AdInterest> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdInterest(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdInterest(PathMetadata metadata, PathInits inits) {
        this(AdInterest.class, metadata, inits);
    }

    public QAdInterest(Class<? extends AdInterest> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNamedEntity(this);
        this.adType = createEnum("adType", AdType.class);
        this.category = inits.isInitialized("category") ? new QAdCategory(forProperty("category"), inits.get("category")) : null;
        this.id = _super.id;
        this.keyword0 = createString("keyword0");
        this.keyword1 = createString("keyword1");
        this.keyword2 = createString("keyword2");
        this.keyword3 = createString("keyword3");
        this.keyword4 = createString("keyword4");
        this.lastNotificationDate = new ext.java.util.QDate(forProperty("lastNotificationDate"));
        this.name = _super.name;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        // QCurrencyAmountRange receives the nested spec from inits.get, so under DIRECT2 its own
        // direct associations are also built.
        this.priceRange = inits.isInitialized("priceRange") ? new QCurrencyAmountRange(forProperty("priceRange"), inits.get("priceRange")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QAdCategory category() {
        if (category == null) {
            category = new QAdCategory(forProperty("category"));
        }
        return category;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    public QCurrencyAmountRange priceRange() {
        if (priceRange == null) {
            priceRange = new QCurrencyAmountRange(forProperty("priceRange"));
        }
        return priceRange;
    }

    public QUser user() {
        // Built on the first call with the spec getFor picks for this nested metadata, then cached
        // for later calls.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
