/*
 * Querydsl path model for User, the richest user entity. Common user properties come from a
 * wrapped QBasicUser built on the same metadata, while User-only properties such as accounts,
 * addresses, brokers, images and privacy settings are created here. Collections are SetPath or
 * ListPath objects whose element paths use DIRECT2 inits. The to-one references activity, group,
 * image, mainBroker, network and registeredBy are built by the constructor when the PathInits name
 * them. Otherwise they stay null until their accessor creates them. user is the default root
 * variable.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserStatus;

/**
 * QUser is a Querydsl query type for User
 */
public class QUser extends EntityPathBase<User> {

    private static final long serialVersionUID = 1337243405L;

    /**
     * "*.*" inits. A root QUser builds its six to-one references eagerly, and each of those builds
     * its own references one more level down.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root variable "user". A second alias, for example to join a broker against its brokered
     * users, needs another instance made with a different name.
     */
    public static final QUser user = new QUser("user");

    /**
     * Parent-type path sharing this metadata. The inherited fields below are copied from it so
     * both objects expose identical property paths.
     */
    public final QBasicUser _super;

    public final StringPath acceptedAgreementIds = createString("acceptedAgreementIds");

    /**
     * Collection path. Element paths reached through it, for example via any(), are created with
     * DIRECT2 inits.
     */
    public final SetPath<Agreement, QAgreement> acceptedAgreements = this.<Agreement, QAgreement>createSet("acceptedAgreements", Agreement.class, QAgreement.class, PathInits.DIRECT2);

    public final SetPath<UserAccount, QUserAccount> accounts = this.<UserAccount, QUserAccount>createSet("accounts", UserAccount.class, QUserAccount.class, PathInits.DIRECT2);

    public final QDate activationDate = new QDate(forProperty("activationDate"));

    // inherited
    protected QUserActivity activity;

    public final SetPath<UserAddress, QUserAddress> addresses = this.<UserAddress, QUserAddress>createSet("addresses", UserAddress.class, QUserAddress.class, PathInits.DIRECT2);

    // inherited
    public final StringPath brokerIds;

    /**
     * brokeredUsers and brokers are both sets of User on separate properties, so each side of the
     * broker relation can be queried.
     */
    public final SetPath<User, QUser> brokeredUsers = this.<User, QUser>createSet("brokeredUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final SetPath<User, QUser> brokers = this.<User, QUser>createSet("brokers", User.class, QUser.class, PathInits.DIRECT2);

    public final SetPath<ContactInfo, QContactInfo> contactInfos = this.<ContactInfo, QContactInfo>createSet("contactInfos", ContactInfo.class, QContactInfo.class, PathInits.DIRECT2);

    // inherited
    public final QDate creationDate;

    // inherited
    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues;

    public final SetPath<UserDashboardAction, QUserDashboardAction> dashboardActions = this.<UserDashboardAction, QUserDashboardAction>createSet("dashboardActions", UserDashboardAction.class, QUserDashboardAction.class, PathInits.DIRECT2);

    // inherited
    public final StringPath displayForManagers;

    // inherited
    public final StringPath displayForOthers;

    // inherited
    public final StringPath email;

    // inherited
    public final BooleanPath emailVerified;

    public final BooleanPath enablePrivacyControl = createBoolean("enablePrivacyControl");

    // inherited
    public final SetPath<UserFcmToken, QUserFcmToken> fcmTokens;

    /**
     * Reference paths are protected and non-final because the accessor methods may fill them in
     * after construction.
     */
    protected QGroup group;

    public final BooleanPath hideEmail = createBoolean("hideEmail");

    // inherited
    public final NumberPath<Long> id;

    public final SetPath<User, QUser> ignoreFeedback = this.<User, QUser>createSet("ignoreFeedback", User.class, QUser.class, PathInits.DIRECT2);

    // inherited
    protected QUserImage image;

    public final ListPath<UserImage, QUserImage> images = this.<UserImage, QUserImage>createList("images", UserImage.class, QUserImage.class, PathInits.DIRECT2);

    public final StringPath individualProductIds = createString("individualProductIds");

    public final QDate lastLogin = new QDate(forProperty("lastLogin"));

    // inherited
    public final StringPath locale;

    /**
     * Self-reference to another User. Endless construction is avoided because each eager level
     * passes reduced inits to the next.
     */
    protected QUser mainBroker;

    // inherited
    public final StringPath name;

    // inherited
    protected QNetwork network;

    // inherited
    public final StringPath newEmail;

    // inherited
    public final StringPath passwordStatuses;

    // inherited
    public final SetPath<Password, QPassword> passwords;

    // inherited
    public final SetPath<Phone, QPhone> phones;

    public final SetPath<PrivacyControl, QPrivacyControl> privacyControls = this.<PrivacyControl, QPrivacyControl>createSet("privacyControls", PrivacyControl.class, QPrivacyControl.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Product, QProduct> products;

    // inherited
    protected QBasicUser registeredBy;

    // inherited
    public final EnumPath<UserRegistration> registrationType;

    // inherited
    public final StringPath securityAnswer;

    // inherited
    public final EnumPath<SecurityQuestion> securityQuestion;

    // inherited
    public final StringPath shortDisplay;

    // inherited
    public final EnumPath<UserStatus> status;

    // inherited
    public final StringPath username;

    // inherited
    public final StringPath validationKey;

    // inherited
    public final EnumPath<ValidationKeyType> validationKeyType;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Starts a root path. PathInits.getFor returns INITS for root metadata, so the root gets full
     * DIRECT2 eager construction.
     */
    public QUser(String variable) {
        this(User.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies the type and metadata of an existing path. When that path is not a root, getFor
     * returns shallower inits than INITS.
     */
    public QUser(Path<? extends User> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used by the mainBroker() accessor. A property path is never a root, so the nested QUser does
     * not receive INITS.
     */
    public QUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUser(PathMetadata metadata, PathInits inits) {
        this(User.class, metadata, inits);
    }

    /**
     * All constructors end here. super runs first so forProperty works, then _super is built and
     * its paths are copied into the final fields, and last the references the inits allow are
     * created.
     */
    public QUser(Class<? extends User> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same type, metadata and inits, so the parent view and this one resolve to
        // the same variable.
        this._super = new QBasicUser(type, metadata, inits);
        this.brokerIds = _super.brokerIds;
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.displayForManagers = _super.displayForManagers;
        this.displayForOthers = _super.displayForOthers;
        this.email = _super.email;
        this.emailVerified = _super.emailVerified;
        this.fcmTokens = _super.fcmTokens;
        this.id = _super.id;
        this.locale = _super.locale;
        this.name = _super.name;
        this.newEmail = _super.newEmail;
        this.passwordStatuses = _super.passwordStatuses;
        this.passwords = _super.passwords;
        this.phones = _super.phones;
        this.products = _super.products;
        this.registrationType = _super.registrationType;
        this.securityAnswer = _super.securityAnswer;
        this.securityQuestion = _super.securityQuestion;
        this.shortDisplay = _super.shortDisplay;
        this.status = _super.status;
        this.username = _super.username;
        this.validationKey = _super.validationKey;
        this.validationKeyType = _super.validationKeyType;
        this.version = _super.version;
        // Each reference is built only if the inits name it; otherwise it is left null for the
        // lazy accessor.
        this.activity = inits.isInitialized("activity") ? new QUserActivity(forProperty("activity"), inits.get("activity")) : null;
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group"), inits.get("group")) : null;
        this.image = inits.isInitialized("image") ? new QUserImage(forProperty("image"), inits.get("image")) : null;
        // Trace for the root user: DIRECT2 initializes mainBroker with inits.get = DIRECT. That
        // child initializes its own mainBroker with DEFAULT. The grandchild finds nothing
        // initialized, so its mainBroker stays null and the recursion ends after two levels.
        this.mainBroker = inits.isInitialized("mainBroker") ? new QUser(forProperty("mainBroker"), inits.get("mainBroker")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.registeredBy = inits.isInitialized("registeredBy") ? new QBasicUser(forProperty("registeredBy"), inits.get("registeredBy")) : null;
    }

    public QUserActivity activity() {
        if (activity == null) {
            activity = new QUserActivity(forProperty("activity"));
        }
        return activity;
    }

    public QGroup group() {
        if (group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

    public QUserImage image() {
        if (image == null) {
            image = new QUserImage(forProperty("image"));
        }
        return image;
    }

    /**
     * Covers the case the constructor left null. The new QUser gets its inits from getFor on
     * non-root metadata, then is cached in the field.
     */
    public QUser mainBroker() {
        if (mainBroker == null) {
            mainBroker = new QUser(forProperty("mainBroker"));
        }
        return mainBroker;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Lazily built QBasicUser path for registeredBy, stored so repeated calls return the same
     * object.
     */
    public QBasicUser registeredBy() {
        if (registeredBy == null) {
            registeredBy = new QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

}
