package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The identity providers of a user
 */
public class UserIdentityProvidersListData implements RestModel {

    /**
     * Bundles a user, two Boolean flags and the list of that user's identity provider links into
     * one object.
     */
    private User user;
    /**
     * Boxed Booleans, so either flag may be null when not set, which a caller must tell apart from
     * false.
     */
    private Boolean canLink;
    private Boolean canEdit;
    /**
     * Starts empty, so a reader gets an empty list until setIdentityProviders replaces it,
     * possibly with null.
     */
    private List<UserIdentityProvider> identityProviders = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getCanLink() {
        return canLink;
    }

    public void setCanLink(final Boolean canLink) {
        this.canLink = canLink;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<UserIdentityProvider> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<UserIdentityProvider> identityProviders) {
        this.identityProviders = identityProviders;
    }
}
