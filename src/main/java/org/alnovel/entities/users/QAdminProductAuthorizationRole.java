/*
 * Querydsl path model of an admin product authorization role, used to build type-checked query
 * predicates. The manage and view flags and the id and version taken from the base entity are
 * built when the object is constructed. The authorizationRole and product association paths are
 * built by the main constructor when the init set names them; otherwise the matching accessor
 * builds one on first call and keeps it in the same field.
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
import org.alnovel.entities.banking.QAuthorizationRole;

/**
 * QAdminProductAuthorizationRole is a Querydsl query type for AdminProductAuthorizationRole
 */
public class QAdminProductAuthorizationRole extends EntityPathBase<AdminProductAuthorizationRole> {

    private static final long serialVersionUID = 1515771734L;

    /**
     * Init set used for root paths; it decides which association paths the main constructor builds
     * up front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminProductAuthorizationRole adminProductAuthorizationRole = new QAdminProductAuthorizationRole("adminProductAuthorizationRole");

    /**
     * Must stay declared before id and version, because field initializers run in textual order
     * and both of those read paths from _super.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QAuthorizationRole authorizationRole;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QAdminProductAuthorizationRole(String variable) {
        this(AdminProductAuthorizationRole.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminProductAuthorizationRole(Path<? extends AdminProductAuthorizationRole> path) {
        // Takes the runtime type and metadata of an existing path, so the new model refers to the
        // same alias, possibly as a subtype.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminProductAuthorizationRole(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminProductAuthorizationRole(PathMetadata metadata, PathInits inits) {
        this(AdminProductAuthorizationRole.class, metadata, inits);
    }

    public QAdminProductAuthorizationRole(Class<? extends AdminProductAuthorizationRole> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Runs after all field initializers. If inits does not name a property, its field stays
        // null and the accessor below builds it on demand.
        this.authorizationRole = inits.isInitialized("authorizationRole") ? new QAuthorizationRole(forProperty("authorizationRole"), inits.get("authorizationRole")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * On first call, builds the path from this path's metadata and caches it, so later calls
     * return the same instance.
     */
    public QAuthorizationRole authorizationRole() {
        if (authorizationRole == null) {
            authorizationRole = new QAuthorizationRole(forProperty("authorizationRole"));
        }
        return authorizationRole;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
