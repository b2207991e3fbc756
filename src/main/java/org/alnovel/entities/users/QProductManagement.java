/*
 * Exposes the ProductManagement entity as typed Querydsl paths. It carries boolean flags
 * (assignToGroups, manage, view) and two separate links to Product: product and managedProduct.
 * The five-argument constructor decides each link independently from the PathInits it receives. A
 * link not built there is created by its accessor on first call. id and version come from a
 * QBaseEntity delegate on this path.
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

/**
 * QProductManagement is a Querydsl query type for ProductManagement
 */
public class QProductManagement extends EntityPathBase<ProductManagement> {

    private static final long serialVersionUID = 470030236L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "productManagement"; use a separate instance with its own
     * variable for a second occurrence in one query.
     */
    public static final QProductManagement productManagement = new QProductManagement("productManagement");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath assignToGroups = createBoolean("assignToGroups");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    /**
     * managedProduct and product are both QProduct paths but address different properties.
     * Swapping them silently joins the other product.
     */
    protected QProduct managedProduct;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductManagement(String variable) {
        this(ProductManagement.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductManagement(Path<? extends ProductManagement> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductManagement(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductManagement(PathMetadata metadata, PathInits inits) {
        this(ProductManagement.class, metadata, inits);
    }

    public QProductManagement(Class<? extends ProductManagement> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each Product link gets its own nested inits from inits.get(...), so one can be built
        // eagerly while the other is left null for its accessor.
        this.managedProduct = inits.isInitialized("managedProduct") ? new QProduct(forProperty("managedProduct"), inits.get("managedProduct")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Builds the managedProduct path on first use if the constructor did not, then reuses the
     * stored instance.
     */
    public QProduct managedProduct() {
        if (managedProduct == null) {
            managedProduct = new QProduct(forProperty("managedProduct"));
        }
        return managedProduct;
    }

    /**
     * Lazily creates and caches the product path; its metadata is the "product" property, distinct
     * from managedProduct.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
