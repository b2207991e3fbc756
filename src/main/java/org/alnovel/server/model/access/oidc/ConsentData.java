/*
 * Carries, as a plain mutable bean, everything the consent page needs to show one pending
 * authorization: the requesting client, the scopes it asks for, optional payment details, and the
 * look of the page through its images and the ConsentTheme colors. Every field is null, or false
 * for singlePayment, until a setter fills it. No method checks the fields or ties them to one
 * another, so the code that builds the object decides which of them are set.
 */
package org.alnovel.server.model.access.oidc;

import java.util.Set;

import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.system.images.ImageVO;

/**
 * The data shown in the consent page of a pending authorization
 */
public class ConsentData {

    private OidcClientDTO client;
    private String loginHint;
    /**
     * The scopes the client asks the user to grant; being a Set, each scope appears at most once,
     * and the setter stores the caller's set itself rather than a copy, so later changes to that
     * set show here.
     */
    private Set<Scope> scopes;
    /**
     * Kept as text rather than as a time or a number, so nothing here converts or checks it.
     */
    private String expiresAfter;
    private String accountType;
    /**
     * The payment fields are text as well: paymentAmount is not parsed here, so the amount keeps
     * whatever format it was given in.
     */
    private String paymentTo;
    private String paymentAmount;
    /**
     * A primitive, so it reads false when it was never set.
     */
    private boolean singlePayment;
    private String resourceCacheKey;
    private String country;
    private String language;
    private String applicationName;
    private ImageVO shortcutIcon;
    private ImageVO applicationLogo;
    /**
     * May stay null when no colors were given.
     */
    private ConsentTheme theme;

    public OidcClientDTO getClient() {
        return client;
    }

    public void setClient(final OidcClientDTO client) {
        this.client = client;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public void setLoginHint(final String loginHint) {
        this.loginHint = loginHint;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public void setScopes(final Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public String getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(final String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public String getPaymentTo() {
        return paymentTo;
    }

    public void setPaymentTo(final String paymentTo) {
        this.paymentTo = paymentTo;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(final String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public boolean isSinglePayment() {
        return singlePayment;
    }

    public void setSinglePayment(final boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public void setResourceCacheKey(final String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public ImageVO getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(final ImageVO shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public ImageVO getApplicationLogo() {
        return applicationLogo;
    }

    public void setApplicationLogo(final ImageVO applicationLogo) {
        this.applicationLogo = applicationLogo;
    }

    public ConsentTheme getTheme() {
        return theme;
    }

    public void setTheme(final ConsentTheme theme) {
        this.theme = theme;
    }
}
