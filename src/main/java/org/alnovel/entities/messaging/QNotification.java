/*
 * Query type for Notification, with paths for its text forms htmlText, mailSubject and sms, its
 * processed, read, skipEmail and skipSms flags, and its date, location and entityId. It also has
 * user and relatedUser references, which are built in the main constructor when the PathInits
 * depth covers them and otherwise on the first accessor call. The id and version paths come from
 * the _super base-entity view of this same path.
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
import org.alnovel.model.utils.Location;

/**
 * QNotification is a Querydsl query type for Notification
 */
public class QNotification extends EntityPathBase<Notification> {

    private static final long serialVersionUID = 1846633392L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNotification notification = new QNotification("notification");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    /**
     * Plain numeric column, not a reference path, so it supports number comparisons only and
     * cannot be navigated.
     */
    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    public final StringPath htmlText = createString("htmlText");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Compared against Location enum constants.
     */
    public final EnumPath<Location> location = createEnum("location", Location.class);

    public final StringPath mailSubject = createString("mailSubject");

    /**
     * Boolean paths such as this one work directly as predicates, for example processed.isFalse().
     */
    public final BooleanPath processed = createBoolean("processed");

    public final BooleanPath read = createBoolean("read");

    /**
     * relatedUser is a QUser path while user is a QBasicUser path, so different properties are
     * reachable from each.
     */
    protected QUser relatedUser;

    public final BooleanPath skipEmail = createBoolean("skipEmail");

    public final BooleanPath skipSms = createBoolean("skipSms");

    public final StringPath sms = createString("sms");

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QNotification(String variable) {
        this(Notification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotification(Path<? extends Notification> path) {
        // For nested metadata, PathInits.getFor picks the depth; INITS applies only to a root
        // variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotification(PathMetadata metadata, PathInits inits) {
        this(Notification.class, metadata, inits);
    }

    public QNotification(Class<? extends Notification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each reference is decided by its own key, so a custom PathInits may build one and leave
        // the other null.
        this.relatedUser = inits.isInitialized("relatedUser") ? new QUser(forProperty("relatedUser"), inits.get("relatedUser")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the relatedUser path on the first call when the constructor left it null, then
     * returns that same object.
     */
    public QUser relatedUser() {
        if (relatedUser == null) {
            relatedUser = new QUser(forProperty("relatedUser"));
        }
        return relatedUser;
    }

    /**
     * Builds the user path on demand and returns it on each later call.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
