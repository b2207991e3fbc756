/*
 * Querydsl path model of an admin product notification setting, made of a notification type enum,
 * default mail and SMS flags, the base id and version, and a product association. The product path
 * is built in the main constructor when the init set includes it, or else by product() on first
 * use, which stores it for reuse.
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
import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * QAdminProductNotification is a Querydsl query type for AdminProductNotification
 */
public class QAdminProductNotification extends EntityPathBase<AdminProductNotification> {

    private static final long serialVersionUID = 2036928104L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminProductNotification adminProductNotification = new QAdminProductNotification("adminProductNotification");

    /**
     * Declared before id and version, so it is already set when their initializers read paths from
     * it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath defaultMail = createBoolean("defaultMail");

    public final BooleanPath defaultSms = createBoolean("defaultSms");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    /**
     * Typed with AdminNotificationType, so predicates on this path only accept values of that
     * enum.
     */
    public final EnumPath<AdminNotificationType> type = createEnum("type", AdminNotificationType.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAdminProductNotification(String variable) {
        this(AdminProductNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminProductNotification(Path<? extends AdminProductNotification> path) {
        // Reuses another path's type and metadata, with inits taken from that metadata through
        // PathInits.getFor and INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminProductNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminProductNotification(PathMetadata metadata, PathInits inits) {
        this(AdminProductNotification.class, metadata, inits);
    }

    public QAdminProductNotification(Class<? extends AdminProductNotification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Stays null unless the init set names product, in which case the nested path gets the
        // part of inits under that property.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Creates the path lazily on first call and returns the cached one after that.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
