/*
 * Exposes the ProductDashboardAction entity as typed Querydsl paths. It links a product to one
 * DashboardAction enum value with enabled and enabledByDefault flags. The product association is
 * built in the five-argument constructor when the PathInits request it, otherwise product()
 * creates it on demand. id and version come from a QBaseEntity delegate on this path.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * QProductDashboardAction is a Querydsl query type for ProductDashboardAction
 */
public class QProductDashboardAction extends EntityPathBase<ProductDashboardAction> {

    private static final long serialVersionUID = 1850284937L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "productDashboardAction"; build another instance with a
     * different variable to refer to two such rows in one query.
     */
    public static final QProductDashboardAction productDashboardAction = new QProductDashboardAction("productDashboardAction");

    /**
     * Declared ahead of id and version, which read from it during field initialization.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Enum path holding which dashboard action a row controls. It compares against DashboardAction
     * constants, for example dashboardAction.eq(value).
     */
    public final EnumPath<DashboardAction> dashboardAction = createEnum("dashboardAction", DashboardAction.class);

    public final BooleanPath enabled = createBoolean("enabled");

    public final BooleanPath enabledByDefault = createBoolean("enabledByDefault");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QProductDashboardAction(String variable) {
        this(ProductDashboardAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductDashboardAction(Path<? extends ProductDashboardAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductDashboardAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductDashboardAction(PathMetadata metadata, PathInits inits) {
        this(ProductDashboardAction.class, metadata, inits);
    }

    public QProductDashboardAction(Class<? extends ProductDashboardAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Builds the product path with the nested inits only when "product" is marked initialized;
        // the field otherwise stays null for product() to fill.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Returns the product path, creating and caching it on the first call if needed, so repeated
     * calls return one object.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
