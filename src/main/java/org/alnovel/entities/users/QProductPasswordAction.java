/*
 * Describes ProductPasswordAction as typed Querydsl paths: change, enable, reset and unblock
 * flags, id and version from a QBaseEntity wrapper, and references to the password type and the
 * product. Each reference is built in the constructor when the PathInits covers it, otherwise on
 * first call of its accessor.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.access.QPasswordType;

/**
 * QProductPasswordAction is a Querydsl query type for ProductPasswordAction
 */
public class QProductPasswordAction extends EntityPathBase<ProductPasswordAction> {

    private static final long serialVersionUID = 426365142L;

    /**
     * Read by the static instance's constructor, so it must be declared above it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductPasswordAction productPasswordAction = new QProductPasswordAction("productPasswordAction");

    /**
     * Declared ahead of id and version, whose initialisers read it in textual order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath change = createBoolean("change");

    public final BooleanPath enable = createBoolean("enable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QPasswordType passwordType;

    protected QProduct product;

    public final BooleanPath reset = createBoolean("reset");

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Builds a root path whose variable name serves as the entity alias in queries built from it.
     */
    public QProductPasswordAction(String variable) {
        this(ProductPasswordAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductPasswordAction(Path<? extends ProductPasswordAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductPasswordAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductPasswordAction(PathMetadata metadata, PathInits inits) {
        this(ProductPasswordAction.class, metadata, inits);
    }

    public QProductPasswordAction(Class<? extends ProductPasswordAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null when inits leaves the property out; the accessors below then create it.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Creates the passwordType path with default inits on first call and reuses it after.
     */
    public QPasswordType passwordType() {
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
