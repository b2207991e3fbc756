/*
 * Querydsl path for installments of a scheduled payment. An embedded QInstallment over the same
 * metadata supplies amount, dueDate, id, number, status and transfers, which the inherited fields
 * alias. This class adds the amountDereservations collection and two associations, by and
 * transaction, which are created on the first call to their accessor and then cached.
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
 * QScheduledPaymentInstallment is a Querydsl query type for ScheduledPaymentInstallment
 */
public class QScheduledPaymentInstallment extends EntityPathBase<ScheduledPaymentInstallment> {

    private static final long serialVersionUID = -1226196468L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance named scheduledPaymentInstallment; a query using two installments needs
     * another instance with a different variable name.
     */
    public static final QScheduledPaymentInstallment scheduledPaymentInstallment = new QScheduledPaymentInstallment("scheduledPaymentInstallment");

    public final QInstallment _super;

    //inherited
    public final QBigDecimal amount;

    /**
     * Collection declared on this class itself. Element paths reached through it, for example
     * amountDereservations.any(), are created with PathInits.DIRECT2.
     */
    public final SetPath<InstallmentAmountReservation, QInstallmentAmountReservation> amountDereservations = this.<InstallmentAmountReservation, QInstallmentAmountReservation>createSet("amountDereservations", InstallmentAmountReservation.class, QInstallmentAmountReservation.class, PathInits.DIRECT2);

    protected QBasicUser by;

    //inherited
    public final QDate dueDate;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.lang.QInteger number;

    //inherited
    public final EnumPath<InstallmentStatus> status;

    protected QInternalTransaction transaction;

    //inherited
    public final SetPath<InstallmentTransfer, QInstallmentTransfer> transfers;

    public QScheduledPaymentInstallment(String variable) {
        this(ScheduledPaymentInstallment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QScheduledPaymentInstallment(Path<? extends ScheduledPaymentInstallment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentInstallment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentInstallment(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentInstallment.class, metadata, inits);
    }

    /**
     * The super call comes first, because createSet in the field initialiser needs this path's
     * metadata. _super is built next, and its paths are shared by the inherited fields.
     */
    public QScheduledPaymentInstallment(Class<? extends ScheduledPaymentInstallment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QInstallment(type, metadata, inits);
        this.amount = _super.amount;
        this.dueDate = _super.dueDate;
        this.id = _super.id;
        this.number = _super.number;
        this.status = _super.status;
        this.transfers = _super.transfers;
    }

    /**
     * Stays null until first called, then returns the same cached QBasicUser path on each later
     * call.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Typed as QInternalTransaction and built lazily with the metadata-only constructor, so its
     * own inits come from PathInits.getFor.
     */
    public QInternalTransaction transaction() {
        if (transaction == null) {
            transaction = new QInternalTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
