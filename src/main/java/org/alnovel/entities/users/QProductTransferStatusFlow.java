/*
 * Querydsl query type for ProductTransferStatusFlow, exposing the editable and visible flags, id
 * and version from the base entity, and paths to the related flow and product. The constructor
 * fills the two relation paths only when inits covers them. Otherwise flow() and product() create
 * each one on first call and cache it in the field.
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
import org.alnovel.entities.banking.QTransferStatusFlow;

/**
 * QProductTransferStatusFlow is a Querydsl query type for ProductTransferStatusFlow
 */
public class QProductTransferStatusFlow extends EntityPathBase<ProductTransferStatusFlow> {

    private static final long serialVersionUID = 340784030L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductTransferStatusFlow productTransferStatusFlow = new QProductTransferStatusFlow("productTransferStatusFlow");

    /**
     * Must stay above id and version, which read it during field initialization. The base type is
     * bound to this path, so its id and version share this alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath editable = createBoolean("editable");

    protected QTransferStatusFlow flow;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QProductTransferStatusFlow(String variable) {
        this(ProductTransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductTransferStatusFlow(Path<? extends ProductTransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(ProductTransferStatusFlow.class, metadata, inits);
    }

    public QProductTransferStatusFlow(Class<? extends ProductTransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty makes the metadata for the flow child of this path, and the nested inits
        // decide which of flow's own relations are built now.
        this.flow = inits.isInitialized("flow") ? new QTransferStatusFlow(forProperty("flow"), inits.get("flow")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QTransferStatusFlow flow() {
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
    }

    public QProduct product() {
        // Lazy fallback for when the constructor skipped product; the created path is kept and
        // reused.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
