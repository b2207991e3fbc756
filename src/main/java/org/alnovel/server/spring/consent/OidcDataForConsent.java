/*
 * Holds what the consent page is given: the client, scopes as strings, login hint, language,
 * country, expiry, account type, payment details, images, application name and theme.
 * ConsentController fills it in toOidcDataForConsent. It then either writes it as JSON into the
 * consent view or returns it from the development-only data endpoint. Getters carry the JSON
 * names, setters assign without checks, and toString covers a subset of the fields.
 */
package org.alnovel.server.spring.consent;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.server.rest.model.Image;

public class OidcDataForConsent {

    private OidcClient client;
    /**
     * Starts as an empty ArrayList because the controller adds to getScopes() directly instead of
     * calling setScopes. If the list were set to null, that add would fail.
     */
    private List<String> scopes = new ArrayList<>();
    private String expiresAfter;
    private String loginHint;
    private String resourceCacheKey;
    private String language;
    private String country;
    private String accountType;
    private String paymentTo;
    private String paymentAmount;
    /**
     * Primitive, so it is false until set and can never be null.
     */
    private boolean singlePayment;
    /**
     * Image is the REST model type produced by imagesApiHelper.toImage in the controller.
     */
    private Image shortcutIcon;
    private Image applicationLogo;
    private String applicationName;
    private OidcConsentTheme theme;

    @JsonProperty("accountType")
    public String getAccountType() {
        return accountType;
    }

    @JsonProperty("applicationLogo")
    public Image getApplicationLogo() {
        return applicationLogo;
    }

    @JsonProperty("applicationName")
    public String getApplicationName() {
        return applicationName;
    }

    @JsonProperty("client")
    public OidcClient getClient() {
        return client;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    public String getExpiresAfter() {
        return expiresAfter;
    }

    @JsonProperty("language")
    public String getLanguage() {
        return language;
    }

    @JsonProperty("loginHint")
    public String getLoginHint() {
        return loginHint;
    }

    @JsonProperty("paymentAmount")
    public String getPaymentAmount() {
        return paymentAmount;
    }

    @JsonProperty("paymentTo")
    public String getPaymentTo() {
        return paymentTo;
    }

    @JsonProperty("resourceCacheKey")
    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    /**
     * Returns the live list, not a copy; the controller relies on this to fill it in place.
     */
    @JsonProperty("scopes")
    public List<String> getScopes() {
        return scopes;
    }

    @JsonProperty("shortcutIcon")
    public Image getShortcutIcon() {
        return shortcutIcon;
    }

    @JsonProperty("theme")
    public OidcConsentTheme getTheme() {
        return theme;
    }

    /**
     * For a boolean getter named isSinglePayment, the annotation fixes the JSON key as
     * singlePayment.
     */
    @JsonProperty("singlePayment")
    public boolean isSinglePayment() {
        return singlePayment;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setApplicationLogo(Image applicationLogo) {
        this.applicationLogo = applicationLogo;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setClient(OidcClient client) {
        this.client = client;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpiresAfter(String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginHint(String loginHint) {
        this.loginHint = loginHint;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentTo(String paymentTo) {
        this.paymentTo = paymentTo;
    }

    public void setResourceCacheKey(String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
    }

    /**
     * Replaces the list object itself, so later additions through getScopes go to the new list.
     */
    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    public void setShortcutIcon(Image shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public void setSinglePayment(boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

    public void setTheme(OidcConsentTheme theme) {
        this.theme = theme;
    }

    /**
     * Prints client, scopes, loginHint, resourceCacheKey, language, country, the two images,
     * applicationName and theme. The expiry, account and payment fields are left out.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class OidcDataForConsent {\n");

        sb.append("    client: ").append(toIndentedString(client)).append("\n");
        sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
        sb.append("    loginHint: ").append(toIndentedString(loginHint)).append("\n");
        sb.append("    resourceCacheKey: ").append(toIndentedString(resourceCacheKey)).append("\n");
        sb.append("    language: ").append(toIndentedString(language)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    shortcutIcon: ").append(toIndentedString(shortcutIcon)).append("\n");
        sb.append("    applicationLogo: ").append(toIndentedString(applicationLogo)).append("\n");
        sb.append("    applicationName: ").append(toIndentedString(applicationName)).append("\n");
        sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Same helper as in OidcConsentTheme: null prints as null. Nested values such as the client or
     * theme get four spaces after each line break, so their lines sit indented inside this block.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
