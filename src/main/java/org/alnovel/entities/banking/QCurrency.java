/*
 * Typed Querydsl path for Currency. It exposes the symbol, prefix, suffix, display template and
 * precision, the network, and the two rate-parameter links aRateParameters and dRateParameters.
 * Description, id, internalName, name and version are copied from a QConfigurationEntity over this
 * path while fields are initialized. The three associations are created only when their accessors
 * are called. This keeps construction finite, because QARateParameters and QDRateParameters each
 * link back to QCurrency.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QCurrency is a Querydsl query type for Currency
 */
public class QCurrency extends EntityPathBase<Currency> {

    private static final long serialVersionUID = 270592617L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the alias currency, for queries that need only one currency
     * variable.
     */
    public static final QCurrency currency = new QCurrency("currency");

    /**
     * Declared above the fields that read from it; if the fields were reordered, those reads would
     * see null.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Cache for aRateParameters(); null until the first call.
     */
    protected QARateParameters aRateParameters;

    protected QDRateParameters dRateParameters;

    public final StringPath description = _super.description;

    public final StringPath displayTemplate = createString("displayTemplate");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected QNetwork network;

    public final QInteger precision = new QInteger(forProperty("precision"));

    public final StringPath prefix = createString("prefix");

    public final StringPath suffix = createString("suffix");

    public final StringPath symbol = createString("symbol");

    public final NumberPath<Integer> version = _super.version;

    public QCurrency(String variable) {
        this(Currency.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCurrency(Path<? extends Currency> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCurrency(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCurrency(PathMetadata metadata, PathInits inits) {
        this(Currency.class, metadata, inits);
    }

    public QCurrency(Class<? extends Currency> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * On the first call, builds the path for the aRateParameters property under this currency;
     * later calls return the same instance. dRateParameters() and network() follow the same steps.
     */
    public QARateParameters aRateParameters() {
        if (aRateParameters == null) {
            aRateParameters = new QARateParameters(forProperty("aRateParameters"));
        }
        return aRateParameters;
    }

    public QDRateParameters dRateParameters() {
        if (dRateParameters == null) {
            dRateParameters = new QDRateParameters(forProperty("dRateParameters"));
        }
        return dRateParameters;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
