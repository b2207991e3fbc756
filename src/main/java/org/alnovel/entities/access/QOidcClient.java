/*
 * Querydsl path model of the OidcClient entity, used to build type-checked queries over its
 * properties. Scalar and collection properties are created eagerly as final fields. The two object
 * properties, accessTokenExpiration and network, are created in the constructor only when the
 * given PathInits asks for them; otherwise they are created on the first call to their accessor.
 * Properties declared by the configuration-entity superclass are not created again but are taken
 * from _super, so both views share the same path objects.
 */
package org.alnovel.entities.access;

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
import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.entities.users.QOidcClientImage;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.access.oidcclients.Scope;

/**
 * QOidcClient is a Querydsl query type for OidcClient
 */
public class QOidcClient extends EntityPathBase<OidcClient> {

    private static final long serialVersionUID = 880829855L;

    /**
     * Default initialization used by the variable-name constructor: DIRECT2 marks direct
     * properties and their children as initialized. For the root instance, the constructor
     * therefore builds network and accessTokenExpiration right away instead of leaving them null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name becomes the alias in generated queries. A self-join
     * needs a second instance created with a different variable name.
     */
    public static final QOidcClient oidcClient = new QOidcClient("oidcClient");

    /**
     * Superclass view built on this same path. The inherited fields below reuse its path objects,
     * so they render exactly as they would through the superclass type.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * Not final because it may stay null after construction and is then filled in by
     * accessTokenExpiration(). Callers should use the accessor rather than read the field.
     */
    protected QTimeInterval accessTokenExpiration;

    public final SetPath<UserAccountType, QUserAccountType> accounts = this.<UserAccountType, QUserAccountType>createSet("accounts", UserAccountType.class, QUserAccountType.class, PathInits.DIRECT2);

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final SetPath<OidcClientImage, QOidcClientImage> images = this.<OidcClientImage, QOidcClientImage>createSet("images", OidcClientImage.class, QOidcClientImage.class, PathInits.DIRECT2);

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    public final SetPath<PaymentTransferType, QPaymentTransferType> payments = this.<PaymentTransferType, QPaymentTransferType>createSet("payments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final StringPath privacyPolicyUrl = createString("privacyPolicyUrl");

    public final StringPath redirectUris = createString("redirectUris");

    /**
     * Elements are plain enum values, so EnumPath serves as their query type instead of a
     * generated entity path.
     */
    public final SetPath<Scope, EnumPath<Scope>> scopes = this.<Scope, EnumPath<Scope>>createSet("scopes", Scope.class, EnumPath.class, PathInits.DIRECT2);

    public final StringPath secret = createString("secret");

    public final BooleanPath singlePaymentPerConsent = createBoolean("singlePaymentPerConsent");

    public final StringPath termsOfServiceUrl = createString("termsOfServiceUrl");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final StringPath website = createString("website");

    public QOidcClient(String variable) {
        this(OidcClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOidcClient(Path<? extends OidcClient> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOidcClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOidcClient(PathMetadata metadata, PathInits inits) {
        this(OidcClient.class, metadata, inits);
    }

    /**
     * Every other constructor delegates here, so this is the only place that decides which object
     * paths exist up front. network also receives the nested inits for its own properties, while
     * accessTokenExpiration is built from the property metadata alone.
     */
    public QOidcClient(Class<? extends OidcClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accessTokenExpiration = inits.isInitialized("accessTokenExpiration") ? new QTimeInterval(forProperty("accessTokenExpiration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates and caches the path when the constructor skipped it, so repeated calls return the
     * same instance. It is built with forProperty, so it is always a child of this path.
     */
    public QTimeInterval accessTokenExpiration() {
        if (accessTokenExpiration == null) {
            accessTokenExpiration = new QTimeInterval(forProperty("accessTokenExpiration"));
        }
        return accessTokenExpiration;
    }

    /**
     * Lazy fallback like accessTokenExpiration(), except that the QNetwork built here gets no
     * nested inits, unlike the one the constructor creates.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
