/*
 * Querydsl path for recurring payment occurrences, treated as installments. An embedded
 * QInstallment over the same metadata supplies amount, dueDate, id, number, status and transfers,
 * and the inherited fields alias those paths. The recurringPayment link is created in the
 * constructor when the inits cover it, using the inits scoped to that property. Otherwise it,
 * along with by and transaction, is created lazily by its accessor and cached.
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

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.banking.transactions.InstallmentStatus;

/**
 * QRecurringPaymentOccurrence is a Querydsl query type for RecurringPaymentOccurrence
 */
public class QRecurringPaymentOccurrence extends EntityPathBase<RecurringPaymentOccurrence> {

    private static final long serialVersionUID = 310886062L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance named recurringPaymentOccurrence; a query that needs two occurrences at
     * once must build another with its own variable name.
     */
    public static final QRecurringPaymentOccurrence recurringPaymentOccurrence = new QRecurringPaymentOccurrence("recurringPaymentOccurrence");

    public final QInstallment _super;

    //inherited
    public final QBigDecimal amount;

    protected QBasicUser by;

    //inherited
    public final QDate dueDate;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.lang.QInteger number;

    protected QRecurringPayment recurringPayment;

    //inherited
    public final EnumPath<InstallmentStatus> status;

    protected QInternalTransaction transaction;

    //inherited
    public final SetPath<InstallmentTransfer, QInstallmentTransfer> transfers;

    public QRecurringPaymentOccurrence(String variable) {
        this(RecurringPaymentOccurrence.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecurringPaymentOccurrence(Path<? extends RecurringPaymentOccurrence> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecurringPaymentOccurrence(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecurringPaymentOccurrence(PathMetadata metadata, PathInits inits) {
        this(RecurringPaymentOccurrence.class, metadata, inits);
    }

    /**
     * super runs before anything else because forProperty relies on the metadata it stores. _super
     * is then created so the inherited fields can share its path objects.
     */
    public QRecurringPaymentOccurrence(Class<? extends RecurringPaymentOccurrence> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QInstallment(type, metadata, inits);
        this.amount = _super.amount;
        this.dueDate = _super.dueDate;
        this.id = _super.id;
        this.number = _super.number;
        // inits.get("recurringPayment") hands the nested path only the part of the init spec under
        // that property, so eager creation stops at the depth the spec allows.
        this.recurringPayment = inits.isInitialized("recurringPayment") ? new QRecurringPayment(forProperty("recurringPayment"), inits.get("recurringPayment")) : null;
        this.status = _super.status;
        this.transfers = _super.transfers;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Reached with a null field when the constructor skipped eager creation. It then builds the
     * path with the metadata-only constructor, which picks inits through PathInits.getFor.
     */
    public QRecurringPayment recurringPayment() {
        if (recurringPayment == null) {
            recurringPayment = new QRecurringPayment(forProperty("recurringPayment"));
        }
        return recurringPayment;
    }

    /**
     * The link is typed as QInternalTransaction here, not the QTransaction used on the payment
     * path types.
     */
    public QInternalTransaction transaction() {
        if (transaction == null) {
            transaction = new QInternalTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
