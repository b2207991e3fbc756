/*
 * Provides the Querydsl query model for Installment entities. Paths are set up by field
 * initializers rather than in the constructor: _super is a QNetworkedEntity built from this path,
 * id is taken from it, and the other properties come from this path's own metadata. The user and
 * transaction associations are built on first use by their accessors.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.lang.QInteger;
import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.banking.transactions.InstallmentStatus;

/**
 * QInstallment is a Querydsl query type for Installment
 */
public class QInstallment extends EntityPathBase<Installment> {

    private static final long serialVersionUID = 1307247898L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QInstallment installment = new QInstallment("installment");

    /**
     * Must stay declared before id. Field initializers run in declaration order, so moving this
     * below id would make id read a null _super and throw a NullPointerException during
     * construction.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    protected QBasicUser by;

    public final QDate dueDate = new QDate(forProperty("dueDate"));

    /**
     * The same object as _super.id, so both render the same property.
     */
    public final NumberPath<Long> id = _super.id;

    public final QInteger number = new QInteger(forProperty("number"));

    public final EnumPath<InstallmentStatus> status = createEnum("status", InstallmentStatus.class);

    /**
     * Uses QInternalTransaction, the same type that QImportTransaction's _super uses to expose its
     * installments list.
     */
    protected QInternalTransaction transaction;

    public final SetPath<InstallmentTransfer, QInstallmentTransfer> transfers = this.<InstallmentTransfer, QInstallmentTransfer>createSet("transfers", InstallmentTransfer.class, QInstallmentTransfer.class, PathInits.DIRECT2);

    public QInstallment(String variable) {
        this(Installment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInstallment(Path<? extends Installment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInstallment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInstallment(PathMetadata metadata, PathInits inits) {
        this(Installment.class, metadata, inits);
    }

    /**
     * Only hands the arguments to EntityPathBase. The field initializers then run, so all simple
     * paths exist when construction ends, while the associations remain unset until their
     * accessors are called.
     */
    public QInstallment(Class<? extends Installment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Creates the transaction path under "transaction" once and then reuses it, so
     * installment.transaction() always returns the same object.
     */
    public QInternalTransaction transaction() {
        if (transaction == null) {
            transaction = new QInternalTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
