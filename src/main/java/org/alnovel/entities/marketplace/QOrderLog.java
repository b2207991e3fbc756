/*
 * Describes OrderLog to Querydsl: each row records a status, remarks and a date for an order,
 * together with a user held in by. id and version come from a QBaseEntity built on this very path.
 * The by and order paths are built in the constructor when the inits request them. Otherwise by()
 * and order() create them on first use.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * QOrderLog is a Querydsl query type for OrderLog
 */
public class QOrderLog extends EntityPathBase<OrderLog> {

    private static final long serialVersionUID = 1862400815L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderLog orderLog = new QOrderLog("orderLog");

    /**
     * Wraps this path itself, so id and version below resolve to properties of the same orderLog
     * variable.
     */
    public final QBaseEntity _super;

    /**
     * Null when the inits leave out "by". Read it through by(), which fills it in on first use.
     */
    protected QBasicUser by;

    public final ext.java.util.QDate date;

    // inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    public final StringPath remarks;

    public final EnumPath<OrderStatus> status;

    // inherited
    public final NumberPath<Integer> version;

    public QOrderLog(String variable) {
        this(OrderLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderLog(Path<? extends OrderLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderLog(PathMetadata metadata, PathInits inits) {
        this(OrderLog.class, metadata, inits);
    }

    public QOrderLog(Class<? extends OrderLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        // The by path is created eagerly only when the inits mark "by", and the order path at the
        // next step follows the same rule.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.date = new ext.java.util.QDate(forProperty("date"));
        this.id = _super.id;
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.remarks = createString("remarks");
        // Typed to OrderStatus, so a comparison against this path only accepts constants of that
        // enum.
        this.status = createEnum("status", OrderStatus.class);
        this.version = _super.version;
    }

    /**
     * Lazily builds the user path with QBasicUser's default inits and keeps it for later calls.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

}
