/*
 * Exposes the ProductVoucher entity's properties as typed query paths. Each boolean property
 * becomes a BooleanPath named after it, id and version come through the QBaseEntity view, and the
 * configuration and product associations become nested query objects. Every constructor ends in
 * the one taking class, metadata and inits. After the base class records type and metadata, that
 * constructor pre-builds an association only when the inits mark that property. Otherwise the
 * matching accessor builds it on first use and keeps it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QVoucherConfiguration;

/**
 * QProductVoucher is a Querydsl query type for ProductVoucher
 */
public class QProductVoucher extends EntityPathBase<ProductVoucher> {

    private static final long serialVersionUID = 990775105L;

    /**
     * DIRECT2 is the root setting that the String constructor passes on. The Path and PathMetadata
     * constructors instead let PathInits.getFor pick a setting from where the metadata sits, with
     * this value as the root case.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the shared root path whose variable name is productVoucher. It is created when the
     * class loads, with DIRECT2, so its configuration and product paths are built right away.
     */
    public static final QProductVoucher productVoucher = new QProductVoucher("productVoucher");

    /**
     * This must stay above id and version, because their initializers read _super. Java runs field
     * initializers in declaration order, so moving this line lower would leave _super null at that
     * point.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath buy = createBoolean("buy");

    public final BooleanPath cancel = createBoolean("cancel");

    public final BooleanPath changeExpirationDate = createBoolean("changeExpirationDate");

    /**
     * This stays null unless the constructor's inits marked configuration, so read it through
     * configuration() rather than directly.
     */
    protected QVoucherConfiguration configuration;

    public final BooleanPath enable = createBoolean("enable");

    public final BooleanPath generate = createBoolean("generate");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    public final BooleanPath redeem = createBoolean("redeem");

    public final BooleanPath refund = createBoolean("refund");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public final BooleanPath viewBought = createBoolean("viewBought");

    public final BooleanPath viewRedeemed = createBoolean("viewRedeemed");

    public QProductVoucher(String variable) {
        this(ProductVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductVoucher(Path<? extends ProductVoucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductVoucher.class, metadata, inits);
    }

    public QProductVoucher(Class<? extends ProductVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is pre-built with inits.get for its own property. The child then
        // decides its own associations from the part of the setting that lies below this property.
        this.configuration = inits.isInitialized("configuration") ? new QVoucherConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Builds the path from the configuration property metadata on the first call and caches it.
     * The child is made from metadata alone, without this instance's inits, and product() works
     * the same way.
     */
    public QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
