/*
 * Querydsl path model for OrderAmountReservation entities. Its amount, date and id paths are taken
 * from a QAmountReservation view built over the same metadata. The order reference may be built in
 * the constructor, depending on the init set; account and transaction are built lazily by their
 * accessors and then cached.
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

import org.alnovel.entities.marketplace.QOrder;

/**
 * QOrderAmountReservation is a Querydsl query type for OrderAmountReservation
 */
public class QOrderAmountReservation extends EntityPathBase<OrderAmountReservation> {

    private static final long serialVersionUID = 1972218938L;

    /**
     * Root init set handed in by the String constructor. It decides whether order is created
     * eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderAmountReservation orderAmountReservation = new QOrderAmountReservation("orderAmountReservation");

    /**
     * Parent-level view over the same path. The copied fields are its path objects, not new ones.
     */
    public final QAmountReservation _super;

    // inherited
    protected QAccount account;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final QDate date;

    // inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    // inherited
    protected QTransaction transaction;

    public QOrderAmountReservation(String variable) {
        this(OrderAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderAmountReservation(Path<? extends OrderAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderAmountReservation(PathMetadata metadata, PathInits inits) {
        this(OrderAmountReservation.class, metadata, inits);
    }

    public QOrderAmountReservation(Class<? extends OrderAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // Starting from the String constructor, the set is DIRECT2, which Querydsl treats as
        // covering every direct property. So order is built here and inherits the nested set from
        // inits.get("order"). For a set that leaves order out, the field stays null and order()
        // builds it on demand.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QOrder order() {
        // Reached only when the constructor left order null. That path is then built without an
        // explicit nested init set.
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

    /**
     * Lazy path for property "transaction", cached after the first call.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
