/*
 * Holds the editable settings of an OpenID Connect client: its secret, redirect URIs, token
 * lifetime, allowed scopes, the account types and transfer types it may use, and its public links
 * and image. Each setting has a field, a getter and setter, and a static property constant binding
 * the setting's name, type, getter and setter. Single values use BasicProperty and the three
 * set-valued settings use SetProperty, so generic code can read or write any setting through its
 * constant.
 */
package org.alnovel.model.access.oidcclients;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The client-specific settings are declared here on top of whatever ConfigurationEntityDTO
 * provides.
 */
public class OidcClientDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TimeIntervalDTO, OidcClientDTO> ACCESS_TOKEN_EXPIRATION = new BasicProperty<>(OidcClientDTO.class, "accessTokenExpiration", TimeIntervalDTO.class, OidcClientDTO::getAccessTokenExpiration, OidcClientDTO::setAccessTokenExpiration);
    /**
     * SetProperty is used only where the field is a Set, namely accounts, payments and scopes;
     * changing one of those fields to another collection type means changing its constant too.
     */
    public static final SetProperty<AccountTypeVO, OidcClientDTO> ACCOUNTS = new SetProperty<>(OidcClientDTO.class, "accounts", AccountTypeVO.class, OidcClientDTO::getAccounts, OidcClientDTO::setAccounts);
    /**
     * The constant is typed Boolean while the field is a primitive boolean, so the getter's value
     * is autoboxed and a null Boolean handed to the setter reference throws NullPointerException
     * on unboxing.
     */
    public static final BasicProperty<Boolean, OidcClientDTO> ENABLED = new BasicProperty<>(OidcClientDTO.class, "enabled", Boolean.class, OidcClientDTO::isEnabled, OidcClientDTO::setEnabled);
    public static final BasicProperty<ImageVO, OidcClientDTO> IMAGE = new BasicProperty<>(OidcClientDTO.class, "image", ImageVO.class, OidcClientDTO::getImage, OidcClientDTO::setImage);
    public static final SetProperty<TransferTypeVO, OidcClientDTO> PAYMENTS = new SetProperty<>(OidcClientDTO.class, "payments", TransferTypeVO.class, OidcClientDTO::getPayments, OidcClientDTO::setPayments);
    public static final BasicProperty<String, OidcClientDTO> PRIVACY_POLICY_URL = new BasicProperty<>(OidcClientDTO.class, "privacyPolicyUrl", String.class, OidcClientDTO::getPrivacyPolicyUrl, OidcClientDTO::setPrivacyPolicyUrl);
    /**
     * Redirect URIs are kept as one String, not a set, so any split into separate URIs happens
     * outside this class.
     */
    public static final BasicProperty<String, OidcClientDTO> REDIRECT_URIS = new BasicProperty<>(OidcClientDTO.class, "redirectUris", String.class, OidcClientDTO::getRedirectUris, OidcClientDTO::setRedirectUris);
    /**
     * Scope is the enum of requestable scopes, and a Set holds each scope at most once.
     */
    public static final SetProperty<Scope, OidcClientDTO> SCOPES = new SetProperty<>(OidcClientDTO.class, "scopes", Scope.class, OidcClientDTO::getScopes, OidcClientDTO::setScopes);
    public static final BasicProperty<String, OidcClientDTO> SECRET = new BasicProperty<>(OidcClientDTO.class, "secret", String.class, OidcClientDTO::getSecret, OidcClientDTO::setSecret);
    /**
     * Boolean-typed over a primitive field, with the same unboxing behaviour as ENABLED.
     */
    public static final BasicProperty<Boolean, OidcClientDTO> SINGLE_PAYMENT_PER_CONSENT = new BasicProperty<>(OidcClientDTO.class, "singlePaymentPerConsent", Boolean.class, OidcClientDTO::isSinglePaymentPerConsent, OidcClientDTO::setSinglePaymentPerConsent);
    public static final BasicProperty<String, OidcClientDTO> TERMS_OF_SERVICE_URL = new BasicProperty<>(OidcClientDTO.class, "termsOfServiceUrl", String.class, OidcClientDTO::getTermsOfServiceUrl, OidcClientDTO::setTermsOfServiceUrl);
    public static final BasicProperty<String, OidcClientDTO> WEBSITE = new BasicProperty<>(OidcClientDTO.class, "website", String.class, OidcClientDTO::getWebsite, OidcClientDTO::setWebsite);

    /**
     * Null until set; no default expiration is filled in here.
     */
    private TimeIntervalDTO accessTokenExpiration;
    /**
     * The three set fields start as empty HashSets rather than null, so callers can add to them at
     * once; a setter replaces the whole set, and null can be stored that way.
     */
    private Set<AccountTypeVO> accounts = new HashSet<>();
    /**
     * Primitive, so a new DTO starts with enabled false, and singlePaymentPerConsent likewise
     * starts false.
     */
    private boolean enabled;
    private ImageVO image;
    private Set<TransferTypeVO> payments = new HashSet<>();
    private String privacyPolicyUrl;
    /**
     * A single String holding all redirect URIs, matching the String-typed REDIRECT_URIS constant.
     */
    private String redirectUris;
    private Set<Scope> scopes = new HashSet<>();
    private String secret;
    private boolean singlePaymentPerConsent;
    private String termsOfServiceUrl;
    private String website;

    public TimeIntervalDTO getAccessTokenExpiration() {
        return accessTokenExpiration;
    }

    public void setAccessTokenExpiration(final TimeIntervalDTO accessTokenExpiration) {
        this.accessTokenExpiration = accessTokenExpiration;
    }

    /**
     * Returns the live set, not a copy, so adding to it changes this DTO.
     */
    public Set<AccountTypeVO> getAccounts() {
        return accounts;
    }

    /**
     * Stores the given set by reference, so later changes the caller makes to it show up here.
     */
    public void setAccounts(final Set<AccountTypeVO> accounts) {
        this.accounts = accounts;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ImageVO getImage() {
        return image;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public Set<TransferTypeVO> getPayments() {
        return payments;
    }

    public void setPayments(final Set<TransferTypeVO> payments) {
        this.payments = payments;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(final String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getRedirectUris() {
        return redirectUris;
    }

    public void setRedirectUris(final String redirectUris) {
        this.redirectUris = redirectUris;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    /**
     * Replaces the set; passing null leaves the field null, and getScopes then returns null
     * instead of an empty set.
     */
    public void setScopes(final Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(final String secret) {
        this.secret = secret;
    }

    public boolean isSinglePaymentPerConsent() {
        return singlePaymentPerConsent;
    }

    public void setSinglePaymentPerConsent(final boolean singlePaymentPerConsent) {
        this.singlePaymentPerConsent = singlePaymentPerConsent;
    }

    public String getTermsOfServiceUrl() {
        return termsOfServiceUrl;
    }

    public void setTermsOfServiceUrl(final String termsOfServiceUrl) {
        this.termsOfServiceUrl = termsOfServiceUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

}
