/*
 * Querydsl path model of a basic user account. It covers identity strings such as username, name
 * and email, status and registration enums, security question data, validation key fields, a
 * creation date, several collection paths, and the base id and version. Four single-valued
 * associations, activity, image, network and registeredBy, share one pattern: the main constructor
 * builds each only when the init set names it, and otherwise its accessor builds and caches it on
 * first call. registeredBy has this same type, so eager building relies on the nested init set
 * narrowing at each level.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserStatus;

/**
 * QBasicUser is a Querydsl query type for BasicUser
 */
public class QBasicUser extends EntityPathBase<BasicUser> {

    private static final long serialVersionUID = -109760138L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBasicUser basicUser = new QBasicUser("basicUser");

    /**
     * Declared before id and version, because field initializers run in textual order and those
     * two read from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUserActivity activity;

    public final StringPath brokerIds = createString("brokerIds");

    /**
     * Built straight from forProperty rather than a create helper, because its QDate type comes
     * from ext.java.util.
     */
    public final QDate creationDate = new QDate(forProperty("creationDate"));

    /**
     * Like the other set paths here, elements get their own query type with DIRECT2 inits, so
     * member predicates can reach element properties.
     */
    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues = this.<UserCustomFieldValue, QUserCustomFieldValue>createSet("customValues", UserCustomFieldValue.class, QUserCustomFieldValue.class, PathInits.DIRECT2);

    public final StringPath displayForManagers = createString("displayForManagers");

    public final StringPath displayForOthers = createString("displayForOthers");

    public final StringPath email = createString("email");

    public final BooleanPath emailVerified = createBoolean("emailVerified");

    public final SetPath<UserFcmToken, QUserFcmToken> fcmTokens = this.<UserFcmToken, QUserFcmToken>createSet("fcmTokens", UserFcmToken.class, QUserFcmToken.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QUserImage image;

    public final StringPath locale = createString("locale");

    public final StringPath name = createString("name");

    protected QNetwork network;

    public final StringPath newEmail = createString("newEmail");

    public final StringPath passwordStatuses = createString("passwordStatuses");

    /**
     * Element type Password comes from the access package, not the users package.
     */
    public final SetPath<Password, QPassword> passwords = this.<Password, QPassword>createSet("passwords", Password.class, QPassword.class, PathInits.DIRECT2);

    public final SetPath<Phone, QPhone> phones = this.<Phone, QPhone>createSet("phones", Phone.class, QPhone.class, PathInits.DIRECT2);

    public final SetPath<Product, QProduct> products = this.<Product, QProduct>createSet("products", Product.class, QProduct.class, PathInits.DIRECT2);

    /**
     * Typed as this same class, so registeredBy() can be chained to step through the users who
     * registered each user.
     */
    protected QBasicUser registeredBy;

    public final EnumPath<UserRegistration> registrationType = createEnum("registrationType", UserRegistration.class);

    public final StringPath securityAnswer = createString("securityAnswer");

    public final EnumPath<SecurityQuestion> securityQuestion = createEnum("securityQuestion", SecurityQuestion.class);

    public final StringPath shortDisplay = createString("shortDisplay");

    public final EnumPath<UserStatus> status = createEnum("status", UserStatus.class);

    public final StringPath username = createString("username");

    public final StringPath validationKey = createString("validationKey");

    /**
     * ValidationKeyType is referenced without an import, so it lives in this package.
     */
    public final EnumPath<ValidationKeyType> validationKeyType = createEnum("validationKeyType", ValidationKeyType.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBasicUser(String variable) {
        this(BasicUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasicUser(Path<? extends BasicUser> path) {
        // Takes the runtime type and metadata of another path, so the model can address the same
        // alias, possibly as a subtype.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicUser(PathMetadata metadata, PathInits inits) {
        this(BasicUser.class, metadata, inits);
    }

    /**
     * All field initializers have run before these assignments, so the simple and collection paths
     * are already in place.
     */
    public QBasicUser(Class<? extends BasicUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.activity = inits.isInitialized("activity") ? new QUserActivity(forProperty("activity"), inits.get("activity")) : null;
        this.image = inits.isInitialized("image") ? new QUserImage(forProperty("image"), inits.get("image")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // The nested QBasicUser gets only the part of inits under registeredBy. Because of that,
        // eager building stops where the init set ends, instead of recursing through registeredBy
        // forever.
        this.registeredBy = inits.isInitialized("registeredBy") ? new QBasicUser(forProperty("registeredBy"), inits.get("registeredBy")) : null;
    }

    /**
     * Creates the activity path on first call when the constructor left it null, then returns the
     * cached instance.
     */
    public QUserActivity activity() {
        if (activity == null) {
            activity = new QUserActivity(forProperty("activity"));
        }
        return activity;
    }

    public QUserImage image() {
        if (image == null) {
            image = new QUserImage(forProperty("image"));
        }
        return image;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds a one-level registeredBy path on demand. Deeper levels are in turn built by that
     * path's own accessor.
     */
    public QBasicUser registeredBy() {
        if (registeredBy == null) {
            registeredBy = new QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

}
