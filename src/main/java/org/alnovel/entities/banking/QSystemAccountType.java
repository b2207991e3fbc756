/*
 * Querydsl path model for SystemAccountType that reuses the general account-type model for most of
 * its properties. The last constructor builds a QAccountType over the same type, metadata and
 * inits, then copies names, descriptions, flags, transfer-type and custom-field sets, id and
 * version from it; limitType is the only field created on this object by an initializer. The
 * account association is typed as QSystemAccount, and it and currency are built only when their
 * accessors are called. The remaining constructors forward to the five-argument one.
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

import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * QSystemAccountType is a Querydsl query type for SystemAccountType
 */
public class QSystemAccountType extends EntityPathBase<SystemAccountType> {

    private static final long serialVersionUID = -539236897L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemAccountType systemAccountType = new QSystemAccountType("systemAccountType");

    /**
     * Account-type view over the same root; the copied fields below are the same path objects it
     * holds.
     */
    public final QAccountType _super;

    protected QSystemAccount account;

    protected QCurrency currency;

    /**
     * Numeric path for the stored currency id, which can be compared without joining; currency()
     * instead navigates into the currency model itself.
     */
    public final NumberPath<Long> currencyId;

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForList;

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForSearch;

    public final StringPath description;

    public final SetPath<TransferType, QTransferType> fromTransferTypes;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    /**
     * Created here rather than copied from _super, so it exists before the constructor body runs.
     */
    public final EnumPath<AccountTypeLimitType> limitType = createEnum("limitType", AccountTypeLimitType.class);

    public final BooleanPath maturityFreeze;

    public final StringPath name;

    public final EnumPath<AccountTypeNature> nature;

    public final BooleanPath showDescriptionInHistoryFilters;

    public final BooleanPath showDescriptionInHistoryList;

    public final SetPath<TransferType, QTransferType> toTransferTypes;

    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    public final NumberPath<Integer> version;

    public QSystemAccountType(String variable) {
        this(SystemAccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, letting a path typed as a
     * SystemAccountType subtype be queried through these fields; PathInits.getFor selects the
     * inits for that metadata, starting from INITS.
     */
    public QSystemAccountType(Path<? extends SystemAccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemAccountType(PathMetadata metadata, PathInits inits) {
        this(SystemAccountType.class, metadata, inits);
    }

    public QSystemAccountType(Class<? extends SystemAccountType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the copies that follow, since they all read from _super and the final
        // fields must each be assigned exactly once.
        this._super = new QAccountType(type, metadata, inits);
        this.currencyId = _super.currencyId;
        this.customFieldsForList = _super.customFieldsForList;
        this.customFieldsForSearch = _super.customFieldsForSearch;
        this.description = _super.description;
        this.fromTransferTypes = _super.fromTransferTypes;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maturityFreeze = _super.maturityFreeze;
        this.name = _super.name;
        this.nature = _super.nature;
        this.showDescriptionInHistoryFilters = _super.showDescriptionInHistoryFilters;
        this.showDescriptionInHistoryList = _super.showDescriptionInHistoryList;
        this.toTransferTypes = _super.toTransferTypes;
        this.transferFilters = _super.transferFilters;
        this.version = _super.version;
    }

    /**
     * Typed as QSystemAccount, so the result exposes system-account fields such as the payment
     * limits; created on first call and cached, so constructing this model never constructs a
     * QSystemAccount.
     */
    public QSystemAccount account() {
        if (account == null) {
            account = new QSystemAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Lazy, cached path for the "currency" property under this root.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
