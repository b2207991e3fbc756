/*
 * Exposes the ProductAccessClient entity as typed Querydsl paths. It holds boolean flags
 * (activate, block, manage, unassign, unblock, view) plus two associations, to an access client
 * principal type and to a product. Both associations follow the same pattern: the five-argument
 * constructor builds them when the PathInits mark them initialized, else their accessor creates
 * them on first call. id and version come from a QBaseEntity delegate on the same path.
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
import org.alnovel.entities.access.QAccessClientPrincipalType;

/**
 * QProductAccessClient is a Querydsl query type for ProductAccessClient
 */
public class QProductAccessClient extends EntityPathBase<ProductAccessClient> {

    private static final long serialVersionUID = -1964608970L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "productAccessClient"; use a new instance with its own
     * variable when two rows of this entity must appear in one query.
     */
    public static final QProductAccessClient productAccessClient = new QProductAccessClient("productAccessClient");

    /**
     * Declared before id and version so those initializers can read from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QAccessClientPrincipalType accessClientType;

    /**
     * The boolean flag paths are named after entity properties and compare as boolean expressions,
     * for example activate.isTrue().
     */
    public final BooleanPath activate = createBoolean("activate");

    public final BooleanPath block = createBoolean("block");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    public final BooleanPath unassign = createBoolean("unassign");

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductAccessClient(String variable) {
        this(ProductAccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductAccessClient(Path<? extends ProductAccessClient> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductAccessClient(PathMetadata metadata, PathInits inits) {
        this(ProductAccessClient.class, metadata, inits);
    }

    public QProductAccessClient(Class<? extends ProductAccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The two associations are decided independently. Under inits that name only one of them,
        // the other stays null until its accessor runs.
        this.accessClientType = inits.isInitialized("accessClientType") ? new QAccessClientPrincipalType(forProperty("accessClientType"), inits.get("accessClientType")) : null;
        // Passes inits.get("product") down, so the product path's own network link is built or
        // skipped by the nested inits rather than by this class.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the access client type path, creating it on the first call if the constructor did
     * not, then reusing the stored instance.
     */
    public QAccessClientPrincipalType accessClientType() {
        if (accessClientType == null) {
            accessClientType = new QAccessClientPrincipalType(forProperty("accessClientType"));
        }
        return accessClientType;
    }

    /**
     * Same lazy pattern as accessClientType(): builds the product path once, with default nesting,
     * and caches it in the protected field.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
