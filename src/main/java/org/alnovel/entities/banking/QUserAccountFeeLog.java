/*
 * Describes the UserAccountFeeLog entity to Querydsl as typed paths. id and version come from a
 * QBaseEntity over this path. amount and rechargeAttempt use the QBigDecimal and QInteger path
 * types from the ext packages, status is an enum path, and the account and accountFeeLog joins are
 * built lazily. Because account() returns a QUserAccount, a query can continue from a fee log into
 * that account's limits, balance or user.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.lang.QInteger;
import ext.java.math.QBigDecimal;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;

/**
 * QUserAccountFeeLog is a Querydsl query type for UserAccountFeeLog
 */
public class QUserAccountFeeLog extends EntityPathBase<UserAccountFeeLog> {

    private static final long serialVersionUID = 103223968L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAccountFeeLog userAccountFeeLog = new QUserAccountFeeLog("userAccountFeeLog");

    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUserAccount account;

    protected QAccountFeeLog accountFeeLog;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final NumberPath<Long> id = _super.id;

    /**
     * Wrapped in QInteger via forProperty, like amount with QBigDecimal, instead of being created
     * as a number path.
     */
    public final QInteger rechargeAttempt = new QInteger(forProperty("rechargeAttempt"));

    /**
     * Enum path compared against UserAccountFeeStatus constants.
     */
    public final EnumPath<UserAccountFeeStatus> status = createEnum("status", UserAccountFeeStatus.class);

    public final NumberPath<Integer> version = _super.version;

    public QUserAccountFeeLog(String variable) {
        this(UserAccountFeeLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccountFeeLog(Path<? extends UserAccountFeeLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccountFeeLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccountFeeLog(PathMetadata metadata, PathInits inits) {
        this(UserAccountFeeLog.class, metadata, inits);
    }

    public QUserAccountFeeLog(Class<? extends UserAccountFeeLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the account path on the first call and reuses it afterwards. accountFeeLog() follows
     * the same pattern.
     */
    public QUserAccount account() {
        if (account == null) {
            account = new QUserAccount(forProperty("account"));
        }
        return account;
    }

    public QAccountFeeLog accountFeeLog() {
        if (accountFeeLog == null) {
            accountFeeLog = new QAccountFeeLog(forProperty("accountFeeLog"));
        }
        return accountFeeLog;
    }

}
