/*
 * Querydsl query type for ProductSystemRecordType, supplying typed paths for predicates,
 * projections and joins on that entity. Every constructor ends in the three-argument one, which
 * builds a QProductRecordType over the same type, metadata and inits and copies its scalar and set
 * paths. The product and recordType relations are built there only when inits covers them.
 * Otherwise they are left null, and their accessors create them on first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

/**
 * QProductSystemRecordType is a Querydsl query type for ProductSystemRecordType
 */
public class QProductSystemRecordType extends EntityPathBase<ProductSystemRecordType> {

    private static final long serialVersionUID = -774960881L;

    /**
     * Makes a root variable build its direct relations, and their direct relations, eagerly;
     * deeper relations come from the lazy accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias. A query that needs two independent aliases, such as a self-join, must
     * make another instance through the String constructor.
     */
    public static final QProductSystemRecordType productSystemRecordType = new QProductSystemRecordType("productSystemRecordType");

    public final QProductRecordType _super;

    // inherited
    public final BooleanPath create;

    // inherited
    public final BooleanPath edit;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QProduct product;

    // inherited
    public final SetPath<ProductRecordField, QProductRecordField> productRecordCustomFields;

    // inherited
    protected QRecordType recordType;

    // inherited
    public final BooleanPath remove;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductSystemRecordType(String variable) {
        this(ProductSystemRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductSystemRecordType(Path<? extends ProductSystemRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductSystemRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductSystemRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductSystemRecordType.class, metadata, inits);
    }

    public QProductSystemRecordType(Class<? extends ProductSystemRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned first because the copies below read from it. Since it shares this metadata, the
        // parent type's paths render under this variable's alias.
        this._super = new QProductRecordType(type, metadata, inits);
        this.create = _super.create;
        this.edit = _super.edit;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.productRecordCustomFields = _super.productRecordCustomFields;
        this.remove = _super.remove;
        this.version = _super.version;
        this.view = _super.view;
        // Built against this path rather than copied from _super, with the nested inits passed
        // down for the next level.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    public QProduct product() {
        // Builds the path on first call and keeps it in the field, so later calls return the same
        // instance.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
