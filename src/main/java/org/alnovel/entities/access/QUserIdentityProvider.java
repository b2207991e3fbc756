/*
 * Query model for UserIdentityProvider entities, linking a user, account, identity provider, token
 * and related records. Plain columns such as email, identifier, status and link date are created
 * directly. The id path comes from a QNetworkedEntity view bound to this path, while name is
 * declared here rather than inherited. Eight associations are held in protected fields. The full
 * constructor fills each of them, with its nested inits, when inits marks it; otherwise the
 * matching accessor method creates it on the first call.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QUserIdentityProvider is a Querydsl query type for UserIdentityProvider
 */
public class QUserIdentityProvider extends EntityPathBase<UserIdentityProvider> {

    private static final long serialVersionUID = 486806008L;

    /**
     * For root instances, DIRECT2 decides which of the eight association fields are non-null
     * straight after construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserIdentityProvider userIdentityProvider = new QUserIdentityProvider("userIdentityProvider");

    /**
     * Declared before id because id's initializer reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QUserAccount account;

    protected QBasicUser basicUser;

    protected QUserCustomFieldValue customFieldValue;

    public final StringPath email = createString("email");

    // inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath identifier = createString("identifier");

    protected QIdentityProvider identityProvider;

    public final QDate linkDate = new QDate(forProperty("linkDate"));

    public final StringPath linkRemoteAddress = createString("linkRemoteAddress");

    protected QMobilePhone mobilePhone;

    /**
     * This is its own string path, not one taken from _super as id is.
     */
    public final StringPath name = createString("name");

    /**
     * network is resolved through this class's own field and accessor, not through _super.
     */
    protected QNetwork network;

    protected QPrincipalType principalType;

    public final EnumPath<org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus> status = createEnum("status", org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus.class);

    protected QToken token;

    public QUserIdentityProvider(String variable) {
        this(UserIdentityProvider.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserIdentityProvider(Path<? extends UserIdentityProvider> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserIdentityProvider(PathMetadata metadata) {
        // With a bare metadata argument, PathInits.getFor chooses the init spec against INITS, so
        // a root variable gets DIRECT2.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserIdentityProvider(PathMetadata metadata, PathInits inits) {
        this(UserIdentityProvider.class, metadata, inits);
    }

    /**
     * All the other constructors lead here; super must run first so that forProperty can build
     * child paths under this path's metadata.
     */
    public QUserIdentityProvider(Class<? extends UserIdentityProvider> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each ternary checks the property name in inits, and a property that is not marked stays
        // null; reading the field directly instead of calling account() would then give null.
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
        this.basicUser = inits.isInitialized("basicUser") ? new QBasicUser(forProperty("basicUser"), inits.get("basicUser")) : null;
        this.customFieldValue = inits.isInitialized("customFieldValue") ? new QUserCustomFieldValue(forProperty("customFieldValue"), inits.get("customFieldValue")) : null;
        this.identityProvider = inits.isInitialized("identityProvider") ? new QIdentityProvider(forProperty("identityProvider"), inits.get("identityProvider")) : null;
        this.mobilePhone = inits.isInitialized("mobilePhone") ? new QMobilePhone(forProperty("mobilePhone"), inits.get("mobilePhone")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
    }

    /**
     * Lazily built fallback: the account path is created without nested inits, so nothing below it
     * is pre-built here.
     */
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

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    /**
     * Follows the same lazy pattern as the other accessors: the first call stores the path, so
     * later calls and the field share one instance.
     */
    public QToken token() {
        if (token == null) {
            token = new QToken(forProperty("token"));
        }
        return token;
    }

}
