/*
 * Describes ProductMyProfileField as typed Querydsl paths: a BasicProfileField enum path, flags
 * for editing, registration, enabling, privacy and visibility, id and version from a QBaseEntity
 * wrapper, and the customField and product references. Those two references come into being either
 * in the constructor, when the PathInits covers them, or in their accessors on first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.users.BasicProfileField;

/**
 * QProductMyProfileField is a Querydsl query type for ProductMyProfileField
 */
public class QProductMyProfileField extends EntityPathBase<ProductMyProfileField> {

    private static final long serialVersionUID = -143851412L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductMyProfileField productMyProfileField = new QProductMyProfileField("productMyProfileField");

    /**
     * id and version below read this in their initialisers, so it must stay declared above them;
     * version is rewrapped in the ext QInteger type used for version by the other query classes
     * here.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Typed by BasicProfileField, so conditions on it take constants of that enum.
     */
    public final EnumPath<BasicProfileField> basicField = createEnum("basicField", BasicProfileField.class);

    protected QUserCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    public final BooleanPath editableAtRegistration = createBoolean("editableAtRegistration");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath managePrivacy = createBoolean("managePrivacy");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QProductMyProfileField(String variable) {
        this(ProductMyProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyProfileField(Path<? extends ProductMyProfileField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyProfileField(PathMetadata metadata, PathInits inits) {
        this(ProductMyProfileField.class, metadata, inits);
    }

    public QProductMyProfileField(Class<? extends ProductMyProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 from the static root both references are built here with the nested
        // settings from inits.get; otherwise they stay null until their accessors run.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Builds a QUserCustomField with default inits on first call, stores it and returns the stored
     * one afterwards.
     */
    public QUserCustomField customField() {
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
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
