/*
 * Exposes the AccountPaymentAmountLimitLog entity as a QueryDSL entity path. It adds four
 * amount-limit paths of its own, while description, id and modifiedAt are taken from a
 * QBaseAccountLimitLog view built over the same metadata. The account and by associations are
 * created only on first call to their accessors and then cached.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QUser;

public class QAccountPaymentAmountLimitLog extends EntityPathBase<AccountPaymentAmountLimitLog> {

    private static final long serialVersionUID = -1778849778L;
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountPaymentAmountLimitLog accountPaymentAmountLimitLog = new QAccountPaymentAmountLimitLog("accountPaymentAmountLimitLog");

    public final QBaseAccountLimitLog _super;

    protected QAccount account;

    protected QUser by;

    public final StringPath description;

    public final NumberPath<Long> id;

    /**
     * Field initializers run right after super(...) returns and before the constructor body, so
     * forProperty already has this path's metadata to build on.
     */
    public final QBigDecimal maxLimit = new QBigDecimal(forProperty("maxLimit"));

    public final QBigDecimal maxPerDayLimit = new QBigDecimal(forProperty("maxPerDayLimit"));

    public final QBigDecimal maxPerMonthLimit = new QBigDecimal(forProperty("maxPerMonthLimit"));

    public final QBigDecimal maxPerWeekLimit = new QBigDecimal(forProperty("maxPerWeekLimit"));

    public final QDate modifiedAt;

    public QAccountPaymentAmountLimitLog(String variable) {
        this(AccountPaymentAmountLimitLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountPaymentAmountLimitLog(Path<? extends AccountPaymentAmountLimitLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountPaymentAmountLimitLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountPaymentAmountLimitLog(PathMetadata metadata, PathInits inits) {
        this(AccountPaymentAmountLimitLog.class, metadata, inits);
    }

    public QAccountPaymentAmountLimitLog(Class<? extends AccountPaymentAmountLimitLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super may build its own account and by paths eagerly from inits, but this class keeps
        // separate fields that stay null until account() or by() is called.
        this._super = new QBaseAccountLimitLog(type, metadata, inits);
        this.description = _super.description;
        this.id = _super.id;
        this.modifiedAt = _super.modifiedAt;
    }

    /**
     * First call creates the account path under this one and caches it; later calls reuse it.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QUser by() {
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

}
