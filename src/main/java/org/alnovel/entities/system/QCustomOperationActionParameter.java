/*
 * Describes the queryable properties of a custom operation action parameter. It exposes its id and
 * version from the base entity path, plus three references: one to an action and two to operation
 * fields. References that the five-argument constructor builds come from the inits passed in. Any
 * left null are built on the first call of the matching accessor and then kept.
 * QCustomOperationAction holds a set of these parameters and this type points back at an action,
 * so eager construction stops at the inits depth instead of following the cycle.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCustomOperationActionParameter is a Querydsl query type for CustomOperationActionParameter
 */
public class QCustomOperationActionParameter extends EntityPathBase<CustomOperationActionParameter> {

    private static final long serialVersionUID = 494642157L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationActionParameter customOperationActionParameter = new QCustomOperationActionParameter("customOperationActionParameter");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * Points back at the action type, whose parameters set holds this type, so the two could nest
     * indefinitely; it is built eagerly only while the inits allow.
     */
    protected QCustomOperationAction action;

    /**
     * actionField and ownerField reference the same field type under different property names, so
     * each yields its own distinct path and a query can join both.
     */
    protected QCustomOperationField actionField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QCustomOperationField ownerField;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomOperationActionParameter(String variable) {
        this(CustomOperationActionParameter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationActionParameter(Path<? extends CustomOperationActionParameter> path) {
        // Takes the type and metadata from an existing path, so the new object refers to the same
        // query variable; its inits come from PathInits.getFor on that metadata and INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationActionParameter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationActionParameter(PathMetadata metadata, PathInits inits) {
        this(CustomOperationActionParameter.class, metadata, inits);
    }

    public QCustomOperationActionParameter(Class<? extends CustomOperationActionParameter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each reference is checked on its own, so the inits may name any subset of the three and
        // the rest are left for their accessors.
        this.action = inits.isInitialized("action") ? new QCustomOperationAction(forProperty("action"), inits.get("action")) : null;
        this.actionField = inits.isInitialized("actionField") ? new QCustomOperationField(forProperty("actionField"), inits.get("actionField")) : null;
        this.ownerField = inits.isInitialized("ownerField") ? new QCustomOperationField(forProperty("ownerField"), inits.get("ownerField")) : null;
    }

    /**
     * Builds a default action path on the first call if the constructor left it null, then returns
     * the same cached object.
     */
    public QCustomOperationAction action() {
        if (action == null) {
            action = new QCustomOperationAction(forProperty("action"));
        }
        return action;
    }

    public QCustomOperationField actionField() {
        if (actionField == null) {
            actionField = new QCustomOperationField(forProperty("actionField"));
        }
        return actionField;
    }

    public QCustomOperationField ownerField() {
        if (ownerField == null) {
            ownerField = new QCustomOperationField(forProperty("ownerField"));
        }
        return ownerField;
    }

}
