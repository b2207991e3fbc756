/*
 * Describes Token for queries: creation, activation, activation-deadline and expiry dates, plus
 * status, value and a subclass string. It also has five collection paths, to redirect executions,
 * OIDC authorizations, pins, sessions and user identity providers. Only type and user are
 * single-valued links; the full constructor builds them when the inits name them, and otherwise
 * their accessors create them on first call. id and version come from the base-entity superclass
 * path.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.QExternalRedirectExecution;
import org.alnovel.entities.users.QBasicUser;

/**
 * QToken is a Querydsl query type for Token
 */
public class QToken extends EntityPathBase<Token> {

    private static final long serialVersionUID = -428029317L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QToken token = new QToken("token");

    /**
     * It sits above id and version because both read from it during field setup.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QDate activationDate = new QDate(forProperty("activationDate"));

    public final QDate activationDeadline = new QDate(forProperty("activationDeadline"));

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final QDate expiryDate = new QDate(forProperty("expiryDate"));

    public final SetPath<ExternalRedirectExecution, QExternalRedirectExecution> externalRedirectExecutions = this.<ExternalRedirectExecution, QExternalRedirectExecution>createSet("externalRedirectExecutions", ExternalRedirectExecution.class, QExternalRedirectExecution.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final SetPath<OidcAuthorization, QOidcAuthorization> oidcAuthorization = this.<OidcAuthorization, QOidcAuthorization>createSet("oidcAuthorization", OidcAuthorization.class, QOidcAuthorization.class, PathInits.DIRECT2);

    /**
     * The elements of pins and sessions are QPin and QSession, each of which holds a token link
     * back here; the element paths start at DIRECT2.
     */
    public final SetPath<Pin, QPin> pins = this.<Pin, QPin>createSet("pins", Pin.class, QPin.class, PathInits.DIRECT2);

    public final SetPath<Session, QSession> sessions = this.<Session, QSession>createSet("sessions", Session.class, QSession.class, PathInits.DIRECT2);

    /**
     * Enum path, so filters take TokenStatus constants.
     */
    public final EnumPath<org.alnovel.model.access.tokens.TokenStatus> status = createEnum("status", org.alnovel.model.access.tokens.TokenStatus.class);

    /**
     * Plain string path, compared as text.
     */
    public final StringPath subclass = createString("subclass");

    /**
     * This field is the token's own type link, read through type(); it is unrelated to the Class
     * argument of the full constructor.
     */
    protected QTokenPrincipalType type;

    protected QBasicUser user;

    public final SetPath<UserIdentityProvider, QUserIdentityProvider> userIdentityProviders = this.<UserIdentityProvider, QUserIdentityProvider>createSet("userIdentityProviders", UserIdentityProvider.class, QUserIdentityProvider.class, PathInits.DIRECT2);

    public final StringPath value = createString("value");

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QToken(String variable) {
        this(Token.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QToken(Path<? extends Token> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QToken(PathMetadata metadata, PathInits inits) {
        this(Token.class, metadata, inits);
    }

    /**
     * The type parameter here is the Java class of this path and goes to super; the type field is
     * assigned separately below.
     */
    public QToken(Class<? extends Token> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built now with nested inits when the inits name type, otherwise left null for type() to
        // fill.
        this.type = inits.isInitialized("type") ? new QTokenPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QTokenPrincipalType type() {
        // Created on first call with default nested inits and cached in the field.
        if (type == null) {
            type = new QTokenPrincipalType(forProperty("type"));
        }
        return type;
    }

    public QBasicUser user() {
        // Same lazy step; this is a QBasicUser path, matching the user link in QPin.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
