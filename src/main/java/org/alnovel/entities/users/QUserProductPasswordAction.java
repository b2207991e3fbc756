/*
 * Describes a UserProductPasswordAction for Querydsl by delegating to the query type of its parent
 * entity, QProductPasswordAction. The constructor builds that parent path on the same type,
 * metadata and inits. It then copies the parent's flag, id and version paths into the fields here,
 * so both objects render the same property names under this root's alias. The passwordType and
 * product associations are not copied but built again here, up front when the inits name them and
 * otherwise on the first call of their accessor.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.access.QPasswordType;

/**
 * QUserProductPasswordAction is a Querydsl query type for UserProductPasswordAction
 */
public class QUserProductPasswordAction extends EntityPathBase<UserProductPasswordAction> {

    private static final long serialVersionUID = -122843108L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserProductPasswordAction userProductPasswordAction = new QUserProductPasswordAction("userProductPasswordAction");

    /**
     * Assigned in the constructor rather than at declaration, because it needs the constructor's
     * type, metadata and inits.
     */
    public final QProductPasswordAction _super;

    // inherited
    public final BooleanPath change;

    // inherited
    public final BooleanPath enable;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QPasswordType passwordType;

    // inherited
    protected QProduct product;

    // inherited
    public final BooleanPath reset;

    // inherited
    public final BooleanPath unblock;

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserProductPasswordAction(String variable) {
        this(UserProductPasswordAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserProductPasswordAction(Path<? extends UserProductPasswordAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserProductPasswordAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserProductPasswordAction(PathMetadata metadata, PathInits inits) {
        this(UserProductPasswordAction.class, metadata, inits);
    }

    public QUserProductPasswordAction(Class<? extends UserProductPasswordAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, which would otherwise read a null _super and throw a
        // NullPointerException.
        this._super = new QProductPasswordAction(type, metadata, inits);
        this.change = _super.change;
        this.enable = _super.enable;
        this.id = _super.id;
        this.reset = _super.reset;
        this.unblock = _super.unblock;
        this.version = _super.version;
        // Built from this root's own forProperty, so these are separate objects from the matching
        // paths held by _super, though they name the same properties.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QPasswordType passwordType() {
        // With no inits passed, the nested paths of the new QPasswordType are in turn left to
        // their own accessors.
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
