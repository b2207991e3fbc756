/*
 * Querydsl query type for the embedded CurrencyAmountRange value: min and max are decimal paths
 * and currency is a nested QCurrency path, all named relative to the metadata given to the
 * constructor. Every constructor ends in the three-argument one, which asks the PathInits whether
 * the currency path should be built at once. When it is not built there, currency() builds it on
 * its first call, so code should read it through that method rather than the field.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QCurrency;

import ext.java.math.QBigDecimal;

/**
 * QCurrencyAmountRange is a Querydsl query type for CurrencyAmountRange
 */
public class QCurrencyAmountRange extends BeanPath<CurrencyAmountRange> {

    private static final long serialVersionUID = 1374520851L;

    /**
     * Default depth of nested path initialization, used when the caller gives no PathInits of its
     * own.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance rooted at a variable named currencyAmountRange.
     */
    public static final QCurrencyAmountRange currencyAmountRange = new QCurrencyAmountRange("currencyAmountRange");

    protected QCurrency currency;

    public final QBigDecimal max = new QBigDecimal(forProperty("max"));

    public final QBigDecimal min = new QBigDecimal(forProperty("min"));

    public QCurrencyAmountRange(String variable) {
        this(CurrencyAmountRange.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCurrencyAmountRange(Path<? extends CurrencyAmountRange> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCurrencyAmountRange(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCurrencyAmountRange(PathMetadata metadata, PathInits inits) {
        this(CurrencyAmountRange.class, metadata, inits);
    }

    public QCurrencyAmountRange(Class<? extends CurrencyAmountRange> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Builds currency now, passing on its own nested inits, only when the inits mark it as
        // initialized; otherwise it stays null until currency() is called.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
    }

    /**
     * Lazy path with default inits; the check and the assignment are not synchronized.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
