/*
 * Querydsl path model of AdWebShopSetting: two boolean flags, a product-number mask string and a
 * link to the owning user. The id and version paths are borrowed from a QBaseEntity view of the
 * same path, so they name this alias's columns. The owner link is built at construction only when
 * the inits cover "owner"; otherwise owner() creates it on first call and keeps it in the field.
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

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUser;

/**
 * QAdWebShopSetting is a Querydsl query type for AdWebShopSetting
 */
public class QAdWebShopSetting extends EntityPathBase<AdWebShopSetting> {

    private static final long serialVersionUID = -801478034L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias used when a query does not name its own AdWebShopSetting variable.
     */
    public static final QAdWebShopSetting adWebShopSetting = new QAdWebShopSetting("adWebShopSetting");

    public final QBaseEntity _super;

    public final BooleanPath enableOrderNumber;

    // inherited
    public final NumberPath<Long> id;

    protected QUser owner;

    public final BooleanPath productNumberGenerated;

    /**
     * A plain string path: queries compare the stored mask text, and any meaning of the mask lies
     * outside this type.
     */
    public final StringPath productNumberMask;

    // inherited
    public final NumberPath<Integer> version;

    public QAdWebShopSetting(String variable) {
        this(AdWebShopSetting.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdWebShopSetting(Path<? extends AdWebShopSetting> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdWebShopSetting(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdWebShopSetting(PathMetadata metadata, PathInits inits) {
        this(AdWebShopSetting.class, metadata, inits);
    }

    /**
     * With the root INITS, inits.isInitialized("owner") holds, so adWebShopSetting's owner is
     * ready without calling owner(). A deeper path built from other metadata may leave it null.
     */
    public QAdWebShopSetting(Class<? extends AdWebShopSetting> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        this.enableOrderNumber = createBoolean("enableOrderNumber");
        this.id = _super.id;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.productNumberGenerated = createBoolean("productNumberGenerated");
        this.productNumberMask = createString("productNumberMask");
        this.version = _super.version;
    }

    /**
     * Fallback builder for when the constructor skipped owner; the instance is cached for later
     * calls.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
