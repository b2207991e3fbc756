/*
 * Holds what the consent page shows about an OpenID Connect client, on top of what NamedEntity
 * carries: a description, an image, a website and the addresses of its privacy policy and terms of
 * service. Each value is only stored and returned as given, with no checks, so any of them may be
 * null.
 */
package org.alnovel.server.spring.consent;

import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.NamedEntity;

/**
 * The OpenID Connect client, as shown in the consent page
 */
public class OidcClient extends NamedEntity {

    private String description;
    private Image image;
    private String website;
    /**
     * Kept as a plain string, not parsed or checked as an address.
     */
    private String privacyPolicyUrl;
    private String termsOfServiceUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(final Image image) {
        this.image = image;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(final String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getTermsOfServiceUrl() {
        return termsOfServiceUrl;
    }

    public void setTermsOfServiceUrl(final String termsOfServiceUrl) {
        this.termsOfServiceUrl = termsOfServiceUrl;
    }
}
