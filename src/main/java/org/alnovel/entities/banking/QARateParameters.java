/*
 * Describes the ARateParameters entity as a typed Querydsl path so queries can refer to its
 * properties. Every constructor ends in the three-argument one. That constructor builds a
 * QRateParameters over the same type, metadata and inits, then copies its property paths into this
 * object's final fields, so aRateParameters.id and aRateParameters._super.id are the same path.
 * The currency association is built only on the first call to currency().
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

/**
 * QARateParameters is a Querydsl query type for ARateParameters
 */
public class QARateParameters extends EntityPathBase<ARateParameters> {

    private static final long serialVersionUID = -1655174096L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable name, aRateParameters, becomes the alias in queries
     * that use it.
     */
    public static final QARateParameters aRateParameters = new QARateParameters("aRateParameters");

    public final QRateParameters _super;

    public final QBigDecimal creationValue;

    /**
     * Left null until currency() is first called. QCurrency also links back to QARateParameters,
     * so building both eagerly in their constructors would recurse without end.
     */
    protected QCurrency currency;

    public final QDate endDate;

    public final NumberPath<Long> id;

    public final QBigDecimal initValue;

    public final BooleanPath markedForResetting;

    public final BooleanPath showToUser;

    public final QDate startDate;

    public final NumberPath<Integer> version;

    public QARateParameters(String variable) {
        this(ARateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QARateParameters(Path<? extends ARateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QARateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QARateParameters(PathMetadata metadata, PathInits inits) {
        this(ARateParameters.class, metadata, inits);
    }

    public QARateParameters(Class<? extends ARateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The copies below read from _super, so it has to be built first. Because it gets the same
        // type and metadata, its paths describe this same node.
        this._super = new QRateParameters(type, metadata, inits);
        this.creationValue = _super.creationValue;
        this.endDate = _super.endDate;
        this.id = _super.id;
        this.initValue = _super.initValue;
        this.markedForResetting = _super.markedForResetting;
        this.showToUser = _super.showToUser;
        this.startDate = _super.startDate;
        this.version = _super.version;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
