/*
 * Gives typed Querydsl paths for the AccountFee entity: its amount, scheduling fields (day of
 * month or week, hour, recurrence), charge, run and balance-handling modes, and links to an
 * account type, a script and a transfer type. Plain properties are created as fields while the
 * object is built. Description, id, internalName, name and version are taken from a
 * QConfigurationEntity wrapped around this path. The four associations are built only when their
 * accessor is first called. All constructors end in the three-argument one, which only passes its
 * arguments to EntityPathBase.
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
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;
import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.utils.WeekDay;

/**
 * QAccountFee is a Querydsl query type for AccountFee
 */
public class QAccountFee extends EntityPathBase<AccountFee> {

    private static final long serialVersionUID = -1670137073L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFee accountFee = new QAccountFee("accountFee");

    /**
     * Declared ahead of description, id, internalName, name and version because Java runs field
     * initializers in source order. If it were moved below them, those fields would read a null
     * _super and construction would throw NullPointerException.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * Association paths like this one stay null until their accessor runs, so a fee path does not
     * build a whole graph of related query types up front.
     */
    protected QUserAccountType accountType;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final EnumPath<AccountFeeBalanceHandling> balanceHandling = createEnum("balanceHandling", AccountFeeBalanceHandling.class);

    public final EnumPath<AccountFeeChargeMode> chargeMode = createEnum("chargeMode", AccountFeeChargeMode.class);

    protected QCustomScript customScript;

    public final StringPath customScriptParameters = createString("customScriptParameters");

    public final QInteger dayMonth = new QInteger(forProperty("dayMonth"));

    public final EnumPath<WeekDay> dayWeek = createEnum("dayWeek", WeekDay.class);

    /**
     * The same path object as _super.description, so conditions built through either name are
     * identical.
     */
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final QDate enabledSince = new QDate(forProperty("enabledSince"));

    public final QBigDecimal freeBase = new QBigDecimal(forProperty("freeBase"));

    public final QInteger hour = new QInteger(forProperty("hour"));

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    public final EnumPath<AccountFeePaymentDirection> paymentDirection = createEnum("paymentDirection", AccountFeePaymentDirection.class);

    protected QTimeInterval recurrence;

    public final EnumPath<AccountFeeRunMode> runMode = createEnum("runMode", AccountFeeRunMode.class);

    protected QGeneratedTransferType transferType;

    public final NumberPath<Integer> version = _super.version;

    /**
     * Uses INITS, PathInits.DIRECT2, as the initialization spec when a path is started from a bare
     * variable name.
     */
    public QAccountFee(String variable) {
        this(AccountFee.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFee(Path<? extends AccountFee> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFee(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFee(PathMetadata metadata, PathInits inits) {
        this(AccountFee.class, metadata, inits);
    }

    public QAccountFee(Class<? extends AccountFee> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the accountType child path under this one on the first call and returns that same
     * cached object afterwards. The other three accessors follow the same pattern.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QCustomScript customScript() {
        if (customScript == null) {
            customScript = new QCustomScript(forProperty("customScript"));
        }
        return customScript;
    }

    public QTimeInterval recurrence() {
        if (recurrence == null) {
            recurrence = new QTimeInterval(forProperty("recurrence"));
        }
        return recurrence;
    }

    public QGeneratedTransferType transferType() {
        if (transferType == null) {
            transferType = new QGeneratedTransferType(forProperty("transferType"));
        }
        return transferType;
    }

}
