package org.alnovel.impl.access;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.RoleContainer;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.users.groups.AdminGroupType;

/**
 * Who is running an operation, through which channel and in which network and configuration: a
 * guest, the system, a logged user or a script. Services read it through the invocation context.
 */
public abstract class SessionData implements UserPrincipal, RoleContainer {

    /**
     * Checks that the session data can be used, for example that its channel and configuration
     * exist
     */
    public abstract void checkConsistency() throws InvalidSessionDataException;

    /**
     * The channel through which the user is accessing, which may differ from the channel of the
     * operation, as when a web shop payment runs in the ticket channel
     */
    public abstract Channel getAccessChannel();

    public abstract String getAccessChannelName();

    public abstract Set<BasicGroup> getAccessibleBasicGroups();

    /**
     * The OpenID Connect access token used to authenticate, if any
     */
    public abstract OidcAccessToken getAccessToken();

    public abstract UserAuthVO getAuthenticatedUser();

    /**
     * Returns the logged basic user, as a user principal
     */
    @Override
    public BasicUser getBasicUser() {
        return getLoggedBasicUser();
    }

    public abstract Channel getChannel();

    public abstract ChannelAccessAccessor getChannelAccessAccessor();

    public abstract String getChannelName();

    public abstract ChannelSettingsAccessor getChannelSettingsAccessor();

    public abstract ConfigurationAccessor getConfiguration();

    public abstract Configuration getConfigurationEntity();

    /**
     * The session data that this one wraps, or this one itself
     */
    public SessionData getDelegate() {
        return this;
    }

    public abstract Group getGroup();

    public abstract IdentityProvider getIdentityProvider();

    public abstract BasicUser getLoggedBasicUser();

    /**
     * Returns the logged operator, or null when the logged user is not an operator
     */
    public Operator getLoggedOperator() {
        final BasicUser basicUser = getLoggedBasicUser();
        return basicUser instanceof Operator ? (Operator) basicUser : null;
    }

    /**
     * Returns the logged user, or, for an operator, the user that owns it
     */
    public User getLoggedUser() {
        final BasicUser basicUser = getLoggedBasicUser();
        return basicUser == null ? null : basicUser.getUser();
    }

    public abstract Network getNetwork();

    public abstract Pin getPin();

    public abstract ProductsAccessor getProducts();

    public abstract String getRemoteAddress();

    public abstract RequestData getRequestData();

    public abstract Session getSession();

    public abstract SessionDataSubjectId getSubjectId();

    /**
     * Returns whether the given permission is granted
     */
    public abstract boolean hasPermission(Permission permission);

    /**
     * Returns whether any of the given permissions is granted
     */
    public boolean hasPermission(final Permission permission, final Permission... others) {
        if (hasPermission(permission)) {
            return true;
        }
        for (final Permission other : others) {
            if (hasPermission(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the given value is among the values that the permission is restricted to
     */
    public abstract boolean hasRequiredValue(Permission permission, Object value);

    public abstract boolean isAdmin();

    public abstract boolean isAdminOf(BasicUser user);

    public abstract boolean isAliasOperator();

    public abstract boolean isBroker();

    public abstract boolean isBrokerOf(BasicUser user);

    public abstract boolean isGlobalAdmin();

    public abstract boolean isGlobalAdminInNetwork();

    public abstract boolean isGuest();

    public abstract boolean isLoggedIn();

    /**
     * Returns whether the logged user is either an admin or a broker of the given user
     */
    public abstract boolean isManagerOf(BasicUser user);

    public abstract boolean isMember();

    public abstract boolean isMemberOnly();

    /**
     * Returns whether a global admin whose group isn't of the global type, so manages only its specific networks, is working without a
     * selected network
     */
    public boolean isMultiNetworkAdminInGlobalMode() {
        return isGlobalAdmin() && getNetwork() == null && ((AdminGroup) getGroup()).getAdminType() != AdminGroupType.GLOBAL;
    }

    public abstract boolean isNetworkAdmin();

    public abstract boolean isOperator();

    public abstract boolean isOwnerOf(BasicUser operator);

    public abstract boolean isRestrictedOperator();

    public abstract boolean isScript();

    public abstract boolean isSystem();

    /**
     * Returns whether the user has logged in through a trusted device
     */
    public boolean isTrusted() {
        return getTrustedDevice() != null;
    }

    public abstract boolean isUserManager();

    public abstract boolean isVisible(EntityCheck<SimpleEntity> entityCheck, SimpleEntity entity);

    /**
     * Returns whether the given user is managed by the logged user, as itself, its owner, admin or
     * broker
     */
    public abstract boolean manages(BasicUser user);

    /**
     * Returns whether the logged user has any relation with the given user
     */
    public abstract boolean relatesTo(BasicUser user);

    @Override
    public UserAccount getAccount() {
        return null;
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return null;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return null;
    }

    @Override
    public String getPrincipal() {
        return null;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

}
