/*
 * Holds the state of an authenticated session that both the logged user's auth and a login result
 * carry. This covers who is logged in, their language, permissions and role, and the session
 * token. It also covers how they authenticated (access client, principal type and principal) and
 * the status of their passwords and agreements. Every flag is a Boolean wrapper, so each can be
 * null when unset, and callers must tell null apart from false before unboxing. The class only
 * stores and returns these values and defines no equals or hashCode of its own.
 */
package org.alnovel.server.rest.model;

/**
 * The data of an authentication which is shared by the logged user's auth and a login result
 */
public class BaseAuth implements RestModel {

    /**
     * The logged user; null until set, like every reference in this class.
     */
    private User user;
    private VersionedEntityReference language;
    /**
     * The permissions of the session, held as one nested model that is set as a whole.
     */
    private Permissions permissions;
    private Boolean global;
    /**
     * The role as a RoleEnum constant, kept separate from the systemAdministrator and
     * aliasOperator flags below; nothing here keeps them consistent.
     */
    private RoleEnum role;
    private Boolean systemAdministrator;
    private Boolean aliasOperator;
    /**
     * Kept as a plain string; nothing here checks its format or length.
     */
    private String sessionToken;
    /**
     * Whether the session is trusted; null means the value was never set, not that it is
     * untrusted.
     */
    private Boolean trustedSession;
    /**
     * The access client used to log in, held as a reference rather than full details, and null
     * when none was set.
     */
    private EntityReference accessClient;
    /**
     * Paired with principal below: the reference gives the principal type and the string gives the
     * principal value.
     */
    private EntityReference principalType;
    private String principal;
    /**
     * The primary password type; secondaryPasswordType describes the second one the same way, and
     * either can be null on its own.
     */
    private PasswordType passwordType;
    private PasswordType secondaryPasswordType;
    /**
     * The agreement flags are independent, so pendingAgreements and everAcceptedAgreements can
     * both be true at the same time.
     */
    private Boolean pendingAgreements;
    private Boolean everAcceptedAgreements;
    /**
     * The three password status flags are independent of each other and of the password types
     * above; no code here links them.
     */
    private Boolean expiredPassword;
    private Boolean expiredSecondaryPassword;
    private Boolean pendingSecondaryPassword;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public VersionedEntityReference getLanguage() {
        return language;
    }

    public void setLanguage(final VersionedEntityReference language) {
        this.language = language;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(final Permissions permissions) {
        this.permissions = permissions;
    }

    public Boolean getGlobal() {
        return global;
    }

    public void setGlobal(final Boolean global) {
        this.global = global;
    }

    public RoleEnum getRole() {
        return role;
    }

    public void setRole(final RoleEnum role) {
        this.role = role;
    }

    public Boolean getSystemAdministrator() {
        return systemAdministrator;
    }

    public void setSystemAdministrator(final Boolean systemAdministrator) {
        this.systemAdministrator = systemAdministrator;
    }

    public Boolean getAliasOperator() {
        return aliasOperator;
    }

    public void setAliasOperator(final Boolean aliasOperator) {
        this.aliasOperator = aliasOperator;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Boolean getTrustedSession() {
        return trustedSession;
    }

    public void setTrustedSession(final Boolean trustedSession) {
        this.trustedSession = trustedSession;
    }

    public EntityReference getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final EntityReference accessClient) {
        this.accessClient = accessClient;
    }

    public EntityReference getPrincipalType() {
        return principalType;
    }

    public void setPrincipalType(final EntityReference principalType) {
        this.principalType = principalType;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public PasswordType getSecondaryPasswordType() {
        return secondaryPasswordType;
    }

    public void setSecondaryPasswordType(final PasswordType secondaryPasswordType) {
        this.secondaryPasswordType = secondaryPasswordType;
    }

    public Boolean getPendingAgreements() {
        return pendingAgreements;
    }

    public void setPendingAgreements(final Boolean pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }

    public Boolean getEverAcceptedAgreements() {
        return everAcceptedAgreements;
    }

    public void setEverAcceptedAgreements(final Boolean everAcceptedAgreements) {
        this.everAcceptedAgreements = everAcceptedAgreements;
    }

    public Boolean getExpiredPassword() {
        return expiredPassword;
    }

    public void setExpiredPassword(final Boolean expiredPassword) {
        this.expiredPassword = expiredPassword;
    }

    public Boolean getExpiredSecondaryPassword() {
        return expiredSecondaryPassword;
    }

    public void setExpiredSecondaryPassword(final Boolean expiredSecondaryPassword) {
        this.expiredSecondaryPassword = expiredSecondaryPassword;
    }

    public Boolean getPendingSecondaryPassword() {
        return pendingSecondaryPassword;
    }

    public void setPendingSecondaryPassword(final Boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }
}
