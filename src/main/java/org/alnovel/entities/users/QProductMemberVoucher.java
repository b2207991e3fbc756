/*
 * Exposes the ProductMemberVoucher entity as typed Querydsl paths. Its voucher flags, id and
 * version are copied from a QProductVoucher constructed on the same type, metadata and inits, so
 * both hold the same path objects. The configuration and product associations are built here:
 * eagerly in the five-argument constructor when the PathInits mark them, otherwise on the first
 * call to configuration() or product(). All constructors end in the five-argument one.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QVoucherConfiguration;

/**
 * QProductMemberVoucher is a Querydsl query type for ProductMemberVoucher
 */
public class QProductMemberVoucher extends EntityPathBase<ProductMemberVoucher> {

    private static final long serialVersionUID = -1850138547L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "productMemberVoucher"; a second instance with another
     * variable is required to use two member vouchers in one query.
     */
    public static final QProductMemberVoucher productMemberVoucher = new QProductMemberVoucher("productMemberVoucher");

    /**
     * Set in the constructor because it needs the constructor's type, metadata and inits. For the
     * same reason the inherited fields below are final fields assigned there rather than at their
     * declarations.
     */
    public final QProductVoucher _super;

    // inherited
    public final BooleanPath buy;

    // inherited
    public final BooleanPath cancel;

    // inherited
    public final BooleanPath changeExpirationDate;

    // inherited
    protected QVoucherConfiguration configuration;

    // inherited
    public final BooleanPath enable;

    // inherited
    public final BooleanPath generate;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QProduct product;

    // inherited
    public final BooleanPath redeem;

    // inherited
    public final BooleanPath refund;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    // inherited
    public final BooleanPath viewBought;

    // inherited
    public final BooleanPath viewRedeemed;

    public QProductMemberVoucher(String variable) {
        this(ProductMemberVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMemberVoucher(Path<? extends ProductMemberVoucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMemberVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMemberVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductMemberVoucher.class, metadata, inits);
    }

    public QProductMemberVoucher(Class<? extends ProductMemberVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the copies below, which all read from _super. Giving it this path's
        // metadata makes its paths resolve against this path, not a separate query variable.
        this._super = new QProductVoucher(type, metadata, inits);
        // Copies share the delegate's path objects, so buy here and _super.buy build equal
        // expressions.
        this.buy = _super.buy;
        this.cancel = _super.cancel;
        this.changeExpirationDate = _super.changeExpirationDate;
        this.enable = _super.enable;
        this.generate = _super.generate;
        this.id = _super.id;
        this.redeem = _super.redeem;
        this.refund = _super.refund;
        // The delegate's version object is reused as is, not wrapped again.
        this.version = _super.version;
        this.view = _super.view;
        this.viewBought = _super.viewBought;
        this.viewRedeemed = _super.viewRedeemed;
        // Built from this class's inits, not copied from _super. Each stays null unless its
        // property is marked initialized, and its accessor then creates it on demand.
        this.configuration = inits.isInitialized("configuration") ? new QVoucherConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Creates the configuration path on the first call when missing and caches it for later calls.
     */
    public QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Builds the product path once with default nesting, stores it, and returns the stored
     * instance afterwards.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
