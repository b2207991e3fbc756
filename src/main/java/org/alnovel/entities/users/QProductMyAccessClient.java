/*
 * Describes ProductMyAccessClient as typed Querydsl paths for building queries against it. Most
 * paths are not created here but copied from an inner QProductAccessClient that shares this
 * object's type, metadata and inits, so activate, block, id and the rest name the same properties
 * whether reached directly or through _super. Only enable is declared by this class itself. The
 * accessClientType and product references are built during construction when the PathInits asks
 * for them, and otherwise on the first call to their accessor.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.access.QAccessClientPrincipalType;

/**
 * QProductMyAccessClient is a Querydsl query type for ProductMyAccessClient
 */
public class QProductMyAccessClient extends EntityPathBase<ProductMyAccessClient> {

    private static final long serialVersionUID = 636552211L;

    /**
     * DIRECT2 makes the static root below build references two levels deep; it must stay above
     * that field, since static fields initialise in textual order and the constructor would
     * otherwise read null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance named after the entity in lower camel case; creating it at class load also
     * builds its eager reference paths.
     */
    public static final QProductMyAccessClient productMyAccessClient = new QProductMyAccessClient("productMyAccessClient");

    public final QProductAccessClient _super;

    // inherited
    protected QAccessClientPrincipalType accessClientType;

    // inherited
    public final BooleanPath activate;

    // inherited
    public final BooleanPath block;

    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath manage;

    // inherited
    protected QProduct product;

    // inherited
    public final BooleanPath unassign;

    // inherited
    public final BooleanPath unblock;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductMyAccessClient(String variable) {
        this(ProductMyAccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyAccessClient(Path<? extends ProductMyAccessClient> path) {
        // Reuses the given path's type and metadata; PathInits.getFor hands back INITS only for a
        // root variable and narrower settings for a nested path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyAccessClient(PathMetadata metadata, PathInits inits) {
        this(ProductMyAccessClient.class, metadata, inits);
    }

    public QProductMyAccessClient(Class<? extends ProductMyAccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QProductAccessClient(type, metadata, inits);
        this.activate = _super.activate;
        this.block = _super.block;
        this.id = _super.id;
        this.manage = _super.manage;
        this.unassign = _super.unassign;
        this.unblock = _super.unblock;
        this.version = _super.version;
        this.view = _super.view;
        // These two are rebuilt from this object's forProperty instead of being copied from
        // _super; each stays null when inits does not cover it.
        this.accessClientType = inits.isInitialized("accessClientType") ? new QAccessClientPrincipalType(forProperty("accessClientType"), inits.get("accessClientType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the eagerly built path if there is one; otherwise creates it with default inits on
     * the first call and keeps it, so later calls return the same object.
     */
    public QAccessClientPrincipalType accessClientType() {
        if (accessClientType == null) {
            accessClientType = new QAccessClientPrincipalType(forProperty("accessClientType"));
        }
        return accessClientType;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
