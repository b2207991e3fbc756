/*
 * Exposes query paths for UserAlert, pairing the Alert properties with the user-specific type and
 * user association. The Alert properties are reached through a QAlert built on the same metadata.
 * The final constructor builds the QAlert before copying each shared path into a field of the same
 * name. It then uses the inits to decide whether the QUser path is built now or by user() on its
 * first call. Conditions written on userAlert.user() join from the alert to its user.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * QUserAlert is a Querydsl query type for UserAlert
 */
public class QUserAlert extends EntityPathBase<UserAlert> {

    private static final long serialVersionUID = 820643071L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAlert userAlert = new QUserAlert("userAlert");

    public final QAlert _super;

    //inherited
    public final StringPath arg0;

    //inherited
    public final StringPath arg1;

    //inherited
    public final StringPath arg2;

    //inherited
    public final StringPath arg3;

    //inherited
    public final StringPath arg4;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath removed;

    /**
     * Enum path over UserAlertType, matching the constant names the entity stores.
     */
    public final EnumPath<UserAlertType> type = createEnum("type", UserAlertType.class);

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserAlert(String variable) {
        this(UserAlert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAlert(Path<? extends UserAlert> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAlert(PathMetadata metadata, PathInits inits) {
        this(UserAlert.class, metadata, inits);
    }

    public QUserAlert(Class<? extends UserAlert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned first, because each inherited field below is read from it.
        this._super = new QAlert(type, metadata, inits);
        this.arg0 = _super.arg0;
        this.arg1 = _super.arg1;
        this.arg2 = _super.arg2;
        this.arg3 = _super.arg3;
        this.arg4 = _super.arg4;
        this.date = _super.date;
        this.id = _super.id;
        this.removed = _super.removed;
        // Typed as QUser, the same user path used by the other user associations; null here when
        // the inits leave user out.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QUser user() {
        // Creates the path with default inits only when the constructor did not, then caches it
        // for later calls.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
