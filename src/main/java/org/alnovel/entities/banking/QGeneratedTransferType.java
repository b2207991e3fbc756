/*
 * Typed Querydsl path for GeneratedTransferType. It has all the properties of QTransferType plus
 * three associations: dRateCreationValue, which points to QDRateParameters, and the from and to
 * account types. Every overload ends in the three-argument constructor. That constructor builds a
 * QTransferType over the same type, metadata and inits and copies each of its property paths into
 * final fields here, including the initialStatuses, statusFlows and transferFees sets. The three
 * associations stay null until their accessors are called, and each accessor then caches what it
 * built.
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

import org.alnovel.model.Availability;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * QGeneratedTransferType is a Querydsl query type for GeneratedTransferType
 */
public class QGeneratedTransferType extends EntityPathBase<GeneratedTransferType> {

    private static final long serialVersionUID = -428540668L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGeneratedTransferType generatedTransferType = new QGeneratedTransferType("generatedTransferType");

    /**
     * Constructed in the constructor rather than inline because it needs the type and inits passed
     * in. Every inherited field below is filled from it.
     */
    public final QTransferType _super;

    protected QDRateParameters dRateCreationValue;

    public final StringPath description;

    public final EnumPath<Availability> descriptionAvailability;

    public final EnumPath<TransferTypeDirection> direction;

    public final StringPath displayTemplate;

    /**
     * from and to are separate cached fields, so the two account-type paths carry different
     * property names and can be filtered independently.
     */
    protected QAccountType from;

    public final NumberPath<Long> id;

    public final BooleanPath ignoreAccountLimits;

    public final SetPath<TransferStatus, QTransferStatus> initialStatuses;

    public final StringPath internalName;

    public final BooleanPath lockFrom;

    public final BooleanPath lockTo;

    public final StringPath name;

    public final EnumPath<TransferTypeNature> nature;

    public final BooleanPath notifyPaymentReceived;

    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows;

    protected QAccountType to;

    public final SetPath<TransferFee, QTransferFee> transferFees;

    public final StringPath valueForEmptyDescription;

    public final NumberPath<Integer> version;

    public QGeneratedTransferType(String variable) {
        this(GeneratedTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneratedTransferType(Path<? extends GeneratedTransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneratedTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneratedTransferType(PathMetadata metadata, PathInits inits) {
        this(GeneratedTransferType.class, metadata, inits);
    }

    public QGeneratedTransferType(Class<? extends GeneratedTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to come first: each of the following assignments reads a field of _super and would
        // fail on a null reference otherwise.
        this._super = new QTransferType(type, metadata, inits);
        this.description = _super.description;
        this.descriptionAvailability = _super.descriptionAvailability;
        this.direction = _super.direction;
        this.displayTemplate = _super.displayTemplate;
        this.id = _super.id;
        this.ignoreAccountLimits = _super.ignoreAccountLimits;
        // Set paths are copied by reference too, so initialStatuses here and
        // _super.initialStatuses are one path object.
        this.initialStatuses = _super.initialStatuses;
        this.internalName = _super.internalName;
        this.lockFrom = _super.lockFrom;
        this.lockTo = _super.lockTo;
        this.name = _super.name;
        this.nature = _super.nature;
        this.notifyPaymentReceived = _super.notifyPaymentReceived;
        this.statusFlows = _super.statusFlows;
        this.transferFees = _super.transferFees;
        this.valueForEmptyDescription = _super.valueForEmptyDescription;
        this.version = _super.version;
    }

    /**
     * Creates the path for the dRateCreationValue property, typed as QDRateParameters, on the
     * first call and keeps it for later calls.
     */
    public QDRateParameters dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateParameters(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    /**
     * Same lazy pattern as from(), but under the to property, so both account types can be used in
     * one query.
     */
    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
