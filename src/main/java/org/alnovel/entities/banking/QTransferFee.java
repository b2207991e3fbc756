/*
 * Describes the TransferFee entity as Querydsl paths on top of QConfigurationEntity, whose id,
 * name, internalName, description and version paths are reused directly through _super. The fee's
 * own settings are built eagerly: charge mode, amount, the two amount bound values, payer and
 * receiver subjects, the boolean flags, and the from and to group sets. The custom script, the
 * generated and original transfer types, and the payer and receiver users are associations. They
 * are built on the first call to their accessors and cached in protected fields.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;

/**
 * QTransferFee is a Querydsl query type for TransferFee
 */
public class QTransferFee extends EntityPathBase<TransferFee> {

    private static final long serialVersionUID = -1649860579L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferFee transferFee = new QTransferFee("transferFee");

    /**
     * This field initializer wraps this path. It must appear before description, id, internalName,
     * name and version, which are read from it in declaration order.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final EnumPath<TransferFeeChargeMode> chargeMode = createEnum("chargeMode", TransferFeeChargeMode.class);

    protected QCustomScript customScript;

    public final StringPath customScriptParameters = createString("customScriptParameters");

    public final BooleanPath deductAmount = createBoolean("deductAmount");

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    /**
     * fromGroups and toGroups are separate sets of the same QGroup type, each addressed under its
     * own property name.
     */
    public final SetPath<Group, QGroup> fromGroups = this.<Group, QGroup>createSet("fromGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    protected QGeneratedTransferType generatedTransferType;

    public final QBigDecimal higherThanAmountValue = new QBigDecimal(forProperty("higherThanAmountValue"));

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final QBigDecimal lowerThanAmountValue = new QBigDecimal(forProperty("lowerThanAmountValue"));

    public final StringPath name = _super.name;

    protected QTransferType originalTransferType;

    public final BooleanPath otherCurrency = createBoolean("otherCurrency");

    /**
     * payer and receiver share the TransferFeeSubject enum, so a single constant can be tested
     * against either side.
     */
    public final EnumPath<TransferFeeSubject> payer = createEnum("payer", TransferFeeSubject.class);

    protected QUser payerUser;

    public final EnumPath<TransferFeeSubject> receiver = createEnum("receiver", TransferFeeSubject.class);

    protected QUser receiverUser;

    public final SetPath<Group, QGroup> toGroups = this.<Group, QGroup>createSet("toGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    /**
     * A NumberPath<Integer> taken from QConfigurationEntity, unlike the QInteger version paths of
     * the custom field types.
     */
    public final NumberPath<Integer> version = _super.version;

    public QTransferFee(String variable) {
        this(TransferFee.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferFee(Path<? extends TransferFee> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferFee(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferFee(PathMetadata metadata, PathInits inits) {
        this(TransferFee.class, metadata, inits);
    }

    public QTransferFee(Class<? extends TransferFee> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QCustomScript customScript() {
        if (customScript == null) {
            customScript = new QCustomScript(forProperty("customScript"));
        }
        return customScript;
    }

    public QGeneratedTransferType generatedTransferType() {
        if (generatedTransferType == null) {
            generatedTransferType = new QGeneratedTransferType(forProperty("generatedTransferType"));
        }
        return generatedTransferType;
    }

    public QTransferType originalTransferType() {
        if (originalTransferType == null) {
            originalTransferType = new QTransferType(forProperty("originalTransferType"));
        }
        return originalTransferType;
    }

    public QUser payerUser() {
        // Both user associations use QUser and differ only by property name, so payerUser() and
        // receiverUser() yield distinct paths even when both are requested.
        if (payerUser == null) {
            payerUser = new QUser(forProperty("payerUser"));
        }
        return payerUser;
    }

    public QUser receiverUser() {
        if (receiverUser == null) {
            receiverUser = new QUser(forProperty("receiverUser"));
        }
        return receiverUser;
    }

}
