/*
 * Typed Querydsl paths for MemberProductCustomOperation entities, which tie a custom operation to
 * a product with the flags enabled, run and runOnOthers. The three-argument constructor, which all
 * others reach, builds the customOperation and product association paths when the PathInits mark
 * them initialized. Otherwise it leaves them null for their accessors to create and cache. The id
 * and version paths come from a base entity path rooted on this object.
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
import org.alnovel.entities.system.QCustomOperation;

/**
 * QMemberProductCustomOperation is a Querydsl query type for MemberProductCustomOperation
 */
public class QMemberProductCustomOperation extends EntityPathBase<MemberProductCustomOperation> {

    private static final long serialVersionUID = -1976124709L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root named memberProductCustomOperation, used when no separate alias is needed.
     */
    public static final QMemberProductCustomOperation memberProductCustomOperation = new QMemberProductCustomOperation("memberProductCustomOperation");

    /**
     * Rooted on this path, so the inherited id below renders under the same alias as enabled or
     * run.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * To-one path to the custom operation; null when the inits skip it, until customOperation()
     * creates it.
     */
    protected QCustomOperation customOperation;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Typed as QProduct, so through this path only Product properties can be reached, not
     * member-product ones.
     */
    protected QProduct product;

    /**
     * run and runOnOthers are separate boolean columns, so a query tests each on its own, for
     * example run.isTrue().and(runOnOthers.isFalse()).
     */
    public final BooleanPath run = createBoolean("run");

    public final BooleanPath runOnOthers = createBoolean("runOnOthers");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QMemberProductCustomOperation(String variable) {
        this(MemberProductCustomOperation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberProductCustomOperation(Path<? extends MemberProductCustomOperation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberProductCustomOperation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberProductCustomOperation(PathMetadata metadata, PathInits inits) {
        this(MemberProductCustomOperation.class, metadata, inits);
    }

    public QMemberProductCustomOperation(Class<? extends MemberProductCustomOperation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
        // Both associations get their nested settings from the inits so deeper paths can be ready
        // before first use.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Builds the custom operation path once, on first call, and returns the cached instance
     * afterwards.
     */
    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    /**
     * Lazy product path; product().id.eq(4L), for example, filters the links belonging to product
     * 4.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
