/*
 * Querydsl path model for CustomOperationBulkAction, layered on its parent query type QBulkAction.
 * The constructor builds a QBulkAction over the same metadata as _super and copies its id,
 * version, dates and users paths into fields of the same name, so those are shared objects. This
 * type adds the formParameters set and the customOperation association. The associations by,
 * customOperation and network are built eagerly when the inits select them; otherwise their
 * accessor creates each one on the first call and caches it in the protected field.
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

import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;

/**
 * QCustomOperationBulkAction is a Querydsl query type for CustomOperationBulkAction
 */
public class QCustomOperationBulkAction extends EntityPathBase<CustomOperationBulkAction> {

    private static final long serialVersionUID = 150434284L;

    /**
     * Bounds eager construction to two levels of associations, so nested query types that build
     * their own associations still finish in finite steps.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationBulkAction customOperationBulkAction = new QCustomOperationBulkAction("customOperationBulkAction");

    public final QBulkAction _super;

    // inherited
    protected QBasicUser by;

    // inherited
    public final QDate creationDate;

    protected QCustomOperation customOperation;

    // inherited
    public final QDate finishDate;

    /**
     * The set path itself exists at once. Element paths are reached through calls such as any(),
     * which yields a QCustomOperationBulkActionParameter, and DIRECT2 bounds how deep those
     * element objects initialize.
     */
    public final SetPath<CustomOperationBulkActionParameter, QCustomOperationBulkActionParameter> formParameters = this.<CustomOperationBulkActionParameter, QCustomOperationBulkActionParameter>createSet("formParameters", CustomOperationBulkActionParameter.class, QCustomOperationBulkActionParameter.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QNetwork network;

    // inherited
    public final SetPath<BulkActionUser, QBulkActionUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    public QCustomOperationBulkAction(String variable) {
        this(CustomOperationBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationBulkAction(Path<? extends CustomOperationBulkAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationBulkAction(PathMetadata metadata, PathInits inits) {
        this(CustomOperationBulkAction.class, metadata, inits);
    }

    public QCustomOperationBulkAction(Class<? extends CustomOperationBulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The copies below read _super, so it must be assigned first. Copying instead of creating
        // new paths makes customOperationBulkAction.id and customOperationBulkAction._super.id the
        // same object. Every final field must be assigned here or the class does not compile.
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.finishDate = _super.finishDate;
        this.id = _super.id;
        this.users = _super.users;
        this.version = _super.version;
        // Associations are rebuilt against this object rather than copied from _super, so this
        // object's by() and the one on _super return distinct objects for the same property. Each
        // stays null unless the inits select it.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * The field is null when construction skipped by. The first call then builds it with default
     * inits, and later calls reuse it.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Same pattern: returns the eager instance, or creates and caches one on the first call.
     */
    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    /**
     * Same lazy pattern for network. The cached object is reused for every later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
