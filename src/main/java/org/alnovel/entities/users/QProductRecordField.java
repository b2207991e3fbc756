/*
 * Describes ProductRecordField as typed Querydsl paths: create, edit, remove and view flags, id
 * and version from a QBaseEntity wrapper, and references to the record custom field and to a
 * QProductRecordType. That reference closes a loop with QProductRecordType, whose set path holds
 * elements of this type; eager building is bounded by the PathInits depth, and deeper steps are
 * left to the accessors.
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

/**
 * QProductRecordField is a Querydsl query type for ProductRecordField
 */
public class QProductRecordField extends EntityPathBase<ProductRecordField> {

    private static final long serialVersionUID = -1108655489L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductRecordField productRecordField = new QProductRecordField("productRecordField");

    /**
     * Must stay above id and version, because their initialisers read it and instance fields
     * initialise in textual order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath create = createBoolean("create");

    protected QRecordCustomField customField;

    public final BooleanPath edit = createBoolean("edit");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProductRecordType productRecordType;

    public final BooleanPath remove = createBoolean("remove");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductRecordField(String variable) {
        this(ProductRecordField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductRecordField(Path<? extends ProductRecordField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductRecordField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductRecordField(PathMetadata metadata, PathInits inits) {
        this(ProductRecordField.class, metadata, inits);
    }

    public QProductRecordField(Class<? extends ProductRecordField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.customField = inits.isInitialized("customField") ? new QRecordCustomField(forProperty("customField"), inits.get("customField")) : null;
        // Passed inits.get("productRecordType"), one level narrower than inits, so the nested
        // QProductRecordType does not in turn build everything at full depth.
        this.productRecordType = inits.isInitialized("productRecordType") ? new QProductRecordType(forProperty("productRecordType"), inits.get("productRecordType")) : null;
    }

    public QRecordCustomField customField() {
        if (customField == null) {
            customField = new QRecordCustomField(forProperty("customField"));
        }
        return customField;
    }

    /**
     * Creates this reference with default inits the first time and returns the cached one
     * afterwards.
     */
    public QProductRecordType productRecordType() {
        if (productRecordType == null) {
            productRecordType = new QProductRecordType(forProperty("productRecordType"));
        }
        return productRecordType;
    }

}
