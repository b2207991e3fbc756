/*
 * Querydsl path model of the Order entity: buyer and seller users, the creating user, currency,
 * delivery address and method, payment type and network. It also exposes totals, dates, status and
 * flags, plus list paths to the order's logs and products. The id and version paths come from a
 * QBaseEntity view of the same path. Most entity links are built in the constructor when the inits
 * cover them. maxDeliveryTime and minDeliveryTime are always left null and built only by their
 * accessors, which like every accessor here cache the instance on first call.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * QOrder is a Querydsl query type for Order
 */
public class QOrder extends EntityPathBase<Order> {

    private static final long serialVersionUID = -1469526464L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias "order"; a query that needs a second order alias must build another
     * instance.
     */
    public static final QOrder order = new QOrder("order");

    /**
     * QBaseEntity view of this path; id and version are read from it.
     */
    public final QBaseEntity _super;

    /**
     * buyer and seller are separate QUser paths under different property names. A query comparing
     * them, for example buyer against seller, uses two distinct joins.
     */
    protected QUser buyer;

    /**
     * The creator is typed as QBasicUser, not QUser, so only the properties of that type are
     * reachable here.
     */
    protected QBasicUser createdBy;

    public final ext.java.util.QDate creationDate;

    protected QCurrency currency;

    /**
     * Delivery address has its own QOrderAddress type rather than a user address path.
     */
    protected QOrderAddress deliveryAddress;

    public final StringPath deliveryMethodName;

    public final ext.java.math.QBigDecimal deliveryPrice;

    public final ext.java.util.QDate finishDate;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Logs and products are list paths; their element paths get DIRECT2 inits when joined.
     */
    public final ListPath<OrderLog, QOrderLog> logs;

    protected QTimeInterval maxDeliveryTime;

    protected QTimeInterval minDeliveryTime;

    protected QNetwork network;

    public final StringPath number;

    protected QPaymentTransferType paymentType;

    public final ListPath<OrderProduct, QOrderProduct> products;

    public final StringPath remarks;

    public final BooleanPath sale;

    protected QUser seller;

    public final EnumPath<OrderStatus> status;

    public final BooleanPath stockUpdated;

    public final ext.java.math.QBigDecimal total;

    public final ext.java.util.QDate updatedDate;

    // inherited
    public final NumberPath<Integer> version;

    /**
     * Root variable with the full INITS.
     */
    public QOrder(String variable) {
        this(Order.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses an existing path's type and metadata so the alias is kept.
     */
    public QOrder(Path<? extends Order> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrder(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrder(PathMetadata metadata, PathInits inits) {
        this(Order.class, metadata, inits);
    }

    /**
     * Every constructor ends here; type may be a subclass of Order.
     */
    public QOrder(Class<? extends Order> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        // With the root INITS, inits.isInitialized("buyer") is true, and inits.get("buyer") hands
        // the next level to QUser, so buyer's direct links are built too.
        this.buyer = inits.isInitialized("buyer") ? new QUser(forProperty("buyer"), inits.get("buyer")) : null;
        this.createdBy = inits.isInitialized("createdBy") ? new QBasicUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        this.creationDate = new ext.java.util.QDate(forProperty("creationDate"));
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.deliveryAddress = inits.isInitialized("deliveryAddress") ? new QOrderAddress(forProperty("deliveryAddress"), inits.get("deliveryAddress")) : null;
        this.deliveryMethodName = createString("deliveryMethodName");
        this.deliveryPrice = new ext.java.math.QBigDecimal(forProperty("deliveryPrice"));
        this.finishDate = new ext.java.util.QDate(forProperty("finishDate"));
        this.id = _super.id;
        this.logs = this.<OrderLog, QOrderLog>createList("logs", OrderLog.class, QOrderLog.class, PathInits.DIRECT2);
        // Both delivery-time paths ignore the inits and start null, so only maxDeliveryTime() and
        // minDeliveryTime() build them.
        this.maxDeliveryTime = null;
        this.minDeliveryTime = null;
        // Built when inits cover "network"; otherwise network() builds it on demand.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.number = createString("number");
        this.paymentType = inits.isInitialized("paymentType") ? new QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
        this.products = this.<OrderProduct, QOrderProduct>createList("products", OrderProduct.class, QOrderProduct.class, PathInits.DIRECT2);
        this.remarks = createString("remarks");
        this.sale = createBoolean("sale");
        this.seller = inits.isInitialized("seller") ? new QUser(forProperty("seller"), inits.get("seller")) : null;
        this.status = createEnum("status", OrderStatus.class);
        this.stockUpdated = createBoolean("stockUpdated");
        this.total = new ext.java.math.QBigDecimal(forProperty("total"));
        this.updatedDate = new ext.java.util.QDate(forProperty("updatedDate"));
        this.version = _super.version;
    }

    /**
     * Builds the buyer path on first call when the constructor skipped it; later calls return the
     * stored path.
     */
    public QUser buyer() {
        if (buyer == null) {
            buyer = new QUser(forProperty("buyer"));
        }
        return buyer;
    }

    public QBasicUser createdBy() {
        if (createdBy == null) {
            createdBy = new QBasicUser(forProperty("createdBy"));
        }
        return createdBy;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QOrderAddress deliveryAddress() {
        if (deliveryAddress == null) {
            deliveryAddress = new QOrderAddress(forProperty("deliveryAddress"));
        }
        return deliveryAddress;
    }

    /**
     * Always builds on the first call for each instance, since the constructor never sets this
     * field.
     */
    public QTimeInterval maxDeliveryTime() {
        if (maxDeliveryTime == null) {
            maxDeliveryTime = new QTimeInterval(forProperty("maxDeliveryTime"));
        }
        return maxDeliveryTime;
    }

    public QTimeInterval minDeliveryTime() {
        if (minDeliveryTime == null) {
            minDeliveryTime = new QTimeInterval(forProperty("minDeliveryTime"));
        }
        return minDeliveryTime;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

    /**
     * Lazy fallback for seller, cached after the first call like buyer().
     */
    public QUser seller() {
        if (seller == null) {
            seller = new QUser(forProperty("seller"));
        }
        return seller;
    }

}
