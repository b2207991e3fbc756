/*
 * JPA entity that stores one OpenID Connect authorization-code request: the requesting client, the
 * requested response types and scopes, the redirect and protocol parameters, optional payment
 * details, and the user principal it resolves to. The lifecycle status is derived from two dates
 * only: consent is pending until consentDate is set, and the code stage lasts until
 * tokenRequestDate is set. The multi-value response_type and scope columns are stored as raw
 * strings and parsed lazily into transient caches on first read. Principal accessors delegate to
 * the mapped user, account, token and phone fields. The access client and trusted device are not
 * supported: their getters return null and their setters ignore the argument.
 */
package org.alnovel.entities.access;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrencyAmount;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;
import org.alnovel.model.access.oidcclients.AuthorizationStatus;
import org.alnovel.model.access.oidcclients.ResponseMode;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.utils.StringHelper;

/**
 * The authorization code, locator and refresh token each have a unique index, so a lookup by any
 * one of them matches at most one authorization row.
 */
@Entity
@Table(
    name = "oidc_authorizations",
    indexes = {
        @Index(name = "ix_oidc_authorizations_code", unique = true, columnList = "authorization_code"),
        @Index(name = "ix_oidc_authorizations_locator", unique = true, columnList = "locator"),
        @Index(name = "ix_oidc_authorizations_refresh_token", unique = true, columnList = "refresh_token"),
    }
)
/**
 * Represents an authorization for a user in the "Authorization code flow" used by OpenId Connect clients.
 */
public class OidcAuthorization extends NetworkedEntity implements DelegatingMutableUserPrincipal, HasCurrencyAmount {

    static final long serialVersionUID = -8240113782913566535L;

    /**
     * The associated access client
     */
    @ManyToOne
    @JoinColumn(name = "client_id", nullable = false)
    private OidcClient client;

    /**
     * The authorization date
     */
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    /** Unique locator of this authorization */
    @Basic
    @Column(name = "locator", nullable = false, length = 36)
    private String locator;

    /** Multi-value string. Typical value is just "code". Can have more (space separated) values, like, "code id_token" */
    @Basic
    @Column(name = "response_type", nullable = false)
    private String responseType;
    // Not persisted; filled by getResponseTypes on first call by splitting responseType and then
    // reused for the isCode, isIdToken and isToken checks.
    private transient Collection<String> responseTypes;

    // Raw scope string as requested; it is interpreted only through Scope.parse in getScopeMap,
    // never read field by field.
    @Basic
    @Column(name = "scope", nullable = false, length = 1000)
    private String scope;

    // Not persisted; maps each requested scope to its parameters. It is rebuilt from the scope
    // column on the next read after setScope clears it.
    private transient Map<Scope, Map<String, String>> scopes;

    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private UserAccountType accountType;

    // A non-null payee alone is enough to make isSinglePayment return true, whatever the client
    // setting.
    @ManyToOne
    @JoinColumn(name = "payment_to_id")
    private User paymentTo;

    // Also exposed as getAmount for HasCurrencyAmount, so amount-formatting code sees the payment
    // amount.
    @Basic
    @Column(name = "payment_amount")
    @CurrencyScale
    private BigDecimal paymentAmount;

    // Also exposed as getCurrency for HasCurrencyAmount, paired with paymentAmount.
    @ManyToOne
    @JoinColumn(name = "payment_currency_id")
    private Currency paymentCurrency;

    @ManyToOne
    @JoinColumn(name = "payment_id")
    private BasePayment payment;

    @Basic
    @Column(name = "redirect_url", nullable = false, length = 1000)
    private String redirectUrl;

    // Held as the ResponseMode's toString value and turned back into the enum with ResponseMode.of
    // on read, so a null column stays null.
    @Basic
    @Column(name = "response_mode", length = 50)
    private String responseMode;

    @Basic
    @Column(name = "state", length = 1000)
    private String state;

    @Basic
    @Column(name = "display", length = 50)
    private String display;

    @Basic
    @Column(name = "nonce", length = 1000)
    private String nonce;

    @Basic
    @Column(name = "loginHint")
    private String loginHint;

    @Basic
    @Column(name = "authorization_code", length = 36)
    private String authorizationCode;

    // A null value counts as expired in isAuthorizationCodeExpired, so a code with no expiration
    // is never accepted as valid.
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "authorization_code_expiration")
    private Date authorizationCodeExpiration;

    /**
     * Non-null when the user approves this authorization
     */
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "consent_date")
    private Date consentDate;

    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    /**
     * The user remote address at consent time
     */
    @Basic
    @Column(name = "consent_remote_address")
    private String consentRemoteAddress;

    /**
     * Date of the token request using the authorization code
     */
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "token_request_date")
    private Date tokenRequestDate;

    @Basic
    @Column(name = "refresh_token", length = 36)
    private String refreshToken;

    // Set only through setBasicUser, which also updates user, so the two stay consistent.
    @ManyToOne
    @JoinColumn(name = "basic_user_id")
    private BasicUser basicUser;

    // Derived from basicUser.getUser() in setBasicUser and null when basicUser is null; there is
    // no separate setter.
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;

    @ManyToOne
    @JoinColumn(name = "token_id")
    private Token token;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private UserAccount account;

    @ManyToOne
    @JoinColumn(name = "phone_id")
    private MobilePhone mobilePhone;

    @ManyToOne
    @JoinColumn(name = "custom_field_value_id", nullable = true)
    private UserCustomFieldValue customFieldValue;

    // Cascade REMOVE deletes the issued access tokens together with this authorization.
    @OneToMany(mappedBy = "authorization", cascade = CascadeType.REMOVE)
    private Set<OidcAccessToken> accessTokens;

    // The requesting client is held in the client field as an OidcClient, not as an AccessClient,
    // so the principal interface always gets null here.
    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return account;
    }

    public UserAccountType getAccountType() {
        return accountType;
    }

    @Override
    public BigDecimal getAmount() {
        // Delegates to the payment amount, which may be null when no payment was requested.
        return getPaymentAmount();
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public Date getAuthorizationCodeExpiration() {
        return authorizationCodeExpiration;
    }

    @Override
    public BasicUser getBasicUser() {
        return basicUser;
    }

    public OidcClient getClient() {
        return client;
    }

    public Date getConsentDate() {
        return consentDate;
    }

    public String getConsentRemoteAddress() {
        return consentRemoteAddress;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public Currency getCurrency() {
        return getPaymentCurrency();
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return customFieldValue;
    }

    public String getDisplay() {
        return display;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getLocator() {
        return locator;
    }

    public String getLoginHint() {
        return loginHint;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public Network getNetwork() {
        // The network comes from the client, so client must be set before this is called; the
        // column is non-null for that reason.
        return client.getNetwork();
    }

    public String getNonce() {
        return nonce;
    }

    public BasePayment getPayment() {
        return payment;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public Currency getPaymentCurrency() {
        return paymentCurrency;
    }

    public User getPaymentTo() {
        return paymentTo;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public ResponseMode getResponseMode() {
        return responseMode == null ? null : ResponseMode.of(responseMode);
    }

    public String getResponseType() {
        return responseType;
    }

    /**
     * Returns all the response types
     */
    public Collection<String> getResponseTypes() {
        if (responseTypes == null) {
            // Splits on single spaces and trims each part. For example "code id_token" becomes
            // ["code", "id_token"], and later calls reuse that collection.
            responseTypes = StringHelper.splitTrimming(responseType, " ");
        }
        return responseTypes;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Return the parameters specified for a given scope.
     */
    public Map<String, String> getScopeParameters(final Scope scope) {
        // Returns null when the given scope was not requested, because the parsed map has no entry
        // for it.
        return getScopeMap().get(scope);
    }

    /**
     * Return all the scopes configured for this authorizations
     */
    public Set<Scope> getScopes() {
        // Returns the key set of the cached parsed map, so it reflects the scope string as it was
        // at parse time.
        return getScopeMap().keySet();
    }

    public String getState() {
        return state;
    }

    // Checks consent first and the token request second. For example, with consentDate set and
    // tokenRequestDate null, the status is CODE; once both dates are set it is TOKEN.
    public AuthorizationStatus getStatus() {
        if (consentDate == null) {
            return AuthorizationStatus.CONSENT;
        } else if (tokenRequestDate == null) {
            return AuthorizationStatus.CODE;
        } else {
            return AuthorizationStatus.TOKEN;
        }
    }

    @Override
    public Token getToken() {
        return token;
    }

    public Date getTokenRequestDate() {
        return tokenRequestDate;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    public boolean isAuthorizationCodeExpired() {
        // The code is valid only while its expiration is strictly after the current time. An
        // expiration exactly equal to now, or a null expiration, returns true.
        if (this.authorizationCodeExpiration == null || !authorizationCodeExpiration.after(new Date(System.currentTimeMillis()))) {
            return true;
        }
        return false;
    }

    public boolean isCode() {
        // Matches whole tokens, not substrings, so "code id_token" makes both isCode and isIdToken
        // true, while isToken stays false because "token" is not one of its parts.
        return getResponseTypes().contains("code");
    }

    public boolean isIdToken() {
        return getResponseTypes().contains("id_token");
    }

    public boolean isOfflineAccess() {
        return getScopes().contains(Scope.OFFLINE_ACCESS);
    }

    public boolean isOpenid() {
        return getScopes().contains(Scope.OPENID);
    }

    public boolean isSinglePayment() {
        // Returns false only when the client does not require a single payment per consent and no
        // payee is set; either condition alone makes it true.
        if(!client.isSinglePaymentPerConsent() && paymentTo == null) {
            return false;
        }
        return true;
    }

    public boolean isToken() {
        return getResponseTypes().contains("token");
    }

    // Intentionally a no-op, matching getAccessClient which always returns null.
    @Override
    public void setAccessClient(final AccessClient accessClient) {
        // Not supported
    }

    @Override
    public void setAccount(final UserAccount account) {
        this.account = account;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setAuthorizationCode(final String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setAuthorizationCodeExpiration(final Date tokenExpirationDate) {
        this.authorizationCodeExpiration = tokenExpirationDate;
    }

    @Override
    public void setBasicUser(final BasicUser basicUser) {
        this.basicUser = basicUser;
        // Keeps user in step with basicUser; passing null clears both fields.
        this.user = basicUser == null ? null : basicUser.getUser();
    }

    public void setClient(final OidcClient client) {
        this.client = client;
    }

    public void setConsentDate(final Date consentDate) {
        this.consentDate = consentDate;
    }

    public void setConsentRemoteAddress(final String consentRemoteAddress) {
        this.consentRemoteAddress = consentRemoteAddress;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void setCustomFieldValue(final UserCustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setLocator(final String locator) {
        this.locator = locator;
    }

    public void setLoginHint(final String loginHint) {
        this.loginHint = loginHint;
    }

    @Override
    public void setMobilePhone(final MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNonce(final String nonce) {
        this.nonce = nonce;
    }

    public void setPayment(final BasePayment payment) {
        this.payment = payment;
    }

    public void setPaymentAmount(final BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCurrency(final Currency paymentCurrency) {
        this.paymentCurrency = paymentCurrency;
    }

    public void setPaymentTo(final User paymentTo) {
        this.paymentTo = paymentTo;
    }

    @Override
    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResponseMode(final ResponseMode responseMode) {
        // Stores the enum's string form so that getResponseMode can rebuild it with
        // ResponseMode.of.
        this.responseMode = responseMode == null ? null : responseMode.toString();
    }

    public void setResponseType(final String responseType) {
        this.responseType = responseType;
    }

    public void setScope(final String scope) {
        this.scope = scope;
        // Clears the parsed scope cache so getScopes and getScopeParameters re-parse the new value
        // on their next call.
        this.scopes = null;
    }

    public void setState(final String state) {
        this.state = state;
    }

    @Override
    public void setToken(final Token token) {
        this.token = token;
    }

    public void setTokenRequestDate(final Date tokenRequestDate) {
        this.tokenRequestDate = tokenRequestDate;
    }

    // Intentionally a no-op, matching getTrustedDevice which always returns null.
    @Override
    public void setTrustedDevice(final TrustedDevice trustedDevice) {
        // Not supported
    }

    private Map<Scope, Map<String, String>> getScopeMap() {
        if (scopes == null) {
            // Parses on first use only; later calls return the same map until setScope clears it.
            scopes = Scope.parse(scope);
        }
        return scopes;
    }

}
