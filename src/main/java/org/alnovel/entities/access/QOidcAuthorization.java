/*
 * Exposes OidcAuthorization as Querydsl paths. It holds string paths for the request parameters,
 * codes and tokens, several date paths, a decimal paymentAmount, an accessTokens collection of
 * QOidcAccessToken, and twelve single-valued relations to users, accounts, payment data, principal
 * type, token and client. Each relation lives in a protected field that the constructor fills when
 * the inits cover its property name; otherwise the matching getter creates the path on first call
 * and caches it. Only id is taken from the QNetworkedEntity built over this same path.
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
import ext.java.math.QBigDecimal;
import ext.java.util.QDate;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QOidcAuthorization is a Querydsl query type for OidcAuthorization
 */
public class QOidcAuthorization extends EntityPathBase<OidcAuthorization> {

    private static final long serialVersionUID = 77205223L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOidcAuthorization oidcAuthorization = new QOidcAuthorization("oidcAuthorization");

    /**
     * This must stay above id, since field initializers run in declaration order.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * This is the other side of QOidcAccessToken.authorization; the element path reached through
     * any() is set up with DIRECT2.
     */
    public final SetPath<OidcAccessToken, QOidcAccessToken> accessTokens = this.<OidcAccessToken, QOidcAccessToken>createSet("accessTokens", OidcAccessToken.class, QOidcAccessToken.class, PathInits.DIRECT2);

    protected QUserAccount account;

    protected QUserAccountType accountType;

    public final StringPath authorizationCode = createString("authorizationCode");

    public final ext.java.util.QDate authorizationCodeExpiration = new ext.java.util.QDate(forProperty("authorizationCodeExpiration"));

    protected QBasicUser basicUser;

    protected QOidcClient client;

    public final ext.java.util.QDate consentDate = new ext.java.util.QDate(forProperty("consentDate"));

    public final StringPath consentRemoteAddress = createString("consentRemoteAddress");

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    protected QUserCustomFieldValue customFieldValue;

    public final StringPath display = createString("display");

    public final ext.java.util.QDate expirationDate = new ext.java.util.QDate(forProperty("expirationDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath locator = createString("locator");

    public final StringPath loginHint = createString("loginHint");

    protected QMobilePhone mobilePhone;

    public final StringPath nonce = createString("nonce");

    protected QBasePayment payment;

    /**
     * The amount is held as an ext.java.math.QBigDecimal over the paymentAmount property, separate
     * from the payment relation and from paymentCurrency.
     */
    public final ext.java.math.QBigDecimal paymentAmount = new ext.java.math.QBigDecimal(forProperty("paymentAmount"));

    protected QCurrency paymentCurrency;

    protected QUser paymentTo;

    /**
     * It is typed as QPrincipalType, so only base principal-type properties are reachable from
     * this path.
     */
    protected QPrincipalType principalType;

    public final StringPath redirectUrl = createString("redirectUrl");

    public final StringPath refreshToken = createString("refreshToken");

    public final StringPath responseMode = createString("responseMode");

    public final StringPath responseType = createString("responseType");

    public final StringPath scope = createString("scope");

    public final StringPath state = createString("state");

    /**
     * It is typed as QToken, so only the shared token paths are reachable here, not those that
     * QNFCToken adds.
     */
    protected QToken token;

    public final ext.java.util.QDate tokenRequestDate = new ext.java.util.QDate(forProperty("tokenRequestDate"));

    protected QUser user;

    public QOidcAuthorization(String variable) {
        this(OidcAuthorization.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOidcAuthorization(Path<? extends OidcAuthorization> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOidcAuthorization(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOidcAuthorization(PathMetadata metadata, PathInits inits) {
        this(OidcAuthorization.class, metadata, inits);
    }

    public QOidcAuthorization(Class<? extends OidcAuthorization> type, PathMetadata metadata, PathInits inits) {
        // From the root variable oidcAuthorization, DIRECT2 covers every property, so all twelve
        // fields are built here and the getters simply return them. When this type is built as a
        // nested property, coverage depends on the inits the parent passed down, and the fields
        // left out stay null.
        super(type, metadata, inits);
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.basicUser = inits.isInitialized("basicUser") ? new QBasicUser(forProperty("basicUser"), inits.get("basicUser")) : null;
        this.client = inits.isInitialized("client") ? new QOidcClient(forProperty("client"), inits.get("client")) : null;
        this.customFieldValue = inits.isInitialized("customFieldValue") ? new QUserCustomFieldValue(forProperty("customFieldValue"), inits.get("customFieldValue")) : null;
        this.mobilePhone = inits.isInitialized("mobilePhone") ? new QMobilePhone(forProperty("mobilePhone"), inits.get("mobilePhone")) : null;
        this.payment = inits.isInitialized("payment") ? new QBasePayment(forProperty("payment"), inits.get("payment")) : null;
        this.paymentCurrency = inits.isInitialized("paymentCurrency") ? new QCurrency(forProperty("paymentCurrency"), inits.get("paymentCurrency")) : null;
        // paymentTo and user are both QUser paths but different properties, so a query must pick
        // the getter for the role it means.
        this.paymentTo = inits.isInitialized("paymentTo") ? new QUser(forProperty("paymentTo"), inits.get("paymentTo")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * It is only reached when the constructor left account null; the single-argument constructor
     * applies PathInits.getFor, giving a nested property a shallower depth.
     */
    public QUserAccount account() {
        if (account == null) {
            account = new QUserAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Repeated calls return the cached object, so expressions built from two calls share the same
     * path instance.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * basicUser is a QBasicUser, separate from the QUser relations user and paymentTo; this
     * creates it on first use.
     */
    public QBasicUser basicUser() {
        if (basicUser == null) {
            basicUser = new QBasicUser(forProperty("basicUser"));
        }
        return basicUser;
    }

    /**
     * Builds the client path with default nested inits when absent, then reuses it.
     */
    public QOidcClient client() {
        if (client == null) {
            client = new QOidcClient(forProperty("client"));
        }
        return client;
    }

    /**
     * Creates the customFieldValue path lazily and keeps it in the protected field.
     */
    public QUserCustomFieldValue customFieldValue() {
        if (customFieldValue == null) {
            customFieldValue = new QUserCustomFieldValue(forProperty("customFieldValue"));
        }
        return customFieldValue;
    }

    /**
     * Returns the cached mobilePhone path, building it on first call if the inits skipped it.
     */
    public QMobilePhone mobilePhone() {
        if (mobilePhone == null) {
            mobilePhone = new QMobilePhone(forProperty("mobilePhone"));
        }
        return mobilePhone;
    }

    /**
     * Lazily builds the payment relation as a QBasePayment path.
     */
    public QBasePayment payment() {
        if (payment == null) {
            payment = new QBasePayment(forProperty("payment"));
        }
        return payment;
    }

    /**
     * Creates the currency path when the constructor left it null; later calls reuse it.
     */
    public QCurrency paymentCurrency() {
        if (paymentCurrency == null) {
            paymentCurrency = new QCurrency(forProperty("paymentCurrency"));
        }
        return paymentCurrency;
    }

    /**
     * Builds the paymentTo path on first use; it is a separate object from the one returned by
     * user().
     */
    public QUser paymentTo() {
        if (paymentTo == null) {
            paymentTo = new QUser(forProperty("paymentTo"));
        }
        return paymentTo;
    }

    /**
     * Lazily creates the principalType path and caches it.
     */
    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    /**
     * Returns the token path, creating it with default nested inits when the constructor did not.
     */
    public QToken token() {
        if (token == null) {
            token = new QToken(forProperty("token"));
        }
        return token;
    }

    /**
     * Creates and caches the user path; it is independent of paymentTo even though both are QUser.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
