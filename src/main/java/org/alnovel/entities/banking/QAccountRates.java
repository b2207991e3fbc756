/*
 * Typed Querydsl path for AccountRates rows, each pairing an account with a date, a balance and
 * the aRate and dRate figures. Numeric columns use QBigDecimal paths and the date uses a QDate
 * path, all created while the object is built. The account association is created lazily by
 * account(). The id path is shared with a QSimpleEntity wrapped around this path.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QSimpleEntity;

/**
 * QAccountRates is a Querydsl query type for AccountRates
 */
public class QAccountRates extends EntityPathBase<AccountRates> {

    private static final long serialVersionUID = -862803855L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountRates accountRates = new QAccountRates("accountRates");

    /**
     * Initialized before id below, which reads _super.id; field initializers run top to bottom.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final QBigDecimal aRate = new QBigDecimal(forProperty("aRate"));

    protected QAccount account;

    public final QBigDecimal balance = new QBigDecimal(forProperty("balance"));

    public final QBigDecimal dRate = new QBigDecimal(forProperty("dRate"));

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public QAccountRates(String variable) {
        this(AccountRates.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountRates(Path<? extends AccountRates> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountRates(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountRates(PathMetadata metadata, PathInits inits) {
        this(AccountRates.class, metadata, inits);
    }

    public QAccountRates(Class<? extends AccountRates> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Builds the account child path on the first call and keeps it in the account field, so
     * repeated calls return one object.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

}
