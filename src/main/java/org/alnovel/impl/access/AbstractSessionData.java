/*
 * Each resolved value is kept in a field and fetched on first request, mostly through beans found
 * by `InvocationContext`; the subclass hooks supply the configuration id, products, subject id and
 * permission answers. The network is read first, as the channel lookups and the fallback
 * configuration depend on it. Every role check here answers false, so only a subclass override can
 * grant a role, while `isManagerOf`, `isMemberOnly` and `isUserManager` combine those checks.
 * `runAsSystem` builds a separate system session from a copy of the request data and hands the
 * operation to `InvokerHandler`.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.springframework.context.ApplicationContext;

/**
 * Base session data: resolves, once per instance, the network and configuration of the request,
 * the channels, the products and the permissions. Subclasses tell who is running.
 */
public abstract class AbstractSessionData extends SessionData {

    protected final RequestData requestData;

    /**
     * Null is a valid result here, meaning the request works globally, so `networkResolved`
     * records that the lookup was done; without it a global request would query again on every
     * call.
     */
    private Network network;
    private boolean networkResolved;
    /**
     * For these lazily filled fields null means not yet resolved, so a lookup that itself gives
     * null is simply repeated on the next call.
     */
    private Configuration configurationEntity;
    private ConfigurationAccessor configuration;
    private Channel channel;
    private Channel accessChannel;
    private ProductsAccessor products;
    private SessionDataSubjectId subjectId;
    /**
     * Caches false answers as well as true ones, since only an absent key means the permission was
     * not yet checked.
     */
    private final Map<Permission, Boolean> permissions = new EnumMap<>(Permission.class);

    protected AbstractSessionData(final RequestData requestData) {
        this.requestData = requestData;
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        // The configuration is checked before the channel, so a session missing both fails with
        // `InvalidSessionDataException`.
        if (getConfigurationEntity() == null) {
            throw new InvalidSessionDataException();
        }
        if (getChannel() == null) {
            throw new InvalidChannelUsageException();
        }
    }

    @Override
    public Channel getAccessChannel() {
        if (accessChannel == null) {
            // The name comes from the subclass and is looked up within the request network, which
            // is null when working globally.
            accessChannel = bean(ChannelServiceLocal.class).find(getAccessChannelName(), getNetwork());
        }
        return accessChannel;
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public OidcAccessToken getAccessToken() {
        return null;
    }

    @Override
    public Channel getChannel() {
        if (channel == null) {
            channel = bean(ChannelServiceLocal.class).find(getChannelName(), getNetwork());
        }
        return channel;
    }

    /**
     * The access settings of the access channel, as configured for the logged user, or for the
     * current configuration when there is no logged user
     */
    @Override
    public ChannelAccessAccessor getChannelAccessAccessor() {
        // The logged basic user is null for anyone not logged in, as `isLoggedIn` relies on.
        final ConfigurationAccessor accessor = bean(ConfigurationHandler.class).getAccessAccessor(getLoggedBasicUser());
        return accessor.getChannelConfiguration(getAccessChannel());
    }

    @Override
    public ChannelSettingsAccessor getChannelSettingsAccessor() {
        // Unlike the access accessor, this uses the request channel and the resolved configuration
        // of this session.
        return getConfiguration().getChannelConfiguration(getChannel());
    }

    @Override
    public ConfigurationAccessor getConfiguration() {
        if (configuration == null) {
            configuration = bean(ConfigurationHandler.class).getAccessor(getConfigurationEntity());
        }
        return configuration;
    }

    /**
     * The configuration of the id this session gives, or else the default configuration of its network, or the global default,
     * as for a guest whose request names no configuration
     */
    @Override
    public Configuration getConfigurationEntity() {
        if (configurationEntity == null) {
            // For example, id 5 loads configuration 5; a null id with network N gives N's default;
            // a null id and no network gives the global default. An id with no matching row leaves
            // the field null, so `checkConsistency` then fails.
            final Long id = doGetConfigurationId();
            final Network network = getNetwork();
            configurationEntity = id != null ? bean(EntityManagerHandler.class).find(Configuration.class, id)
                    : network == null ? bean(ConfigurationHandler.class).getGlobalDefault() : network.getDefaultConfiguration();
        }
        return configurationEntity;
    }

    @Override
    public IdentityProvider getIdentityProvider() {
        return null;
    }

    /**
     * The network given in the request, or null when working globally
     */
    @Override
    public Network getNetwork() {
        if (!networkResolved) {
            // Without request data there is no network to find, so the session works globally.
            final Long networkId = requestData == null ? null : requestData.getNetworkId();
            network = networkId == null ? null : bean(RawEntityManagerHandler.class).find(Network.class, networkId);
            networkResolved = true;
        }
        return network;
    }

    @Override
    public Pin getPin() {
        return null;
    }

    @Override
    public ProductsAccessor getProducts() {
        if (products == null) {
            products = doGetProducts();
        }
        return products;
    }

    @Override
    public String getRemoteAddress() {
        return requestData == null ? null : requestData.getRemoteAddress();
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    @Override
    public Session getSession() {
        return null;
    }

    @Override
    public SessionDataSubjectId getSubjectId() {
        if (subjectId == null) {
            subjectId = doGetSubjectId();
        }
        return subjectId;
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // The first call for a permission asks `doHasPermission` and stores the answer; later
        // calls return the stored value without asking again.
        Boolean granted = permissions.get(permission);
        if (granted == null) {
            granted = doHasPermission(permission);
            permissions.put(permission, granted);
        }
        return granted;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public boolean isAdminOf(final BasicUser user) {
        return false;
    }

    @Override
    public boolean isAliasOperator() {
        return false;
    }

    @Override
    public boolean isBroker() {
        return false;
    }

    @Override
    public boolean isBrokerOf(final BasicUser user) {
        return false;
    }

    @Override
    public boolean isGlobalAdmin() {
        return false;
    }

    @Override
    public boolean isGlobalAdminInNetwork() {
        // Stays false unless a subclass overrides `isGlobalAdmin`; a global admin counts as in a
        // network only when the request names one.
        return isGlobalAdmin() && getNetwork() != null;
    }

    @Override
    public boolean isGuest() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return getLoggedBasicUser() != null;
    }

    @Override
    public boolean isManagerOf(final BasicUser user) {
        return isAdminOf(user) || isBrokerOf(user);
    }

    @Override
    public boolean isMember() {
        return false;
    }

    /**
     * Returns whether the logged user is a member which is neither an admin nor a broker
     */
    @Override
    public boolean isMemberOnly() {
        return isMember() && !isAdmin() && !isBroker();
    }

    @Override
    public boolean isNetworkAdmin() {
        return false;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public boolean isOwnerOf(final BasicUser operator) {
        // True only for an operator whose owning user equals the logged user; any other kind of
        // basic user gives false.
        return operator instanceof Operator && ((Operator) operator).getUser().equals(getLoggedUser());
    }

    @Override
    public boolean isRestrictedOperator() {
        return false;
    }

    @Override
    public boolean isScript() {
        return false;
    }

    @Override
    public boolean isSystem() {
        return false;
    }

    @Override
    public boolean isUserManager() {
        return isAdmin() || isBroker();
    }

    /**
     * Returns the application bean of the given type
     */
    protected <T> T bean(final Class<T> type) {
        return InvocationContext.bean(type);
    }

    protected abstract Long doGetConfigurationId();

    protected abstract ProductsAccessor doGetProducts();

    protected abstract SessionDataSubjectId doGetSubjectId();

    protected abstract boolean doHasPermission(Permission permission);

    protected ApplicationContext getApplicationContext() {
        return bean(ApplicationContext.class);
    }

    /**
     * Returns whether the value is allowed by the values required by the permission, if any
     */
    protected boolean isRequiredValueAllowed(final Permission permission, final Object value) {
        final Collection<?> values = bean(AuthHandler.class).getRequiredValues(permission);
        // A null collection means the permission sets no required values, so any value passes;
        // otherwise, say with values {A, B}, A passes and C fails.
        return values == null || values.contains(value);
    }

    /**
     * Runs the given operation as system in the network of the request
     */
    protected <T> T runAsSystem(final Supplier<T> operation) {
        return runAsSystem(operation, true);
    }

    /**
     * Runs the given operation as system, either in the network of the request or globally. The
     * system session data is built from the request data alone, so this session data isn't
     * resolved to run it.
     */
    protected <T> T runAsSystem(final Supplier<T> operation, final boolean inNetwork) {
        // The copy is made into a new object so that clearing network fields below leaves this
        // session's own request data unchanged.
        final RequestData systemRequestData = new RequestData();
        if (requestData != null) {
            requestData.copyPropertiesTo(systemRequestData);
        }
        // The configuration id is cleared along with the network fields, so the system session
        // falls back to the global default instead of a configuration tied to the request network.
        if (!inNetwork) {
            systemRequestData.setNetworkId(null);
            systemRequestData.setNetworkInternalName(null);
            systemRequestData.setConfigurationId(null);
        }
        // The operation runs within the current transaction, if any, as `runAs` gives no new one;
        // the lambda only adapts the `Supplier` to a `Callable`.
        return bean(InvokerHandler.class).runAs(SessionDataFactory.system(systemRequestData), () -> operation.get());
    }

}
