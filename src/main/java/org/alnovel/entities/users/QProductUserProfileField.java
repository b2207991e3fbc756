/*
 * Querydsl query type for ProductUserProfileField. It exposes one boolean path per flag on the
 * entity, an enum path for the basic field, id and version from the base entity, and relation
 * paths to a user custom field and the product. Scalar paths come from field initializers. The
 * constructor then sets the two relations when inits covers them, and their accessors create them
 * lazily otherwise.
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
 * QProductUserProfileField is a Querydsl query type for ProductUserProfileField
 */
public class QProductUserProfileField extends EntityPathBase<ProductUserProfileField> {

    private static final long serialVersionUID = 1295494687L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserProfileField productUserProfileField = new QProductUserProfileField("productUserProfileField");

    /**
     * Must stay first: the id and version initializers further down read it and would fail on a
     * null reference if it moved below them.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath adFilter = createBoolean("adFilter");

    public final BooleanPath adKeywords = createBoolean("adKeywords");

    /**
     * Typed by BasicProfileField.class, so comparisons such as basicField.eq(value) take a
     * BasicProfileField constant, and a raw string will not compile.
     */
    public final EnumPath<BasicProfileField> basicField = createEnum("basicField", BasicProfileField.class);

    protected QUserCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath managePrivacy = createBoolean("managePrivacy");

    public final BooleanPath mapFilter = createBoolean("mapFilter");

    public final BooleanPath mapResult = createBoolean("mapResult");

    protected QProduct product;

    public final BooleanPath recordFilter = createBoolean("recordFilter");

    public final BooleanPath recordKeywords = createBoolean("recordKeywords");

    public final BooleanPath userFilter = createBoolean("userFilter");

    public final BooleanPath userKeywords = createBoolean("userKeywords");

    public final BooleanPath userList = createBoolean("userList");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QProductUserProfileField(String variable) {
        this(ProductUserProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserProfileField(Path<? extends ProductUserProfileField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserProfileField(PathMetadata metadata, PathInits inits) {
        this(ProductUserProfileField.class, metadata, inits);
    }

    public QProductUserProfileField(Class<? extends ProductUserProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built against this path with the nested inits. With DIRECT2 on a root alias, the custom
        // field's direct relations are built now as well.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QUserCustomField customField() {
        // On first call, creates the path through the one-argument constructor and keeps it for
        // later calls.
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
