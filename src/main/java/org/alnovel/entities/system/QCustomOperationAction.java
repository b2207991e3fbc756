/*
 * Describes the queryable properties of a custom operation action, so queries can refer to them as
 * typed paths. Every constructor funnels into the one taking a type, metadata and inits, which
 * decides whether the two operation references are built at once or left for their accessors to
 * build on first use. Simple properties are created once as fields. The id and version come from
 * the base entity path held in _super, so they are paths on this same variable. The static
 * instance gives a default root alias for queries that need only one action.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.operations.CustomOperationActionVisibility;

/**
 * QCustomOperationAction is a Querydsl query type for CustomOperationAction
 */
public class QCustomOperationAction extends EntityPathBase<CustomOperationAction> {

    private static final long serialVersionUID = 1646304874L;

    /**
     * DIRECT2 asks for references to be built eagerly two levels deep from a root; deeper ones
     * stay null until their accessor is called.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. A query that joins actions to other actions needs a second instance made
     * with the String constructor under another name, since two roots with one name are the same
     * variable.
     */
    public static final QCustomOperationAction customOperationAction = new QCustomOperationAction("customOperationAction");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    protected QCustomOperation actionOperation;

    public final StringPath enabledExpression = createString("enabledExpression");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QCustomOperation ownerOperation;

    /**
     * Elements of this set are typed as QCustomOperationActionParameter paths, so a join over it
     * yields that query type.
     */
    public final SetPath<CustomOperationActionParameter, QCustomOperationActionParameter> parameters = this.<CustomOperationActionParameter, QCustomOperationActionParameter>createSet("parameters", CustomOperationActionParameter.class, QCustomOperationActionParameter.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final EnumPath<CustomOperationActionVisibility> visibility = createEnum("visibility", CustomOperationActionVisibility.class);

    public QCustomOperationAction(String variable) {
        this(CustomOperationAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationAction(Path<? extends CustomOperationAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationAction(PathMetadata metadata, PathInits inits) {
        this(CustomOperationAction.class, metadata, inits);
    }

    public QCustomOperationAction(Class<? extends CustomOperationAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built now only when the inits name this property, with inits.get passing narrower inits
        // one level down. Otherwise it stays null and actionOperation() creates it, which keeps
        // the nesting of paths from growing without end.
        this.actionOperation = inits.isInitialized("actionOperation") ? new QCustomOperation(forProperty("actionOperation"), inits.get("actionOperation")) : null;
        this.ownerOperation = inits.isInitialized("ownerOperation") ? new QCustomOperation(forProperty("ownerOperation"), inits.get("ownerOperation")) : null;
    }

    /**
     * Returns the cached path, creating a default one on the first call when the constructor left
     * it null; later calls return the same object.
     */
    public QCustomOperation actionOperation() {
        if (actionOperation == null) {
            actionOperation = new QCustomOperation(forProperty("actionOperation"));
        }
        return actionOperation;
    }

    public QCustomOperation ownerOperation() {
        if (ownerOperation == null) {
            ownerOperation = new QCustomOperation(forProperty("ownerOperation"));
        }
        return ownerOperation;
    }

}
