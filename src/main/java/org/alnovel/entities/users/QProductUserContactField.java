/*
 * Querydsl query type for ProductUserContactField, with editable and visible flags, id and version
 * from the base entity, and paths to its contact custom field and product. The constructor creates
 * each relation only when inits covers it. customField() and product() build a missing one on
 * first use and keep it.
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
 * QProductUserContactField is a Querydsl query type for ProductUserContactField
 */
public class QProductUserContactField extends EntityPathBase<ProductUserContactField> {

    private static final long serialVersionUID = -754932876L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static alias for ordinary queries. Joining the entity to itself needs a second instance made
     * with a different variable name.
     */
    public static final QProductUserContactField productUserContactField = new QProductUserContactField("productUserContactField");

    /**
     * Initialized before id and version, because the field initializers that follow read _super.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QContactCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QProductUserContactField(String variable) {
        this(ProductUserContactField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserContactField(Path<? extends ProductUserContactField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserContactField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserContactField(PathMetadata metadata, PathInits inits) {
        this(ProductUserContactField.class, metadata, inits);
    }

    public QProductUserContactField(Class<? extends ProductUserContactField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Relation path named customField under this alias. inits.get passes the nested settings
        // down, so the custom field's own relations follow the same depth rule.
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
