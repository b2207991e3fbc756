/*
 * Supplies query paths for UserFcmToken rows: a token string, a creation date, the owning user,
 * and the id and version columns from QBaseEntity. The three-argument constructor creates the user
 * path eagerly under the PathInits, and user() fills it in lazily otherwise.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QUserFcmToken is a Querydsl query type for UserFcmToken
 */
public class QUserFcmToken extends EntityPathBase<UserFcmToken> {

    private static final long serialVersionUID = -923177653L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserFcmToken userFcmToken = new QUserFcmToken("userFcmToken");

    /**
     * Wraps this path; declared before id and version because those initializers dereference it in
     * declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * A date path, so range predicates on creationDate compare dates rather than strings.
     */
    public final QDate creationDate = new QDate(forProperty("creationDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath token = createString("token");

    /**
     * Typed as QBasicUser, so only that query type's properties are reachable through the
     * association.
     */
    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserFcmToken(String variable) {
        this(UserFcmToken.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserFcmToken(Path<? extends UserFcmToken> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserFcmToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserFcmToken(PathMetadata metadata, PathInits inits) {
        this(UserFcmToken.class, metadata, inits);
    }

    public QUserFcmToken(Class<? extends UserFcmToken> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With a nested spec that does not name user, this stays null until user() is called.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the cached association path, creating it from the property metadata the first time
     * it is needed.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
