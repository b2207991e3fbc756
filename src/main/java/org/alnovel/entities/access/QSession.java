/*
 * Maps Session to query paths: two flags, a creation date, remote address and session token, plus
 * twelve single-valued links to clients, accounts, users, channels, tokens, identity providers, an
 * embedded properties value and a timeout. Only id comes from the networked superclass. Each link
 * field is protected; the full constructor fills it when the inits name it, and otherwise its
 * accessor creates it on first use. Both basicUser and user exist with different path types, so a
 * query must pick the one that matches the mapped property.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QSession is a Querydsl query type for Session
 */
public class QSession extends EntityPathBase<Session> {

    private static final long serialVersionUID = -185304424L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSession session = new QSession("session");

    /**
     * It must come first, so that id can alias its id path while fields are being set up.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccessClient accessClient;

    protected QUserAccount account;

    protected QBasicUser basicUser;

    protected QChannel channel;

    /**
     * Boolean path; filters use isTrue(), isFalse() or eq.
     */
    public final BooleanPath confirmationPasswordValidated = createBoolean("confirmationPasswordValidated");

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    protected QUserCustomFieldValue customFieldValue;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QIdentityProvider identityProvider;

    protected QMobilePhone mobilePhone;

    public final BooleanPath pendingSecondaryPassword = createBoolean("pendingSecondaryPassword");

    protected QPrincipalType principalType;

    /**
     * QSessionProperties is a BeanPath, not an entity path, so its pin and trustedDevice are
     * reached as session.properties().pin() on this same alias.
     */
    protected QSessionProperties properties;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QTimeInterval sessionTimeout;

    public final StringPath sessionToken = createString("sessionToken");

    protected QToken token;

    protected QUser user;

    public QSession(String variable) {
        // Root form, aliased by the given variable and built to INITS depth.
        this(Session.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSession(Path<? extends Session> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSession(PathMetadata metadata) {
        // A root metadata gets INITS; a nested one gets the shallower setting that
        // PathInits.getFor picks.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSession(PathMetadata metadata, PathInits inits) {
        this(Session.class, metadata, inits);
    }

    /**
     * All constructors end here, and the link fields are assigned only after super has set up this
     * path's metadata.
     */
    public QSession(Class<? extends Session> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
        this.basicUser = inits.isInitialized("basicUser") ? new QBasicUser(forProperty("basicUser"), inits.get("basicUser")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.customFieldValue = inits.isInitialized("customFieldValue") ? new QUserCustomFieldValue(forProperty("customFieldValue"), inits.get("customFieldValue")) : null;
        this.identityProvider = inits.isInitialized("identityProvider") ? new QIdentityProvider(forProperty("identityProvider"), inits.get("identityProvider")) : null;
        this.mobilePhone = inits.isInitialized("mobilePhone") ? new QMobilePhone(forProperty("mobilePhone"), inits.get("mobilePhone")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        // From the root INITS, properties is built with one level of inits, so its pin and
        // trustedDevice are built too; that pin's own links, such as token, stay null until
        // pin.token() is called.
        this.properties = inits.isInitialized("properties") ? new QSessionProperties(forProperty("properties"), inits.get("properties")) : null;
        // Only the property path is passed, with no nested inits, both here and in
        // sessionTimeout().
        this.sessionTimeout = inits.isInitialized("sessionTimeout") ? new QTimeInterval(forProperty("sessionTimeout")) : null;
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
        // A QUser path, a different type from the QBasicUser path held by basicUser.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAccessClient accessClient() {
        // Built on first call with default nested inits and cached; the other accessors below
        // follow the same pattern.
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QUserAccount account() {
        if (account == null) {
            account = new QUserAccount(forProperty("account"));
        }
        return account;
    }

    public QBasicUser basicUser() {
        if (basicUser == null) {
            basicUser = new QBasicUser(forProperty("basicUser"));
        }
        return basicUser;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QUserCustomFieldValue customFieldValue() {
        if (customFieldValue == null) {
            customFieldValue = new QUserCustomFieldValue(forProperty("customFieldValue"));
        }
        return customFieldValue;
    }

    public QIdentityProvider identityProvider() {
        if (identityProvider == null) {
            identityProvider = new QIdentityProvider(forProperty("identityProvider"));
        }
        return identityProvider;
    }

    public QMobilePhone mobilePhone() {
        if (mobilePhone == null) {
            mobilePhone = new QMobilePhone(forProperty("mobilePhone"));
        }
        return mobilePhone;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public QSessionProperties properties() {
        // The embedded properties path is built like the entity links, so callers can chain
        // properties().pin() even when the constructor left it null.
        if (properties == null) {
            properties = new QSessionProperties(forProperty("properties"));
        }
        return properties;
    }

    public QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    public QToken token() {
        if (token == null) {
            token = new QToken(forProperty("token"));
        }
        return token;
    }

    public QUser user() {
        // Created once and then reused, so two calls return the same QUser.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
