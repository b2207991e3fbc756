/*
 * Describes a UserProductNotification for Querydsl: five boolean flags for mail, SMS and
 * enablement, a notification type held as a simple path, and the product association. Every
 * constructor ends in the three-argument one. That constructor builds the product path up front
 * only when the given inits ask for it; otherwise product() builds it on first call and keeps it.
 * The id and version paths come from a base-entity path bound to the same root, so they render
 * under this entity's alias.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * QUserProductNotification is a Querydsl query type for UserProductNotification
 */
public class QUserProductNotification extends EntityPathBase<UserProductNotification> {

    private static final long serialVersionUID = -186166111L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserProductNotification userProductNotification = new QUserProductNotification("userProductNotification");

    /**
     * Declared ahead of id and version because their initializers read it, and fields are set in
     * declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath allowMail = createBoolean("allowMail");

    public final BooleanPath allowSms = createBoolean("allowSms");

    public final BooleanPath defaultMail = createBoolean("defaultMail");

    public final BooleanPath defaultSms = createBoolean("defaultSms");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    /**
     * Held as a SimplePath rather than an enum path, so only generic checks such as equality,
     * membership and null tests are offered for it.
     */
    public final SimplePath<UserNotificationType> type = createSimple("type", UserNotificationType.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserProductNotification(String variable) {
        this(UserProductNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserProductNotification(Path<? extends UserProductNotification> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserProductNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserProductNotification(PathMetadata metadata, PathInits inits) {
        this(UserProductNotification.class, metadata, inits);
    }

    public QUserProductNotification(Class<? extends UserProductNotification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Product is the only association here, so it is the only path whose creation depends on
        // the inits.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QProduct product() {
        // Null either because the inits left it out or because this root was itself built lazily;
        // the first call fills the field, and later calls return the same object.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
