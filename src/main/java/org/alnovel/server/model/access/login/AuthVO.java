/*
 * Holds the state of one session as plain read-write properties: identity (user, group, roles,
 * principal and its type), the language and configuration each with a separate version number, the
 * nested permissions, password and agreement flags, and tokens. No accessor validates or derives
 * anything, so keeping fields consistent with each other, for example user with roles, is up to
 * whoever fills the object. Every boolean starts false and every reference, including the two
 * Integer versions, starts null.
 */
package org.alnovel.server.model.access.login;

import java.util.Set;

import org.alnovel.model.access.Role;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The authentication data of the current session: the logged user (null for guests), its language,
 * configuration and permissions
 */
public class AuthVO {

    private BasicUserVO user;
    private LanguageVO language;
    /**
     * Integer rather than int, so an unset version is null, not zero; it is stored apart from the
     * language itself and never compared with it here.
     */
    private Integer languageVersion;
    private ConfigurationVO configuration;
    /**
     * Also nullable and independent of configuration: setting a new configuration leaves this
     * value as it was, so both must be set together to stay in step.
     */
    private Integer configurationVersion;
    /**
     * The nested permission tree, null until set, so readers must check it before descending into
     * it.
     */
    private PermissionsVO permissions;
    /**
     * A plain flag, false by default; nothing here derives it from group, roles or configuration.
     */
    private boolean global;
    private GroupVO group;
    /**
     * The setter keeps the set it is passed, without copying, so changing that set afterwards
     * changes what getRoles returns.
     */
    private Set<Role> roles;
    /**
     * The two password types are held independently; either may be null, and nothing here requires
     * the secondary one to differ from the primary.
     */
    private PasswordTypeVO passwordType;
    private PasswordTypeVO secondaryPasswordType;
    /**
     * Stored as given, with no format check; null and empty are both accepted.
     */
    private String sessionToken;
    private boolean trustedSession;
    private AccessClientVO accessClient;
    private PrincipalTypeVO principalType;
    /**
     * Paired with principalType by meaning only; neither setter checks or changes the other.
     */
    private String principal;
    private PinInputDTO pinInput;
    /**
     * This and the four flags after it start false, so an instance that was never filled reports
     * no expired password and no pending step.
     */
    private boolean expiredPassword;
    private boolean expiredSecondaryPassword;
    private boolean pendingSecondaryPassword;
    private boolean pendingAgreements;
    private boolean everAcceptedAgreements;
    /**
     * Null when not set; the value is stored without any check against the other login fields.
     */
    private IdentityProviderNotLinkReason identityProviderNotLinkReason;
    /**
     * A separate field from sessionToken, null until set and not derived from it.
     */
    private String pinCreationToken;

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

    public LanguageVO getLanguage() {
        return language;
    }

    public void setLanguage(final LanguageVO language) {
        this.language = language;
    }

    public Integer getLanguageVersion() {
        return languageVersion;
    }

    public void setLanguageVersion(final Integer languageVersion) {
        this.languageVersion = languageVersion;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public Integer getConfigurationVersion() {
        return configurationVersion;
    }

    public void setConfigurationVersion(final Integer configurationVersion) {
        this.configurationVersion = configurationVersion;
    }

    public PermissionsVO getPermissions() {
        return permissions;
    }

    public void setPermissions(final PermissionsVO permissions) {
        this.permissions = permissions;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }

    public PasswordTypeVO getSecondaryPasswordType() {
        return secondaryPasswordType;
    }

    public void setSecondaryPasswordType(final PasswordTypeVO secondaryPasswordType) {
        this.secondaryPasswordType = secondaryPasswordType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isTrustedSession() {
        return trustedSession;
    }

    public void setTrustedSession(final boolean trustedSession) {
        this.trustedSession = trustedSession;
    }

    public AccessClientVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public PinInputDTO getPinInput() {
        return pinInput;
    }

    public void setPinInput(final PinInputDTO pinInput) {
        this.pinInput = pinInput;
    }

    public boolean isExpiredPassword() {
        return expiredPassword;
    }

    public void setExpiredPassword(final boolean expiredPassword) {
        this.expiredPassword = expiredPassword;
    }

    public boolean isExpiredSecondaryPassword() {
        return expiredSecondaryPassword;
    }

    public void setExpiredSecondaryPassword(final boolean expiredSecondaryPassword) {
        this.expiredSecondaryPassword = expiredSecondaryPassword;
    }

    public boolean isPendingSecondaryPassword() {
        return pendingSecondaryPassword;
    }

    public void setPendingSecondaryPassword(final boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }

    public boolean isPendingAgreements() {
        return pendingAgreements;
    }

    public void setPendingAgreements(final boolean pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }

    public boolean isEverAcceptedAgreements() {
        return everAcceptedAgreements;
    }

    public void setEverAcceptedAgreements(final boolean everAcceptedAgreements) {
        this.everAcceptedAgreements = everAcceptedAgreements;
    }

    public IdentityProviderNotLinkReason getIdentityProviderNotLinkReason() {
        return identityProviderNotLinkReason;
    }

    public void setIdentityProviderNotLinkReason(final IdentityProviderNotLinkReason identityProviderNotLinkReason) {
        this.identityProviderNotLinkReason = identityProviderNotLinkReason;
    }

    public String getPinCreationToken() {
        return pinCreationToken;
    }

    public void setPinCreationToken(final String pinCreationToken) {
        this.pinCreationToken = pinCreationToken;
    }
}
