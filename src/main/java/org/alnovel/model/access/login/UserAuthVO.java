/*
 * Brings together what is known about a user's authenticated access. That includes the user, the
 * access client, a session token, the roles and permissions, the pending passwords, and flags for
 * an expired password, an expired or pending secondary password and pending agreements. The three
 * collections start empty rather than null. Each getter returns the stored object itself, so
 * adding to a returned set or list changes this object.
 */
package org.alnovel.model.access.login;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.users.users.BasicUserVO;

public class UserAuthVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private AccessClientVO accessClient;
    /**
     * The four flags are primitives that default to false. A new object therefore reports nothing
     * expired or pending until setters run.
     */
    private boolean hasExpiredPassword;
    private boolean hasExpiredSecondaryPassword;
    private boolean hasPendingAgreements;
    private boolean hasPendingSecondaryPassword;
    /**
     * A list, so the order and duplicates given are kept. None of the flags above is derived from
     * it; each is set separately.
     */
    private List<PasswordData> pendingPasswords = new ArrayList<>();
    /**
     * A HashSet, so the same Permission added twice is kept once, and iteration order is
     * unspecified.
     */
    private Set<Permission> permissions = new HashSet<>();
    /**
     * Kept apart from permissions, and not derived from them.
     */
    private Set<Role> roles = new HashSet<>();
    private String sessionToken;
    private BasicUserVO user;

    public AccessClientVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public boolean isHasExpiredSecondaryPassword() {
        return hasExpiredSecondaryPassword;
    }

    public void setHasExpiredSecondaryPassword(final boolean hasExpiredSecondaryPassword) {
        this.hasExpiredSecondaryPassword = hasExpiredSecondaryPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }

    public boolean isHasPendingSecondaryPassword() {
        return hasPendingSecondaryPassword;
    }

    public void setHasPendingSecondaryPassword(final boolean hasPendingSecondaryPassword) {
        this.hasPendingSecondaryPassword = hasPendingSecondaryPassword;
    }

    public List<PasswordData> getPendingPasswords() {
        return pendingPasswords;
    }

    public void setPendingPasswords(final List<PasswordData> pendingPasswords) {
        this.pendingPasswords = pendingPasswords;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(final Set<Permission> permissions) {
        this.permissions = permissions;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
