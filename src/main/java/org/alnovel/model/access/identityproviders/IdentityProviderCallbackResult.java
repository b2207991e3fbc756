/*
 * Gathers what comes back from an identity provider callback: the outcome status, the provider, a
 * request id, a session token and an error message. It also holds profile values: name, username,
 * email, phones, an image and custom values. Each field is set on its own, and nothing here ties
 * any field to a particular status. customValues is the only field that starts non-null, as an
 * empty map; all others are null until set.
 */
package org.alnovel.model.access.identityproviders;

import java.util.HashMap;
import java.util.Map;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageVO;

public class IdentityProviderCallbackResult extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * String-to-String map. The getter returns it and the setter replaces it by reference, so
     * changes made through the getter alter this object's map.
     */
    private Map<String, String> customValues = new HashMap<>();
    private String email;
    private String errorMessage;
    private IdentityProviderVO identityProvider;
    private ImageVO image;
    /**
     * The extension is stored apart from landLinePhone. A consumer that needs the full number
     * joins the two itself.
     */
    private String landLineExtension;
    private String landLinePhone;
    private String mobilePhone;
    private String name;
    private String requestId;
    private String sessionToken;
    /**
     * No default is set here, so a result whose status was never assigned returns null.
     */
    private IdentityProviderCallbackStatus status;
    private String username;

    public Map<String, String> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final Map<String, String> customValues) {
        this.customValues = customValues;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public IdentityProviderVO getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProviderVO identityProvider) {
        this.identityProvider = identityProvider;
    }

    public ImageVO getImage() {
        return image;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public String getLandLineExtension() {
        return landLineExtension;
    }

    public void setLandLineExtension(final String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    public String getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(final String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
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

    public IdentityProviderCallbackStatus getStatus() {
        return status;
    }

    public void setStatus(final IdentityProviderCallbackStatus status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
