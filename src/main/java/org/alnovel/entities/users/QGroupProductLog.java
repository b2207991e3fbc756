/*
 * Querydsl path model for GroupProductLog, which holds a ProductAssignmentAction, a date, the
 * acting user, a group and a product. id and version come from a QBaseEntity built in a field
 * initializer. The constructor only handles the three associations basicGroup, by and product.
 * Each is created eagerly when the inits select it; otherwise it stays null until its accessor
 * builds and caches it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.products.ProductAssignmentAction;

/**
 * QGroupProductLog is a Querydsl query type for GroupProductLog
 */
public class QGroupProductLog extends EntityPathBase<GroupProductLog> {

    private static final long serialVersionUID = 56188090L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupProductLog groupProductLog = new QGroupProductLog("groupProductLog");

    /**
     * Field initializers run after super(...) and in the order they are written, so _super is
     * ready before the id and version initializers below read it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final EnumPath<ProductAssignmentAction> action = createEnum("action", ProductAssignmentAction.class);

    /**
     * Typed with QBasicGroup, the parent query type of QGroup and QGroupSet. Only base-group paths
     * are reachable through it, not users or groups.
     */
    protected QBasicGroup basicGroup;

    protected QBasicUser by;

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QGroupProductLog(String variable) {
        this(GroupProductLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupProductLog(Path<? extends GroupProductLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupProductLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupProductLog(PathMetadata metadata, PathInits inits) {
        this(GroupProductLog.class, metadata, inits);
    }

    public QGroupProductLog(Class<? extends GroupProductLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association gets inits.get(...) for its own property, so eager construction narrows
        // at every level and stops at a bounded depth.
        this.basicGroup = inits.isInitialized("basicGroup") ? new QBasicGroup(forProperty("basicGroup"), inits.get("basicGroup")) : null;
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the cached group path, or creates one with default inits on the first call and keeps
     * it.
     */
    public QBasicGroup basicGroup() {
        if (basicGroup == null) {
            basicGroup = new QBasicGroup(forProperty("basicGroup"));
        }
        return basicGroup;
    }

    /**
     * Same lazy pattern: the first call creates the acting-user path and later calls reuse it.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Same lazy pattern for product.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
