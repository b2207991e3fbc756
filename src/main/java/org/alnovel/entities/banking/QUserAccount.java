/*
 * Describes the UserAccount entity to Querydsl as typed paths built on the account parent type.
 * The constructor creates a QAccount from the same type, metadata and inits, then copies that
 * object's paths into the inherited fields. As a result, userAccount.number and
 * userAccount._super.number are the same path, and balance() is forwarded to the parent as well.
 * The payment limit paths and their flags belong to this type and are created by field
 * initializers. accountRates, type and user are lazy joins.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QUser;

/**
 * QUserAccount is a Querydsl query type for UserAccount
 */
public class QUserAccount extends EntityPathBase<UserAccount> {

    private static final long serialVersionUID = 678829137L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAccount userAccount = new QUserAccount("userAccount");

    /**
     * Set in the constructor from the caller's type, metadata and inits. It is null while the
     * field initializers run, so no initializer may read it.
     */
    public final QAccount _super;

    public final ListPath<AccountBalanceLimitLog, QAccountBalanceLimitLog> accountBalanceLimitLog;

    /**
     * Created on this path by its own initializer, unlike accountBalanceLimitLog, which is copied
     * from _super.
     */
    public final ListPath<AccountPaymentAmountLimitLog, QAccountPaymentAmountLimitLog> accountPaymentAmountLimitLog = this.<AccountPaymentAmountLimitLog, QAccountPaymentAmountLimitLog>createList("accountPaymentAmountLimitLog", AccountPaymentAmountLimitLog.class, QAccountPaymentAmountLimitLog.class, PathInits.DIRECT2);

    /**
     * Single, lazily built accountRates join, separate from the allAccountRates set copied from
     * the parent.
     */
    protected QAccountRates accountRates;

    public final SetPath<AccountRates, QAccountRates> allAccountRates;

    public final SetPath<AmountReservation, QAmountReservation> amountReservations;

    public final SetPath<ClosedAccountBalance, QClosedAccountBalance> closedAccountBalances;

    public final QDate creationDate;

    public final QBigDecimal customCreditLimit;

    /**
     * The four custom payment limits and their hasCustom flags are declared on this type rather
     * than copied from _super.
     */
    public final QBigDecimal customPaymentAmountLimit = new QBigDecimal(forProperty("customPaymentAmountLimit"));

    public final QBigDecimal customPaymentAmountPerDayLimit = new QBigDecimal(forProperty("customPaymentAmountPerDayLimit"));

    public final QBigDecimal customPaymentAmountPerMonthLimit = new QBigDecimal(forProperty("customPaymentAmountPerMonthLimit"));

    public final QBigDecimal customPaymentAmountPerWeekLimit = new QBigDecimal(forProperty("customPaymentAmountPerWeekLimit"));

    public final QBigDecimal customUpperCreditLimit;

    public final BooleanPath disposed = createBoolean("disposed");

    public final BooleanPath hasCustomCreditLimit;

    public final BooleanPath hasCustomPaymentAmountLimit = createBoolean("hasCustomPaymentAmountLimit");

    public final BooleanPath hasCustomPaymentAmountPerDayLimit = createBoolean("hasCustomPaymentAmountPerDayLimit");

    public final BooleanPath hasCustomPaymentAmountPerMonthLimit = createBoolean("hasCustomPaymentAmountPerMonthLimit");

    public final BooleanPath hasCustomPaymentAmountPerWeekLimit = createBoolean("hasCustomPaymentAmountPerWeekLimit");

    public final BooleanPath hasCustomUpperCreditLimit;

    public final NumberPath<Long> id;

    public final QDate lastBalanceClosingDate;

    public final QDate negativeSince;

    public final StringPath number;

    protected QAccountType type;

    protected QUser user;

    public QUserAccount(String variable) {
        this(UserAccount.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccount(Path<? extends UserAccount> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccount(PathMetadata metadata, PathInits inits) {
        this(UserAccount.class, metadata, inits);
    }

    public QUserAccount(Class<? extends UserAccount> type, PathMetadata metadata, PathInits inits) {
        // Java runs the field initializers right after this call, before the next line. Every path
        // read from _super below must therefore come after _super is assigned.
        super(type, metadata, inits);
        this._super = new QAccount(type, metadata, inits);
        // Copying keeps one path object per property, so a condition built through this object or
        // through _super uses the identical path object.
        this.accountBalanceLimitLog = _super.accountBalanceLimitLog;
        this.allAccountRates = _super.allAccountRates;
        this.amountReservations = _super.amountReservations;
        this.closedAccountBalances = _super.closedAccountBalances;
        this.creationDate = _super.creationDate;
        this.customCreditLimit = _super.customCreditLimit;
        this.customUpperCreditLimit = _super.customUpperCreditLimit;
        this.hasCustomCreditLimit = _super.hasCustomCreditLimit;
        this.hasCustomUpperCreditLimit = _super.hasCustomUpperCreditLimit;
        this.id = _super.id;
        this.lastBalanceClosingDate = _super.lastBalanceClosingDate;
        this.negativeSince = _super.negativeSince;
        this.number = _super.number;
    }

    /**
     * Forwards to the parent's balance expression, so the result is whatever QAccount builds for
     * this account path.
     */
    public NumberExpression<BigDecimal> balance() {
        return _super.balance();
    }

    public QAccountRates accountRates() {
        if (accountRates == null) {
            accountRates = new QAccountRates(forProperty("accountRates"));
        }
        return accountRates;
    }

    public QAccountType type() {
        if (type == null) {
            type = new QAccountType(forProperty("type"));
        }
        return type;
    }

    /**
     * Builds the user join once from the user property. accountRates() and type() cache their
     * paths the same way.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
