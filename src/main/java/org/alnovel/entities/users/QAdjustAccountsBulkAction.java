/*
 * Querydsl path model for AdjustAccountsBulkAction, which adds no properties of its own: every
 * field mirrors one from a QBulkAction built over the same path. Simple paths are copied from that
 * base model, whereas the by and network associations are created afresh here, either eagerly per
 * the init spec or lazily in by() and network().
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

import org.alnovel.entities.system.QNetwork;

/**
 * QAdjustAccountsBulkAction is a Querydsl query type for AdjustAccountsBulkAction
 */
public class QAdjustAccountsBulkAction extends EntityPathBase<AdjustAccountsBulkAction> {

    private static final long serialVersionUID = 2029204649L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdjustAccountsBulkAction adjustAccountsBulkAction = new QAdjustAccountsBulkAction("adjustAccountsBulkAction");

    public final QBulkAction _super;

    // inherited
    protected QBasicUser by;

    // inherited
    public final QDate creationDate;

    // inherited
    public final QDate finishDate;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QNetwork network;

    // inherited
    public final SetPath<BulkActionUser, QBulkActionUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdjustAccountsBulkAction(String variable) {
        this(AdjustAccountsBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdjustAccountsBulkAction(Path<? extends AdjustAccountsBulkAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdjustAccountsBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdjustAccountsBulkAction(PathMetadata metadata, PathInits inits) {
        this(AdjustAccountsBulkAction.class, metadata, inits);
    }

    public QAdjustAccountsBulkAction(Class<? extends AdjustAccountsBulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copy assignments that follow, since they all read from _super.
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.finishDate = _super.finishDate;
        this.id = _super.id;
        this.users = _super.users;
        this.version = _super.version;
        // Association paths are constructed on this object rather than copied from _super, so any
        // by path held by _super is a separate instance over the same property.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QBasicUser by() {
        // On the first call after the constructor left it null, builds the path and keeps it, so
        // later calls return the same object.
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
