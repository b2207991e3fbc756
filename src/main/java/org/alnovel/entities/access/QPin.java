/*
 * Describes the Pin entity as a tree of typed paths, so queries can name its columns, its two
 * collections and the entities it points to without string property names. Scalar properties are
 * final paths built once. The collections are set paths whose element paths start at DIRECT2
 * depth. Each single-valued link is a protected field that the full constructor fills only when
 * the PathInits passed in name it. Every other constructor funnels into that full one, and each
 * accessor creates and caches a link left null, so callers should use the accessors rather than
 * the fields.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QPin is a Querydsl query type for Pin
 */
public class QPin extends EntityPathBase<Pin> {

    private static final long serialVersionUID = -2083128681L;

    /**
     * Depth for a root path: DIRECT2 makes the full constructor build the direct links and their
     * own direct links at once, so pin.token().user() needs no lazy step, while anything one level
     * deeper waits for its accessor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose variable "pin" becomes the alias in a query; joining Pin twice in one
     * query needs a second instance built with another variable name.
     */
    public static final QPin pin = new QPin("pin");

    /**
     * Superclass path bound to this same path, so inherited id and name resolve against this
     * alias; field initializers run in text order, so it must stay above the fields that read from
     * it.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    /**
     * Like each protected link field below, this stays null unless the constructor's inits include
     * its name; read it through accessClient(), which fills it if needed.
     */
    protected QAccessClient accessClient;

    protected QChannel channel;

    public final QDate date = new QDate(forProperty("date"));

    /**
     * Collection path; the element path it yields starts from DIRECT2, whatever depth this path
     * itself was built with.
     */
    public final SetPath<FailedDevicePinLog, QFailedDevicePinLog> failedLogs = this.<FailedDevicePinLog, QFailedDevicePinLog>createSet("failedLogs", FailedDevicePinLog.class, QFailedDevicePinLog.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QMobilePhone mobilePhone;

    //inherited
    public final StringPath name = _super.name;

    protected QPasswordType passwordType;

    public final StringPath pinPrincipal = createString("pinPrincipal");

    protected QPrincipalType principalType;

    public final SetPath<Session, QSession> sessions = this.<Session, QSession>createSet("sessions", Session.class, QSession.class, PathInits.DIRECT2);

    protected QToken token;

    protected QTrustedDevice trustedDevice;

    protected QBasicUser user;

    protected QUserAccount userAccount;

    protected QUserCustomFieldValue userCustomFieldvalue;

    public final StringPath value = createString("value");

    /**
     * Built from the superclass's version path rather than aliased to it the way id and name are.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPin(String variable) {
        // Root form: the variable becomes the query alias and INITS sets the eager depth.
        this(Pin.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPin(Path<? extends Pin> path) {
        // Copies type and metadata from an existing path; PathInits.getFor hands back INITS only
        // when that metadata is a root, and a shallower setting for a nested property.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPin(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPin(PathMetadata metadata, PathInits inits) {
        this(Pin.class, metadata, inits);
    }

    /**
     * Every other constructor ends here; type may be a subclass of Pin, so a subtype query can
     * reuse these paths.
     */
    public QPin(Class<? extends Pin> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each link is built now with the nested inits for its name, or left null. From the root
        // INITS, accessClient is built with one level of inits, so its own direct links exist too,
        // and anything below them stays null until asked for.
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.mobilePhone = inits.isInitialized("mobilePhone") ? new QMobilePhone(forProperty("mobilePhone"), inits.get("mobilePhone")) : null;
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
        this.trustedDevice = inits.isInitialized("trustedDevice") ? new QTrustedDevice(forProperty("trustedDevice"), inits.get("trustedDevice")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.userAccount = inits.isInitialized("userAccount") ? new QUserAccount(forProperty("userAccount"), inits.get("userAccount")) : null;
        this.userCustomFieldvalue = inits.isInitialized("userCustomFieldvalue") ? new QUserCustomFieldValue(forProperty("userCustomFieldvalue"), inits.get("userCustomFieldvalue")) : null;
    }

    public QAccessClient accessClient() {
        // Built without explicit inits, so the child falls back to PathInits.getFor for this
        // nested metadata; it is cached, and later calls return the same object.
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QMobilePhone mobilePhone() {
        if (mobilePhone == null) {
            mobilePhone = new QMobilePhone(forProperty("mobilePhone"));
        }
        return mobilePhone;
    }

    public QPasswordType passwordType() {
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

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

    public QBasicUser user() {
        // The same build-and-cache step as the accessors above; note that this is a QBasicUser
        // path, unlike the QUser path that Session uses for its user.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

    public QUserAccount userAccount() {
        if (userAccount == null) {
            userAccount = new QUserAccount(forProperty("userAccount"));
        }
        return userAccount;
    }

    public QUserCustomFieldValue userCustomFieldvalue() {
        if (userCustomFieldvalue == null) {
            userCustomFieldvalue = new QUserCustomFieldValue(forProperty("userCustomFieldvalue"));
        }
        return userCustomFieldvalue;
    }

}
