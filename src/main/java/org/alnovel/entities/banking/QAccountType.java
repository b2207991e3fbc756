/*
 * Exposes the AccountType entity as a QueryDSL entity path. Common configuration properties
 * (description, id, internalName, name, version) come from a QConfigurationEntity view built from
 * this path, while the type's own flags, nature, currency id and set-valued associations are
 * created here. The currency association is built in the constructor when the inits mark it;
 * otherwise currency() builds it on first use.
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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

public class QAccountType extends EntityPathBase<AccountType> {

    private static final long serialVersionUID = -2010174989L;
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountType accountType = new QAccountType("accountType");

    /**
     * Declared before the fields that read from it, because field initializers run in order;
     * moving it below description or id would leave _super null when they are initialized.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    protected QCurrency currency;

    /**
     * Plain numeric path for the stored currency id, usable in a filter without joining to the
     * currency entity.
     */
    public final NumberPath<Long> currencyId = createNumber("currencyId", Long.class);

    /**
     * Set-valued association path whose elements are queried through QTransactionCustomField,
     * itself initialized with DIRECT2; the other set fields below follow the same pattern.
     */
    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForList = this.<TransactionCustomField, QTransactionCustomField>createSet("customFieldsForList", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFieldsForSearch = this.<TransactionCustomField, QTransactionCustomField>createSet("customFieldsForSearch", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    public final StringPath description = _super.description;

    public final SetPath<TransferType, QTransferType> fromTransferTypes = this.<TransferType, QTransferType>createSet("fromTransferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final BooleanPath maturityFreeze = createBoolean("maturityFreeze");

    public final StringPath name = _super.name;

    public final EnumPath<AccountTypeNature> nature = createEnum("nature", AccountTypeNature.class);

    public final BooleanPath showDescriptionInHistoryFilters = createBoolean("showDescriptionInHistoryFilters");

    public final BooleanPath showDescriptionInHistoryList = createBoolean("showDescriptionInHistoryList");

    public final SetPath<TransferType, QTransferType> toTransferTypes = this.<TransferType, QTransferType>createSet("toTransferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> transferFilters = this.<TransferFilter, QTransferFilter>createSet("transferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    /**
     * Wraps _super.version in a QInteger so the version can be used with that type's expression
     * methods while still naming the same property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAccountType(String variable) {
        this(AccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountType(Path<? extends AccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountType(PathMetadata metadata, PathInits inits) {
        this(AccountType.class, metadata, inits);
    }

    public QAccountType(Class<? extends AccountType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Eager currency path only when inits mark currency; when it is left null, currency()
        // fills it in on demand.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
    }

    /**
     * Returns the eagerly built currency path if there is one, otherwise creates it once and
     * caches it.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
