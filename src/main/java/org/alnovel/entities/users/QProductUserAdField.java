/*
 * Querydsl query type for ProductUserAdField, with manage and view flags, id and version from the
 * base entity, and paths to the related ad custom field and product. The constructor sets the
 * relations when inits covers them. Otherwise each is built on the first call to its accessor,
 * which caches the result.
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
 * QProductUserAdField is a Querydsl query type for ProductUserAdField
 */
public class QProductUserAdField extends EntityPathBase<ProductUserAdField> {

    private static final long serialVersionUID = -1286650644L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserAdField productUserAdField = new QProductUserAdField("productUserAdField");

    /**
     * Kept above id and version, since field initializers run top to bottom and those two read
     * from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QAdCustomField customField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductUserAdField(String variable) {
        this(ProductUserAdField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserAdField(Path<? extends ProductUserAdField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserAdField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserAdField(PathMetadata metadata, PathInits inits) {
        this(ProductUserAdField.class, metadata, inits);
    }

    public QProductUserAdField(Class<? extends ProductUserAdField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 on a root alias this is created now and handed the nested inits. Under
        // inits that omit it, it stays null until customField() fills it.
        this.customField = inits.isInitialized("customField") ? new QAdCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QAdCustomField customField() {
        // Creates and stores the path once; repeat calls return the stored instance.
        if (customField == null) {
            customField = new QAdCustomField(forProperty("customField"));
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
