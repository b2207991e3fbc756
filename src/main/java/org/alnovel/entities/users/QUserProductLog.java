/*
 * Describes the columns and associations of a UserProductLog for type-safe Querydsl queries: the
 * action, the date, the acting user, the product and the affected user. Plain columns become path
 * objects while fields are initialized. The three associations are built either in the main
 * constructor, when the PathInits ask for them, or on the first call of their accessor. Every
 * constructor passes on to the three-argument one, and the id and version paths are taken from a
 * base-entity path bound to this same root.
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
 * QUserProductLog is a Querydsl query type for UserProductLog
 */
public class QUserProductLog extends EntityPathBase<UserProductLog> {

    private static final long serialVersionUID = -352805052L;

    /**
     * Default depth of association paths built up front for roots made from a variable name; the
     * Querydsl DIRECT2 setting builds direct associations and their own direct associations, two
     * levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared ready-made root whose alias is userProductLog; a query that joins this entity to
     * itself needs a second instance with another variable name.
     */
    public static final QUserProductLog userProductLog = new QUserProductLog("userProductLog");

    /**
     * Must be declared before id and version, since their initializers read it and fields are set
     * in declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final EnumPath<ProductAssignmentAction> action = createEnum("action", ProductAssignmentAction.class);

    protected QBasicUser by;

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserProductLog(String variable) {
        this(UserProductLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserProductLog(Path<? extends UserProductLog> path) {
        // Looks up the inits recorded for this path's metadata, so a nested path keeps the depth
        // its parent chose.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserProductLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserProductLog(PathMetadata metadata, PathInits inits) {
        this(UserProductLog.class, metadata, inits);
    }

    public QUserProductLog(Class<? extends UserProductLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is built here only when the inits name it; otherwise it stays null
        // until its accessor creates it.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser by() {
        // Lazy creation passes no inits, so the new path's own associations are in turn left to
        // their accessors.
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
