/*
 * Gives queries typed paths for ExternalRedirectExecution: its scalar columns and eleven
 * associations. Only id is taken from the QNetworkedEntity view in _super, which shares this
 * path's metadata. The constructor creates each association whose name the init set marks as
 * initialized and leaves the others null. Each accessor then builds its missing association on
 * first call with default inits and keeps it. The association fields are protected and can be
 * null, so callers reach them through the accessors, which never return null.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.QTrustedDevice;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QExternalRedirectExecution is a Querydsl query type for ExternalRedirectExecution
 */
public class QExternalRedirectExecution extends EntityPathBase<ExternalRedirectExecution> {

    private static final long serialVersionUID = 560702534L;

    /**
     * With the "*.*" pattern, a root instance made by the String constructor builds all eleven
     * associations eagerly, and inside each one its own direct associations as well.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path whose variable name is externalRedirectExecution. A second instance with another
     * variable name is needed when the entity appears twice in one query.
     */
    public static final QExternalRedirectExecution externalRedirectExecution = new QExternalRedirectExecution("externalRedirectExecution");

    /**
     * Declared before id so that the initializer of id can read it.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * Association paths are non-final because the accessors may assign them after construction.
     */
    protected QAccessClient accessClient;

    protected QUserAccount account;

    protected QChannel channel;

    /**
     * Scalar paths such as this one are created in field initializers, so they exist as soon as
     * the object does and are never null.
     */
    public final StringPath context = createString("context");

    protected QUserCustomFieldValue customFieldValue;

    /**
     * The date column is exposed through the ext.java.util.QDate path type, built directly over
     * the date property of this path.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QBasicUser loggedUser;

    protected QMobilePhone mobilePhone;

    protected QCustomOperation operation;

    protected QPrincipalType principalType;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QToken token;

    protected QTrustedDevice trustedDevice;

    protected QUser user;

    public final StringPath verificationToken = createString("verificationToken");

    public QExternalRedirectExecution(String variable) {
        this(ExternalRedirectExecution.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rebinds an existing path by keeping its type and metadata. PathInits.getFor returns INITS
     * when that metadata is a root variable, and a shallower set otherwise.
     */
    public QExternalRedirectExecution(Path<? extends ExternalRedirectExecution> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used by the accessors for nested paths. The init set is derived from the metadata instead of
     * being passed in.
     */
    public QExternalRedirectExecution(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalRedirectExecution(PathMetadata metadata, PathInits inits) {
        this(ExternalRedirectExecution.class, metadata, inits);
    }

    /**
     * All eleven associations follow one rule: created with the nested init set when named as
     * initialized, otherwise null. At the root with DIRECT2, all eleven are built. With an empty
     * init set none are, and the accessors build them on demand.
     */
    public QExternalRedirectExecution(Class<? extends ExternalRedirectExecution> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.customFieldValue = inits.isInitialized("customFieldValue") ? new QUserCustomFieldValue(forProperty("customFieldValue"), inits.get("customFieldValue")) : null;
        this.loggedUser = inits.isInitialized("loggedUser") ? new QBasicUser(forProperty("loggedUser"), inits.get("loggedUser")) : null;
        this.mobilePhone = inits.isInitialized("mobilePhone") ? new QMobilePhone(forProperty("mobilePhone"), inits.get("mobilePhone")) : null;
        this.operation = inits.isInitialized("operation") ? new QCustomOperation(forProperty("operation"), inits.get("operation")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
        this.trustedDevice = inits.isInitialized("trustedDevice") ? new QTrustedDevice(forProperty("trustedDevice"), inits.get("trustedDevice")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the eagerly built path if there is one. Otherwise it creates one under the
     * accessClient property and stores it, so every later call gets the same instance.
     */
    public QAccessClient accessClient() {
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

    /**
     * loggedUser is typed as QBasicUser, while user below is typed as QUser. The two properties
     * therefore expose different nested paths.
     */
    public QBasicUser loggedUser() {
        if (loggedUser == null) {
            loggedUser = new QBasicUser(forProperty("loggedUser"));
        }
        return loggedUser;
    }

    public QMobilePhone mobilePhone() {
        if (mobilePhone == null) {
            mobilePhone = new QMobilePhone(forProperty("mobilePhone"));
        }
        return mobilePhone;
    }

    public QCustomOperation operation() {
        if (operation == null) {
            operation = new QCustomOperation(forProperty("operation"));
        }
        return operation;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    /**
     * Same lazy pattern: the token path is created only once, either here or in the constructor.
     */
    public QToken token() {
        if (token == null) {
            token = new QToken(forProperty("token"));
        }
        return token;
    }

    public QTrustedDevice trustedDevice() {
        if (trustedDevice == null) {
            trustedDevice = new QTrustedDevice(forProperty("trustedDevice"));
        }
        return trustedDevice;
    }

    /**
     * Last of the eleven lazy accessors, following the same create-once pattern.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
