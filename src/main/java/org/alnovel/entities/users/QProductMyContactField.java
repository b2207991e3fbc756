/*
 * Describes ProductMyContactField as typed Querydsl paths for building queries: the editable,
 * enabled and visible flags, id and version from a QBaseEntity wrapper, and references to the
 * contact custom field and the product. The two references are built eagerly when the PathInits
 * covers them and otherwise by their accessors on first use.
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
 * QProductMyContactField is a Querydsl query type for ProductMyContactField
 */
public class QProductMyContactField extends EntityPathBase<ProductMyContactField> {

    private static final long serialVersionUID = 1767509255L;

    /**
     * Read by the String constructor of the static instance below, so it has to be declared first;
     * static fields initialise in textual order.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductMyContactField productMyContactField = new QProductMyContactField("productMyContactField");

    /**
     * Declared before id and version because their initialisers read it; instance fields
     * initialise in textual order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QContactCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QProductMyContactField(String variable) {
        this(ProductMyContactField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyContactField(Path<? extends ProductMyContactField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyContactField(PathMetadata metadata) {
        // PathInits.getFor keeps INITS only when the metadata is a root variable, so a path nested
        // under another entity gets narrower eager building.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyContactField(PathMetadata metadata, PathInits inits) {
        this(ProductMyContactField.class, metadata, inits);
    }

    public QProductMyContactField(Class<? extends ProductMyContactField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A reference left null here is created later by its accessor with default inits.
        this.customField = inits.isInitialized("customField") ? new QContactCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QContactCustomField customField() {
        if (customField == null) {
            customField = new QContactCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
