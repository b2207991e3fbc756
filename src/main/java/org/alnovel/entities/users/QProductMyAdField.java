/*
 * Describes ProductMyAdField as typed Querydsl paths: the enable, manage and view flags, id and
 * version taken from a QBaseEntity wrapper of this object, and the customField and product
 * references, each built during construction when the PathInits asks for it and otherwise on first
 * accessor call.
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
import org.alnovel.entities.marketplace.QAdCustomField;

/**
 * QProductMyAdField is a Querydsl query type for ProductMyAdField
 */
public class QProductMyAdField extends EntityPathBase<ProductMyAdField> {

    private static final long serialVersionUID = -848425683L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductMyAdField productMyAdField = new QProductMyAdField("productMyAdField");

    /**
     * Must stay above id and version, because instance field initialisers run in textual order and
     * those two read _super; below them it would still be null and throw. The version path is
     * wrapped in the ext QInteger type, the type the other query classes here also use for
     * version.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QAdCustomField customField;

    public final BooleanPath enable = createBoolean("enable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductMyAdField(String variable) {
        this(ProductMyAdField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyAdField(Path<? extends ProductMyAdField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyAdField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyAdField(PathMetadata metadata, PathInits inits) {
        this(ProductMyAdField.class, metadata, inits);
    }

    public QProductMyAdField(Class<? extends ProductMyAdField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the static root and DIRECT2 both references are built here, each passed its nested
        // settings from inits.get; with narrower inits they stay null.
        this.customField = inits.isInitialized("customField") ? new QAdCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QAdCustomField customField() {
        if (customField == null) {
            customField = new QAdCustomField(forProperty("customField"));
        }
        return customField;
    }

    /**
     * Creates the path with default inits on first call and caches it in the field, so later calls
     * return that same object.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
