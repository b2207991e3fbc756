/*
 * Querydsl path model for RateParameters: two decimal values, a start and end date, two boolean
 * flags and a lazily built currency association, with id and version borrowed from a QBaseEntity
 * view of the same root. Field initializers run in textual order right after the super
 * constructor, so _super exists before id and version read from it. All constructors forward to
 * the three-argument one, which does nothing beyond the superclass call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QRateParameters is a Querydsl query type for RateParameters
 */
public class QRateParameters extends EntityPathBase<RateParameters> {

    private static final long serialVersionUID = -399452539L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRateParameters rateParameters = new QRateParameters("rateParameters");

    /**
     * Built over this object itself, so its id and version paths sit under this root; for the
     * default instance they render as rateParameters.id and rateParameters.version.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QBigDecimal creationValue = new QBigDecimal(forProperty("creationValue"));

    protected QCurrency currency;

    public final QDate endDate = new QDate(forProperty("endDate"));

    /**
     * Must stay declared after _super: a field initializer placed above it would read _super while
     * it is still null and throw during construction.
     */
    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal initValue = new QBigDecimal(forProperty("initValue"));

    public final BooleanPath markedForResetting = createBoolean("markedForResetting");

    public final BooleanPath showToUser = createBoolean("showToUser");

    public final QDate startDate = new QDate(forProperty("startDate"));

    public final NumberPath<Integer> version = _super.version;

    public QRateParameters(String variable) {
        this(RateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, so a path typed as a RateParameters
     * subtype can be queried through these fields; PathInits.getFor picks the inits for that
     * metadata, starting from INITS.
     */
    public QRateParameters(Path<? extends RateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRateParameters(PathMetadata metadata, PathInits inits) {
        this(RateParameters.class, metadata, inits);
    }

    public QRateParameters(Class<? extends RateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Path for the "currency" property under this root, created on first call and cached
     * afterwards.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
