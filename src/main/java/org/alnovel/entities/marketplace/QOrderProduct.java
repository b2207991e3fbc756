/*
 * Describes OrderProduct to Querydsl: a product line of an order with its price, a BigDecimal
 * quantity, a quantity adjustment and a product index. id and version come from a QBaseEntity
 * built on this path. The order and product relation paths are built in the constructor only when
 * the inits request them. Otherwise order() and product() create them on first call, so code
 * should go through those methods rather than the protected fields.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;

/**
 * QOrderProduct is a Querydsl query type for OrderProduct
 */
public class QOrderProduct extends EntityPathBase<OrderProduct> {

    private static final long serialVersionUID = -1386231109L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderProduct orderProduct = new QOrderProduct("orderProduct");

    public final QBaseEntity _super;

    // inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    public final ext.java.math.QBigDecimal price;

    /**
     * Protected and possibly null. Reach it through product(), which builds it when the
     * constructor did not.
     */
    protected QAdWebShop product;

    public final ext.java.lang.QInteger productIndex;

    /**
     * BigDecimal path, so a quantity may hold a fraction, such as 1.5.
     */
    public final ext.java.math.QBigDecimal quantity;

    public final EnumPath<QuantityAdjustment> quantityAdjustment;

    // inherited
    public final NumberPath<Integer> version;

    public QOrderProduct(String variable) {
        this(OrderProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderProduct(Path<? extends OrderProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderProduct(PathMetadata metadata, PathInits inits) {
        this(OrderProduct.class, metadata, inits);
    }

    public QOrderProduct(Class<? extends OrderProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        this.id = _super.id;
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.price = new ext.java.math.QBigDecimal(forProperty("price"));
        // Same eager rule as order: built only when the inits mark "product", and passed the
        // nested inits for that property.
        this.product = inits.isInitialized("product") ? new QAdWebShop(forProperty("product"), inits.get("product")) : null;
        this.productIndex = new ext.java.lang.QInteger(forProperty("productIndex"));
        this.quantity = new ext.java.math.QBigDecimal(forProperty("quantity"));
        this.quantityAdjustment = createEnum("quantityAdjustment", QuantityAdjustment.class);
        this.version = _super.version;
    }

    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

    /**
     * Creates the product path with QAdWebShop's default inits on first call, then returns the
     * cached instance.
     */
    public QAdWebShop product() {
        if (product == null) {
            product = new QAdWebShop(forProperty("product"));
        }
        return product;
    }

}
