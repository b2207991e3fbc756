/*
 * Gives queries typed Querydsl paths for Operator. Every constructor ends in the five-argument
 * one. It builds a QBasicUser over the same type, metadata and inits and copies that object's
 * scalar and collection paths into the fields marked inherited, so operator.email and
 * operator._super.email are the same object. Association paths (activity, group, image, network,
 * registeredBy, user) are not copied. Each is built here from forProperty when the PathInits mark
 * it, and otherwise stays null until its accessor creates it. Queries should reach associations
 * through the accessor methods, because the protected fields may still be null.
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

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserStatus;

/**
 * QOperator is a Querydsl query type for Operator
 */
public class QOperator extends EntityPathBase<Operator> {

    private static final long serialVersionUID = 1221745445L;

    /**
     * DIRECT2 builds associations and their own associations at construction. For example, from
     * QOperator.operator, group is built at once and so is group.user, while that user's
     * associations stay null until they are asked for.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root; its alias is the variable name operator.
     */
    public static final QOperator operator = new QOperator("operator");

    /**
     * Parent-type view sharing this path's metadata; the inherited fields below hold its objects.
     */
    public final QBasicUser _super;

    // inherited
    protected QUserActivity activity;

    // inherited
    public final StringPath brokerIds;

    // inherited
    public final QDate creationDate;

    // inherited
    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues;

    // inherited
    public final StringPath displayForManagers;

    // inherited
    public final StringPath displayForOthers;

    // inherited
    public final StringPath email;

    // inherited
    public final BooleanPath emailVerified;

    // inherited
    public final SetPath<UserFcmToken, QUserFcmToken> fcmTokens;

    /**
     * Declared by Operator itself rather than marked inherited, and typed to operator groups.
     */
    protected QOperatorGroup group;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    protected QUserImage image;

    // inherited
    public final StringPath locale;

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

    protected QUser user;

    // inherited
    public final StringPath username;

    // inherited
    public final StringPath validationKey;

    // inherited
    public final EnumPath<ValidationKeyType> validationKeyType;

    // inherited
    public final ext.java.lang.QInteger version;

    public QOperator(String variable) {
        this(Operator.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from an existing path; PathInits.getFor keeps INITS when that
     * metadata is a root and otherwise picks inits from the path's position.
     */
    public QOperator(Path<? extends Operator> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperator(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperator(PathMetadata metadata, PathInits inits) {
        this(Operator.class, metadata, inits);
    }

    public QOperator(Class<? extends Operator> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the copies that follow, which read _super's fields; those copies share the
        // parent's path objects rather than duplicating them.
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
        // activity, image, network and registeredBy are built on this path instead of being copied
        // from _super, even though they carry the inherited marker.
        this.activity = inits.isInitialized("activity") ? new QUserActivity(forProperty("activity"), inits.get("activity")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.image = inits.isInitialized("image") ? new QUserImage(forProperty("image"), inits.get("image")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.registeredBy = inits.isInitialized("registeredBy") ? new QBasicUser(forProperty("registeredBy"), inits.get("registeredBy")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Each accessor returns the eager instance when the constructor built one; otherwise it builds
     * one on the first call and returns that same object on later calls.
     */
    public QUserActivity activity() {
        if (activity == null) {
            activity = new QUserActivity(forProperty("activity"));
        }
        return activity;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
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
     * registeredBy is typed as the base user path, so only QBasicUser properties are reachable
     * through it.
     */
    public QBasicUser registeredBy() {
        if (registeredBy == null) {
            registeredBy = new QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
