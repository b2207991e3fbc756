/*
 * Carries the outcome of an identity provider callback back to the client. The status value says
 * which case applies, and the other fields hold the provider, the request and session identifiers,
 * the profile data read from the provider, and an error text. Every field is a plain mutable
 * property with no validation, so the code that builds the result decides which fields are filled.
 * Only customValues starts out non-null, as an empty map.
 */
package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of the callback of an identity provider
 */
public class IdentityProviderCallbackResult implements RestModel {

    private IdentityProvider identityProvider;
    /**
     * Serialized through the enum's JSON value, so LOGIN_NO_MATCH, for example, is written as
     * loginNoMatch.
     */
    private IdentityProviderCallbackStatusEnum status;
    /**
     * Plain string, the same kind of identifier that IdentityProviderRequestResult carries in its
     * own requestId field.
     */
    private String requestId;
    private String sessionToken;
    private String name;
    private String email;
    private String username;
    private String mobilePhone;
    /**
     * The land-line number and its extension are kept as two separate strings, and they are never
     * combined here.
     */
    private String landLinePhone;
    private String landLineExtension;
    private Image image;
    /**
     * A LinkedHashMap keeps custom values in insertion order when they are iterated or serialized,
     * and a new object starts with an empty map rather than null.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();
    private String errorMessage;

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
    }

    public IdentityProviderCallbackStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final IdentityProviderCallbackStatusEnum status) {
        this.status = status;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(final String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public String getLandLineExtension() {
        return landLineExtension;
    }

    public void setLandLineExtension(final String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(final Image image) {
        this.image = image;
    }

    public Map<String, String> getCustomValues() {
        return customValues;
    }

    /**
     * Stores the reference as given, without copying it, so passing null makes getCustomValues
     * return null.
     */
    public void setCustomValues(final Map<String, String> customValues) {
        this.customValues = customValues;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
