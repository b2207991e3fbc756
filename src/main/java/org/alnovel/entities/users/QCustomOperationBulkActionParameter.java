/*
 * Querydsl path model for CustomOperationBulkActionParameter, which has a string value, a
 * bulkAction link and a customField link. Unlike the subtype models, id and version come from a
 * QBaseEntity built in a field initializer, so the constructor only handles the two associations.
 * Each association is created eagerly when the inits select it, or lazily by its accessor. Through
 * bulkAction this type links to QCustomOperationBulkAction, whose formParameters set holds
 * elements of this type.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QCustomOperationField;

/**
 * QCustomOperationBulkActionParameter is a Querydsl query type for CustomOperationBulkActionParameter
 */
public class QCustomOperationBulkActionParameter extends EntityPathBase<CustomOperationBulkActionParameter> {

    private static final long serialVersionUID = -945528160L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationBulkActionParameter customOperationBulkActionParameter = new QCustomOperationBulkActionParameter("customOperationBulkActionParameter");

    /**
     * Field initializers run after super(...) and in the order they are written. _super therefore
     * exists before id and version read it, and moving those fields above this one would make them
     * read null. The base-entity paths are built on this object's own path.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QCustomOperationBulkAction bulkAction;

    protected QCustomOperationField customField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath value = createString("value");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomOperationBulkActionParameter(String variable) {
        this(CustomOperationBulkActionParameter.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperationBulkActionParameter(Path<? extends CustomOperationBulkActionParameter> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationBulkActionParameter(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationBulkActionParameter(PathMetadata metadata, PathInits inits) {
        this(CustomOperationBulkActionParameter.class, metadata, inits);
    }

    public QCustomOperationBulkActionParameter(Class<? extends CustomOperationBulkActionParameter> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each nested type receives inits.get(...) for its property, so every level initializes a
        // narrower set and eager construction ends after a bounded depth.
        this.bulkAction = inits.isInitialized("bulkAction") ? new QCustomOperationBulkAction(forProperty("bulkAction"), inits.get("bulkAction")) : null;
        this.customField = inits.isInitialized("customField") ? new QCustomOperationField(forProperty("customField"), inits.get("customField")) : null;
    }

    /**
     * Returns the cached bulk-action path. If construction skipped it, the path is created here
     * with default inits and kept for later calls.
     */
    public QCustomOperationBulkAction bulkAction() {
        if (bulkAction == null) {
            bulkAction = new QCustomOperationBulkAction(forProperty("bulkAction"));
        }
        return bulkAction;
    }

    /**
     * Same lazy-then-cached pattern for the custom field path.
     */
    public QCustomOperationField customField() {
        if (customField == null) {
            customField = new QCustomOperationField(forProperty("customField"));
        }
        return customField;
    }

}
