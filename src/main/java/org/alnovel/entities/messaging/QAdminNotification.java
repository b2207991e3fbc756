/*
 * Querydsl path type for building typed queries over AdminNotification. It reuses the paths of a
 * QNotification built over the same metadata, so each inherited field and its counterpart in
 * _super are the same object. It adds its own enum path for the admin type. The user relations are
 * built in the constructor only when the PathInits allow it; otherwise the accessor methods build
 * them on first use.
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

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.utils.Location;

/**
 * QAdminNotification is a Querydsl query type for AdminNotification
 */
public class QAdminNotification extends EntityPathBase<AdminNotification> {

    private static final long serialVersionUID = 1940543403L;

    /**
     * With DIRECT2, relation paths directly under the root and one level below them are created up
     * front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root instance under the alias adminNotification, for queries that need only one
     * alias.
     */
    public static final QAdminNotification adminNotification = new QAdminNotification("adminNotification");

    public final QNotification _super;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> entityId;

    //inherited
    public final StringPath htmlText;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<Location> location;

    //inherited
    public final StringPath mailSubject;

    //inherited
    public final BooleanPath read;

    /**
     * May be null after construction, so read it through relatedUser(), which fills it on demand.
     */
    protected QUser relatedUser;

    //inherited
    public final BooleanPath skipEmail;

    //inherited
    public final BooleanPath processed;

    public final BooleanPath skipSms;

    //inherited
    public final StringPath sms;

    public final EnumPath<AdminNotificationType> type = createEnum("type", AdminNotificationType.class);

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdminNotification(String variable) {
        // A bare variable name becomes a root path that uses the default inits.
        this(AdminNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminNotification(Path<? extends AdminNotification> path) {
        // Wrapping an existing path keeps its type and metadata and picks the inits that apply at
        // that path's position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotification(PathMetadata metadata, PathInits inits) {
        this(AdminNotification.class, metadata, inits);
    }

    public QAdminNotification(Class<? extends AdminNotification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNotification(type, metadata, inits);
        this.date = _super.date;
        this.entityId = _super.entityId;
        this.htmlText = _super.htmlText;
        this.id = _super.id;
        this.location = _super.location;
        this.mailSubject = _super.mailSubject;
        this.read = _super.read;
        // Each relation gets the nested inits for its own property, so the allowed depth shrinks
        // at every level and eager construction stops.
        this.relatedUser = inits.isInitialized("relatedUser") ? new QUser(forProperty("relatedUser"), inits.get("relatedUser")) : null;
        this.skipEmail = _super.skipEmail;
        this.processed = _super.processed;
        this.skipSms = _super.skipSms;
        this.sms = _super.sms;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QUser relatedUser() {
        // Builds the path once with default inits and caches it in the field, so later calls reuse
        // the same object.
        if (relatedUser == null) {
            relatedUser = new QUser(forProperty("relatedUser"));
        }
        return relatedUser;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
