/*
 * Describes ProductRecordType as typed Querydsl paths: create, edit, enabled, remove and view
 * flags, id and version from a QBaseEntity wrapper, a set path over its ProductRecordField
 * entries, and references to the product and record type. QProductMyRecordType reuses these paths
 * by building one of these on its own metadata and copying the fields. The two references are
 * built eagerly when the PathInits covers them, else by their accessors.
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

import org.alnovel.entities.QBaseEntity;

/**
 * QProductRecordType is a Querydsl query type for ProductRecordType
 */
public class QProductRecordType extends EntityPathBase<ProductRecordType> {

    private static final long serialVersionUID = 350403315L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductRecordType productRecordType = new QProductRecordType("productRecordType");

    /**
     * id and version read this in their initialisers, so it has to be declared above them.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath create = createBoolean("create");

    public final BooleanPath edit = createBoolean("edit");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    /**
     * Elements are typed as QProductRecordField and created with DIRECT2, so element paths can
     * reach their own references without accessor calls.
     */
    public final SetPath<ProductRecordField, QProductRecordField> productRecordCustomFields = this.<ProductRecordField, QProductRecordField>createSet("productRecordCustomFields", ProductRecordField.class, QProductRecordField.class, PathInits.DIRECT2);

    protected QRecordType recordType;

    public final BooleanPath remove = createBoolean("remove");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductRecordType(String variable) {
        this(ProductRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductRecordType(Path<? extends ProductRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductRecordType.class, metadata, inits);
    }

    public QProductRecordType(Class<? extends ProductRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null here when inits leaves the property out, which happens with the narrower settings
        // PathInits.getFor gives nested paths; the accessors below fill the gap.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    /**
     * Returns the cached recordType path, building it with default inits on first call.
     */
    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
