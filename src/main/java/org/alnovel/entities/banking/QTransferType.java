/*
 * Describes the TransferType entity to Querydsl as typed paths. Configuration properties come from
 * a QConfigurationEntity over this path. The type's own settings are direct paths: enums for
 * direction, nature and description availability, booleans for the lock and notification switches,
 * and strings for templates. Three set paths cover initial statuses, status flows and fees, and
 * the dRateCreationValue, from and to joins are built lazily by accessors.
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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.model.Availability;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * QTransferType is a Querydsl query type for TransferType
 */
public class QTransferType extends EntityPathBase<TransferType> {

    private static final long serialVersionUID = -732390217L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransferType transferType = new QTransferType("transferType");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Reached only through dRateCreationValue(), which fills it on the first call.
     */
    protected QDRateParameters dRateCreationValue;

    public final StringPath description = _super.description;

    public final EnumPath<Availability> descriptionAvailability = createEnum("descriptionAvailability", Availability.class);

    public final EnumPath<TransferTypeDirection> direction = createEnum("direction", TransferTypeDirection.class);

    public final StringPath displayTemplate = createString("displayTemplate");

    /**
     * from and to both use QAccountType but hang off different property names. A condition on
     * from().id and one on to().id therefore name two different account types of the same transfer
     * type.
     */
    protected QAccountType from;

    public final NumberPath<Long> id = _super.id;

    public final BooleanPath ignoreAccountLimits = createBoolean("ignoreAccountLimits");

    /**
     * Set of statuses with its own QTransferStatus element type. Joining it lets a query test
     * which statuses a transfer type lists as initial.
     */
    public final SetPath<TransferStatus, QTransferStatus> initialStatuses = this.<TransferStatus, QTransferStatus>createSet("initialStatuses", TransferStatus.class, QTransferStatus.class, PathInits.DIRECT2);

    public final StringPath internalName = _super.internalName;

    public final BooleanPath lockFrom = createBoolean("lockFrom");

    public final BooleanPath lockTo = createBoolean("lockTo");

    public final StringPath name = _super.name;

    public final EnumPath<TransferTypeNature> nature = createEnum("nature", TransferTypeNature.class);

    public final BooleanPath notifyPaymentReceived = createBoolean("notifyPaymentReceived");

    /**
     * Each element is a QTransferStatusFlow, so its script and network joins stay reachable after
     * joining this set.
     */
    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows = this.<TransferStatusFlow, QTransferStatusFlow>createSet("statusFlows", TransferStatusFlow.class, QTransferStatusFlow.class, PathInits.DIRECT2);

    protected QAccountType to;

    public final SetPath<TransferFee, QTransferFee> transferFees = this.<TransferFee, QTransferFee>createSet("transferFees", TransferFee.class, QTransferFee.class, PathInits.DIRECT2);

    public final StringPath valueForEmptyDescription = createString("valueForEmptyDescription");

    public final NumberPath<Integer> version = _super.version;

    public QTransferType(String variable) {
        this(TransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferType(Path<? extends TransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferType(PathMetadata metadata, PathInits inits) {
        this(TransferType.class, metadata, inits);
    }

    public QTransferType(Class<? extends TransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QDRateParameters dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateParameters(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    /**
     * Creates the from join once and caches it. to() does the same for the to property, and the
     * two never share an object.
     */
    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
