/*
 * Query paths for VoucherConfiguration entities. They expose the configuration's own columns, plus
 * the name, description, internalName, id and version columns taken from the QConfigurationEntity
 * supertype path. Four links, three payment transfer types and a currency, are created lazily by
 * their accessors. The static `voucherConfiguration` instance is the default root.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;

import org.alnovel.entities.QConfigurationEntity;

/**
 * QVoucherConfiguration is a Querydsl query type for VoucherConfiguration
 */
public class QVoucherConfiguration extends EntityPathBase<VoucherConfiguration> {

    private static final long serialVersionUID = -768291244L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoucherConfiguration voucherConfiguration = new QVoucherConfiguration("voucherConfiguration");

    /**
     * Supertype path sharing this path's metadata. It must stay above every field that reads from
     * it, because instance fields are set in textual order.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * buyType, redeemType and refundType share one query type but use different property names.
     * Each therefore gets its own path, and a query can join all three separately.
     */
    protected QPaymentTransferType buyType;

    protected QCurrency currency;

    /**
     * Integer column wrapped in the project's QInteger type, built directly from the property
     * metadata rather than through createNumber.
     */
    public final QInteger daysBeforeExpirationToNotify = new QInteger(forProperty("daysBeforeExpirationToNotify"));

    /**
     * This field and name, internalName, id and version are the same path objects as in `_super`.
     * A predicate built on either one refers to the same column.
     */
    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath mask = createString("mask");

    public final StringPath name = _super.name;

    protected QPaymentTransferType redeemType;

    protected QPaymentTransferType refundType;

    public final BooleanPath showPlainToken = createBoolean("showPlainToken");

    public final BooleanPath showQrCode = createBoolean("showQrCode");

    public final NumberPath<Integer> version = _super.version;

    public QVoucherConfiguration(String variable) {
        this(VoucherConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherConfiguration(Path<? extends VoucherConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherConfiguration(PathMetadata metadata, PathInits inits) {
        this(VoucherConfiguration.class, metadata, inits);
    }

    public QVoucherConfiguration(Class<? extends VoucherConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the "buyType" path on first call and then returns the cached one. The currency,
     * redeemType and refundType accessors follow the same pattern.
     */
    public QPaymentTransferType buyType() {
        if (buyType == null) {
            buyType = new QPaymentTransferType(forProperty("buyType"));
        }
        return buyType;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QPaymentTransferType redeemType() {
        if (redeemType == null) {
            redeemType = new QPaymentTransferType(forProperty("redeemType"));
        }
        return redeemType;
    }

    public QPaymentTransferType refundType() {
        if (refundType == null) {
            refundType = new QPaymentTransferType(forProperty("refundType"));
        }
        return refundType;
    }

}
