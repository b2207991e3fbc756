/*
 * Describes one link between a user and an identity provider: the provider, the link status, the
 * link date, and a name and e-mail. It extends Entity, and every field here is null until set.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * The link of a user to an identity provider
 */
public class UserIdentityProvider extends Entity implements RestModel {

    private IdentityProvider identityProvider;
    private UserIdentityProviderStatusEnum status;
    /**
     * Nothing here ties the link date to the status; each is set on its own.
     */
    private DateTime linkDate;
    /**
     * Name and e-mail are free strings with no format check here.
     */
    private String name;
    private String email;

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
    }

    public UserIdentityProviderStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final UserIdentityProviderStatusEnum status) {
        this.status = status;
    }

    public DateTime getLinkDate() {
        return linkDate;
    }

    public void setLinkDate(final DateTime linkDate) {
        this.linkDate = linkDate;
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
}
