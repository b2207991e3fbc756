/*
 * Session data seen by scripts, built from an existing session data and routing each question to
 * one of two delegates. Identity, channel, token, PIN, device and role answers come from the
 * wrapped session. Accessible groups, permission checks, products, entity visibility, management
 * and relation checks, and the subject id used by the base class come from the permissions
 * delegate, which is the wrapped session itself or, when running as system, a system session for
 * the same request and channel. It always reports itself as a script, and as system if either
 * delegate is.
 */
package org.alnovel.impl.access;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * <p>
 * A session data to be used when running scripts, wrapping the current session data.
 * </p>
 * <p>
 * The following aspects are taken from the current session data, or from a system session data when running as system:
 * </p>
 * <ul>
 * <li>The list of accessible basic groups</li>
 * <li>The permissions and products</li>
 * <li>Entity visibility and user relations</li>
 * </ul>
 * <p>
 * All other aspects match the current session data (configuration being used, channel data, logged user, etc).
 * </p>
 */
public class ScriptSessionData extends AbstractSessionData {

    /**
     * The wrapped session; it answers every question not routed to the permissions delegate.
     */
    private AbstractSessionData delegate;
    /**
     * Either the same object as the wrapped session or a system session; it answers the group,
     * permission, product, visibility and relation questions.
     */
    private AbstractSessionData permissionsDelegate;

    /**
     * Only code in this package can create it; the delegate must be an AbstractSessionData so its
     * protected hooks, such as doGetProducts, can be reached.
     */
    ScriptSessionData(final SessionData delegate, final boolean runAsSystem) {
        super(delegate.getRequestData());
        if (!(delegate instanceof AbstractSessionData)) {
            throw new IllegalArgumentException("Script session data must be created from " + " an instance of " + AbstractSessionData.class.getName());
        }
        this.delegate = (AbstractSessionData) delegate;
        // This is the delegate used for group and permission related services
        this.permissionsDelegate = (AbstractSessionData) (runAsSystem ? SessionDataFactory.system(delegate.getRequestData(), delegate.getChannelName()) : delegate);
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        delegate.checkConsistency();
    }

    @Override
    public String getAccessChannelName() {
        return delegate.getAccessChannelName();
    }

    @Override
    public AccessClient getAccessClient() {
        return delegate.getAccessClient();
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups() {
        // Under runAsSystem this yields the system session's groups, not the logged user's.
        return permissionsDelegate.getAccessibleBasicGroups();
    }

    @Override
    public OidcAccessToken getAccessToken() {
        return delegate.getAccessToken();
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        return delegate.getAuthenticatedUser();
    }

    @Override
    public ChannelAccessAccessor getChannelAccessAccessor() {
        return delegate.getChannelAccessAccessor();
    }

    @Override
    public String getChannelName() {
        return delegate.getChannelName();
    }

    @Override
    public ChannelSettingsAccessor getChannelSettingsAccessor() {
        return delegate.getChannelSettingsAccessor();
    }

    /**
     * Returns the wrapped session, never the permissions delegate, even when running as system.
     */
    @Override
    public SessionData getDelegate() {
        return delegate;
    }

    @Override
    public Group getGroup() {
        return delegate.getGroup();
    }

    @Override
    public BasicUser getLoggedBasicUser() {
        return delegate.getLoggedBasicUser();
    }

    @Override
    public Pin getPin() {
        return delegate.getPin();
    }

    @Override
    public String getPrincipal() {
        return delegate.getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return delegate.getPrincipalType();
    }

    @Override
    public String getRemoteAddress() {
        return delegate.getRemoteAddress();
    }

    @Override
    public Session getSession() {
        return delegate.getSession();
    }

    @Override
    public SessionDataSubjectId getSubjectId() {
        return delegate.getSubjectId();
    }

    @Override
    public Token getToken() {
        return delegate.getToken();
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return delegate.getTrustedDevice();
    }

    @Override
    public boolean hasRequiredValue(final Permission required, final Object runtimeValue) {
        // Runtime permission values are checked against the permissions delegate, matching
        // doHasPermission below.
        return permissionsDelegate.hasRequiredValue(required, runtimeValue);
    }

    /**
     * Role checks, including isAdminOf, isBrokerOf, isManagerOf and isOwnerOf, stay with the
     * wrapped session, so running as system does not make the script look like an administrator or
     * broker.
     */
    @Override
    public boolean isAdmin() {
        return delegate.isAdmin();
    }

    @Override
    public boolean isAdminOf(final BasicUser user) {
        return delegate.isAdminOf(user);
    }

    @Override
    public boolean isAliasOperator() {
        return delegate.isAliasOperator();
    }

    @Override
    public boolean isBroker() {
        return delegate.isBroker();
    }

    @Override
    public boolean isBrokerOf(final BasicUser user) {
        return delegate.isBrokerOf(user);
    }

    @Override
    public boolean isGlobalAdmin() {
        return delegate.isGlobalAdmin();
    }

    @Override
    public boolean isGlobalAdminInNetwork() {
        return delegate.isGlobalAdminInNetwork();
    }

    @Override
    public boolean isGuest() {
        return delegate.isGuest();
    }

    @Override
    public boolean isLoggedIn() {
        return delegate.isLoggedIn();
    }

    @Override
    public boolean isManagerOf(final BasicUser user) {
        return delegate.isManagerOf(user);
    }

    @Override
    public boolean isMember() {
        return delegate.isMember();
    }

    @Override
    public boolean isMemberOnly() {
        return delegate.isMemberOnly();
    }

    @Override
    public boolean isNetworkAdmin() {
        return delegate.isNetworkAdmin();
    }

    @Override
    public boolean isOperator() {
        return delegate.isOperator();
    }

    @Override
    public boolean isOwnerOf(final BasicUser operator) {
        return delegate.isOwnerOf(operator);
    }

    @Override
    public boolean isRestrictedOperator() {
        return delegate.isRestrictedOperator();
    }

    /**
     * Always true, which is what marks this session data as a script's.
     */
    @Override
    public boolean isScript() {
        return true;
    }

    @Override
    public boolean isSystem() {
        // True when the wrapped session is already system, or when this script runs as system and
        // its permissions delegate is the system session.
        return delegate.isSystem() || permissionsDelegate.isSystem();
    }

    @Override
    public boolean isUserManager() {
        return delegate.isUserManager();
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        // Visibility follows the permissions delegate, so a script run as system may see entities
        // the logged user cannot.
        return permissionsDelegate.isVisible(entityCheck, entity);
    }

    @Override
    public boolean manages(final BasicUser user) {
        // Unlike the isManagerOf role check, management is answered by the permissions delegate.
        return permissionsDelegate.manages(user);
    }

    @Override
    public boolean relatesTo(final BasicUser user) {
        return permissionsDelegate.relatesTo(user);
    }

    @Override
    protected Long doGetConfigurationId() {
        // The configuration always comes from the wrapped session, so even a system script uses
        // the current configuration.
        return delegate.getConfiguration().getConfiguration().getId();
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        // Products follow the permissions source, so a system script gets the system session's
        // products.
        return permissionsDelegate.doGetProducts();
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        // The public getSubjectId reports the wrapped session's subject, while this base-class
        // hook supplies the permissions delegate's subject; the two differ only when running as
        // system.
        return permissionsDelegate.getSubjectId();
    }

    @Override
    protected boolean doHasPermission(final Permission required) {
        // Goes through the delegate's public hasPermission, so its own permission evaluation
        // applies.
        return permissionsDelegate.hasPermission(required);
    }

}
