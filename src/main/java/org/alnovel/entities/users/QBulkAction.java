/*
 * Describes the BulkAction entity as a Querydsl path tree: creation and finish dates, the user who
 * acted, a network and a set of per-user entries. Base-entity paths come from a QBaseEntity over
 * this object. The two to-one relations are built at once when the inits allow it and otherwise on
 * first accessor call. The users set leads to QBulkActionUser, whose bulkAction path points back
 * here.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QBulkAction is a Querydsl query type for BulkAction
 */
public class QBulkAction extends EntityPathBase<BulkAction> {

    private static final long serialVersionUID = -1919195165L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBulkAction bulkAction = new QBulkAction("bulkAction");

    /**
     * Placed before id and version, whose initializers read it in declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicUser by;

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final QDate finishDate = new QDate(forProperty("finishDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QNetwork network;

    /**
     * Element paths from users.any() get DIRECT2 inits, so an entry's bulkAction and user
     * relations are prebuilt when navigating through the set.
     */
    public final SetPath<BulkActionUser, QBulkActionUser> users = this.<BulkActionUser, QBulkActionUser>createSet("users", BulkActionUser.class, QBulkActionUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBulkAction(String variable) {
        this(BulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBulkAction(Path<? extends BulkAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBulkAction(PathMetadata metadata, PathInits inits) {
        this(BulkAction.class, metadata, inits);
    }

    public QBulkAction(Class<? extends BulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 at the root, by and network get a nested init that prebuilds their own
        // relations one level further.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Lazy fallback: creates the path with default inits only when the field is null, then reuses
     * it.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
