/*
 * Rebuilds, for one identity provider request, the state kept in cluster-wide shared storage under
 * the request id, and offers helpers to finish that request. The context is created with a request
 * id and gets its handlers injected; initialize then loads the stored map, resolves provider,
 * group, channel, session and configuration under a system run-as, and marks the context valid or
 * not. Later calls use that state: client fetches a cached pac4j client, getWebContext hands the
 * stored map to pac4j, storeProfile writes the profile back, and result and error build the
 * callback response. destroyRequest removes the shared entry and flags the request as destroyed.
 */
package org.alnovel.impl.access;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.LocalStorage;
import org.alnovel.impl.utils.RequestInfoWebContext;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.LocalStorageType;
import org.alnovel.impl.utils.cluster.SharedStorageType;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackStatus;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.services.access.CallbackResult;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.pac4j.core.client.IndirectClient;
import org.pac4j.core.context.WebContext;
import org.pac4j.core.profile.CommonProfile;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class used to hold a context for the Identity provider processing
 * 
 */
public class IdentityProviderContext {

    /**
     * The map stored under requestId; null when there is no id or nothing is stored. Keys read
     * here are request, channel, requestData, sessionToken and profile.
     */
    private String requestId;
    private Map<String, Object> storage;
    private IdentityProviderRequest request;
    private IdentityProvider idp;
    private UserGroup group;
    private Channel channel;
    private RequestData requestData;
    private Session session;
    private Configuration configuration;

    /**
     * True only when a provider was resolved and either a valid session or a configuration id was
     * found.
     */
    private boolean valid;
    private boolean requestDestroyed;
    /**
     * requests holds the per-request maps shared across the cluster; clients caches built pac4j
     * clients keyed by their settings and is assigned only for a valid context.
     */
    private SharedStorage<String, HashMap<String, Object>> requests;
    private LocalStorage<IdentityProviderClient, IndirectClient<?>> clients;

    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private ClusterHandler clusterHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TranslationHandler translationHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private SessionHandler sessionHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ConfigurationHandler configurationHandler;

    public IdentityProviderContext(final String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the pac4j client for this context's identity provider
     */
    public IndirectClient<?> client(final RequestInfo requestInfo) {
        // The callback URL is the full URL of the provider's network with /identity/callback
        // appended. This needs a valid context, as idp, request and clients are null otherwise;
        // equal settings reuse the cached client, and newClient runs only when none is cached.
        final String callbackUrl = configurationHandler.getAccessor(idp.getNetwork()).getFullUrl() + "/identity/callback";
        boolean fullProfile = request.getType().isFullProfile();
        IdentityProviderClient providerClient = new IdentityProviderClient(idp, callbackUrl, fullProfile);
        return clients.get(providerClient, providerClient::newClient);
    }

    /**
     * Destroy the request
     */
    public IdentityProviderContext destroyRequest() {
        // Without a request id nothing was stored, so the destroyed flag also stays false.
        if (requestId != null) {
            requestDestroyed = true;
            requests.remove(requestId);
        }
        return this;
    }

    /**
     * The customizer runs inside result before the translated message is set, so an error message
     * set by the customizer is overwritten.
     */
    public CallbackResult error(final MessageKey key, Consumer<IdentityProviderCallbackResult> customizer, final Object... args) {
        CallbackResult result = result(IdentityProviderCallbackStatus.ERROR, customizer);
        result.getResult().setErrorMessage(translationHandler.message(key, args));
        return result;
    }

    public CallbackResult error(final MessageKey key, final Object... args) {
        return error(key, null, args);
    }

    public Channel getChannel() {
        return channel;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public UserGroup getGroup() {
        return group;
    }

    public IdentityProvider getIdentityProvider() {
        return idp;
    }

    public IdentityProviderVO getIdentityProviderVO() {
        return conversionHandler.convert(IdentityProviderVO.class, idp);
    }

    public Network getNetwork() {
        // The network comes from the resolved configuration, not from the provider; null when no
        // configuration was resolved.
        return configuration == null ? null : configuration.getNetwork();
    }

    /**
     * Returns the pac4j profile previously stored
     */
    public CommonProfile getProfile() {
        // Null when nothing is stored or no profile was stored for this request.
        return storage == null ? null : (CommonProfile) storage.get("profile");
    }

    public IdentityProviderRequest getRequest() {
        return request;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public String getRequestId() {
        return requestId;
    }

    public Session getSession() {
        return session;
    }

    public Map<String, Object> getStorage() {
        return storage;
    }

    public IdentityProviderRequestType getType() {
        return request == null ? null : request.getType();
    }

    /**
     * Returns a pac4j WebContext for the given request and response
     */
    public WebContext getWebContext(final RequestInfo request, final ResponseInfo response) {
        // The stored map is passed along, and requests::remove gives the web context a way to
        // remove entries from the shared storage.
        return new RequestInfoWebContext(request, response, requestId, storage, requests::remove);
    }

    /**
     * Loads the stored request data and resolves the identity provider, session and configuration
     */
    @PostConstruct
    public void initialize() {
        // Runs after injection, since it needs clusterHandler and the other handlers.
        requests = clusterHandler.getSharedStorage(SharedStorageType.IDP_REQUESTS);
        storage = requestId == null ? null : requests.get(requestId);
        if (storage != null) {
            request = (IdentityProviderRequest) storage.get("request");
            channel = conversionHandler.convert(Channel.class, storage.get("channel"));
            requestData = (RequestData) storage.get("requestData");
            // Lookups run as the system, carrying the stored request data when it is present.
            SessionData runAs = requestData == null ? SessionDataFactory.system() : SessionDataFactory.system(requestData);
            invokerHandler.runAs(runAs, () -> {
                if (request != null) {
                    idp = conversionHandler.convert(IdentityProvider.class, request.getIdentityProvider());
                    group = conversionHandler.convert(UserGroup.class, request.getGroup());
                }
                // Validity starts from whether the provider resolved; the branches below can only
                // clear it.
                valid = idp != null;
                String sessionToken = (String) storage.get("sessionToken");
                if (sessionToken != null) {
                    // A possible previous session
                    session = sessionHandler.getIfValid(requestData == null ? null : requestData.getRemoteAddress(), sessionToken);
                    if (session == null) {
                        // The storage has a session token but it's invalid
                        valid = false;
                    } else {
                        // With a valid session, the configuration comes from the group of the
                        // session's user.
                        configuration = session.getUser().getUser().getGroup().getConfiguration();
                    }
                } else if (requestData != null && requestData.getConfigurationId() != null) {
                    // Without a session token, a configuration id in the request data is required;
                    // otherwise the context is invalid.
                    configuration = rawEntityManagerHandler.find(Configuration.class, requestData.getConfigurationId());
                } else {
                    valid = false;
                }
                if (valid) {
                    clients = clusterHandler.getLocalStorage(LocalStorageType.PAC4J_CLIENTS);
                }
                // runAs needs a return value; the block works only through the fields it assigns.
                return null;
            });
        }
    }

    public boolean isRequestDestroyed() {
        return requestDestroyed;
    }

    public CallbackResult result(final IdentityProviderCallbackStatus status) {
        return result(status, null);
    }

    /**
     * Creates the callback result for the given status
     */
    public CallbackResult result(final IdentityProviderCallbackStatus status, final Consumer<IdentityProviderCallbackResult> customizer) {
        IdentityProviderCallbackResult result = new IdentityProviderCallbackResult();
        result.setIdentityProvider(getIdentityProviderVO());
        result.setStatus(status);
        result.setRequestId(requestId);
        if (customizer != null) {
            customizer.accept(result);
        }

        // requestDestroyed is read at this moment, so destroyRequest must be called before result
        // for the response to report it.
        CallbackResult callbackResult = new CallbackResult(result, requestDestroyed);

        // Mobile is detected by comparing the raw stored channel value with the MOBILE internal
        // name; the redirect key is identityProvider followed by the request type name passed
        // through StringHelper.capitalize.
        boolean isMobile = storage != null && BuiltInChannel.MOBILE.getInternalName().equals(storage.get("channel"));
        if (isMobile) {
            callbackResult.setRedirectUrl(linkGeneratorHandler.mobile("identityProvider" + StringHelper.capitalize(getType().name())));
        }
        return callbackResult;
    }

    /**
     * Stores a pac4j profile
     */
    public void storeProfile(final CommonProfile profile) {
        // The map is copied, updated and written back with set instead of being changed in place,
        // so the profile reaches the shared storage. A loaded storage map is required: copying
        // null throws NullPointerException.
        HashMap<String, Object> newStorage = new HashMap<>(storage);
        newStorage.put("profile", profile);
        storage = newStorage;
        requests.set(requestId, newStorage);
    }

    public boolean valid() {
        return valid;
    }
}
