/*
 * Gives queries typed Querydsl paths for OperatorGroupPaymentType. It holds the enabled, authorize
 * and requiresAuthorization flags, a daily maximum amount, and associations to an operator group
 * and a payment transfer type. Scalar paths, and the QBaseEntity that supplies id and version,
 * come from field initializers. The two associations are built by the constructor when the
 * PathInits mark them, and otherwise by their accessors on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QPaymentTransferType;

/**
 * QOperatorGroupPaymentType is a Querydsl query type for OperatorGroupPaymentType
 */
public class QOperatorGroupPaymentType extends EntityPathBase<OperatorGroupPaymentType> {

    private static final long serialVersionUID = -868735459L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupPaymentType operatorGroupPaymentType = new QOperatorGroupPaymentType("operatorGroupPaymentType");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath authorize = createBoolean("authorize");

    public final BooleanPath enabled = createBoolean("enabled");

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Decimal property wrapped in the QBigDecimal type built from its property path.
     */
    public final QBigDecimal maxAmountPerDay = new QBigDecimal(forProperty("maxAmountPerDay"));

    /**
     * Typed as QPaymentTransferType although the property is named paymentType.
     */
    protected QPaymentTransferType paymentType;

    public final BooleanPath requiresAuthorization = createBoolean("requiresAuthorization");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOperatorGroupPaymentType(String variable) {
        this(OperatorGroupPaymentType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupPaymentType(Path<? extends OperatorGroupPaymentType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupPaymentType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupPaymentType(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupPaymentType.class, metadata, inits);
    }

    /**
     * The field initializers have run by this point; the body only decides whether group and
     * paymentType are built now or left null for their accessors.
     */
    public QOperatorGroupPaymentType(Class<? extends OperatorGroupPaymentType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.paymentType = inits.isInitialized("paymentType") ? new QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    /**
     * Builds the payment transfer type path on the first call when the constructor left it null,
     * and returns the same object afterwards.
     */
    public QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

}
