package org.alnovel.impl.access;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.utils.StringHelper;

/**
 * Factory to create {@link SessionData} instances
 */
public class SessionDataFactory {

    /**
     * Builds a DirectUserSessionData for a given principal, taking any value not set explicitly
     * from a fallback session data. Setters may be called in any order before build.
     */
    public static class DirectSessionDataBuilder {
        private UserPrincipal principal;
        private Pin pin;
        private IdentityProvider identityProvider;
        private String channel;
        private String accessChannel;
        private RequestData requestData;
        private Set<UrgentSituation> ignoreUrgentSituations;
        /**
         * Captured from the invocation context when the builder is constructed, and used by build
         * as the source of defaults. build reads it directly, so either the principal must itself
         * be session data or a current session data must exist.
         */
        private SessionData sessionData = InvocationContext.getSessionData();

        public DirectSessionDataBuilder(final UserPrincipal principal) {
            this.principal = principal;
            // When the principal is session data, it replaces the captured context data as the
            // fallback, and its PIN and identity provider are carried over. Otherwise both stay
            // null, because no setter assigns them.
            if (principal instanceof SessionData) {
                sessionData = (SessionData) principal;
                pin = sessionData.getPin();
                identityProvider = sessionData.getIdentityProvider();
            }
        }

        public DirectSessionDataBuilder accessChannel(final BuiltInChannel builtInChannel) {
            return accessChannel(builtInChannel.getInternalName());
        }

        public DirectSessionDataBuilder accessChannel(final String accessChannel) {
            this.accessChannel = accessChannel;
            return this;
        }

        public DirectUserSessionData build() {
            // A principal without a basic user cannot produce user session data, so this fails
            // before any fallback is read.
            if (principal == null || principal.getBasicUser() == null) {
                throw new IllegalStateException("No user in DirectUserSessionData");
            }
            // Channel and request data are filled from the fallback only when no setter gave them.
            if (channel == null) {
                channel = sessionData.getChannelName();
            }
            if (requestData == null) {
                requestData = sessionData.getRequestData();
            }
            // The existing Session is passed on only for the same user. For example, building for
            // user A while the fallback belongs to user B gives a null session.
            final boolean propagateSession = principal.getBasicUser().equals(sessionData.getBasicUser());
            // A blank explicit access channel counts as unset and falls back to the fallback's
            // access channel.
            final String accessChannel = StringHelper.isBlank(this.accessChannel) ? sessionData.getAccessChannelName() : this.accessChannel;
            return new DirectUserSessionData(channel, accessChannel, principal, pin, identityProvider, propagateSession ? sessionData.getSession() : null,
                    requestData, ignoreUrgentSituations);
        }

        public DirectSessionDataBuilder channel(final BuiltInChannel builtInChannel) {
            return channel(builtInChannel.getInternalName());
        }

        public DirectSessionDataBuilder channel(final String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Mark all urgent situations to be ignored
         */
        public DirectSessionDataBuilder ignoreAllUrgentSituations() {
            // Replaces any previously marked set with a new set holding every UrgentSituation
            // constant.
            return ignoreUrgentSituations(EnumSet.allOf(UrgentSituation.class));
        }

        /**
         * Mark the given urgent situation to be ignored
         */
        public DirectSessionDataBuilder ignoreUrgentSituation(final UrgentSituation ignoreUrgentSituation) {
            // The first call creates a mutable EnumSet. Later calls add to whichever set is held,
            // including one that was passed to ignoreUrgentSituations.
            if (ignoreUrgentSituations == null) {
                ignoreUrgentSituations = EnumSet.of(ignoreUrgentSituation);
            } else {
                ignoreUrgentSituations.add(ignoreUrgentSituation);
            }
            return this;
        }

        /**
         * Mark the given urgent situations to be ignored
         */
        public DirectSessionDataBuilder ignoreUrgentSituations(final Set<UrgentSituation> ignoreUrgentSituations) {
            // Stores the given set as it is, dropping any earlier marks.
            this.ignoreUrgentSituations = ignoreUrgentSituations;
            return this;
        }

        public DirectSessionDataBuilder requestData(final RequestData requestData) {
            this.requestData = requestData;
            return this;
        }
    }

    /**
     * Session data for authenticating access clients
     */
    public static SessionData accessClient(final boolean forLogin, final String channel, final String token, final RequestData requestData) {
        return new AccessClientSessionData(forLogin, channel, token, requestData);
    }

    public static DirectSessionDataBuilder direct(final UserPrincipal user) {
        return new DirectSessionDataBuilder(user);
    }

    public static SessionData guest(final RequestData requestData, final String channel) {
        // The single channel is used as both the channel and the access channel.
        return new GuestSessionData(requestData, channel, channel);
    }

    public static SessionData guest(final RequestData requestData, final String channel, final String accessChannel) {
        return new GuestSessionData(requestData, channel, accessChannel);
    }

    /**
     * Returns the current session data unchanged when the name is blank or already the current
     * channel. Otherwise it returns new session data of the same kind, bound to the given channel.
     * InvocationContext.ensure is used, so a context is expected here.
     */
    public static SessionData inChannel(final String channelName) {
        final SessionData sessionData = InvocationContext.ensure().sessionData();
        if (StringHelper.isBlank(channelName)) {
            return sessionData;
        }
        if (channelName.equals(sessionData.getChannelName())) {
            return sessionData;
        }

        RequestData requestData = sessionData.getRequestData();
        // Without request data from the context, a loopback remote address is used, as in
        // system().
        if (requestData == null) {
            requestData = new RequestData();
            requestData.setRemoteAddress("127.0.0.1");
        }
        if (sessionData.isSystem()) {
            // The system and guest cases keep the current access channel and change only the
            // channel.
            return system(requestData, channelName, sessionData.getAccessChannelName());
        } else if (sessionData.isGuest()) {
            return guest(requestData, channelName, sessionData.getAccessChannelName());
        } else {
            // The current session data is the principal here, so build keeps its PIN, identity
            // provider, request data and access channel. Because the user is the same, it also
            // passes the existing Session on.
            return direct(sessionData).channel(channelName).build();
        }
    }

    /**
     * Session data for authenticating OIDC access tokens
     */
    public static SessionData oidc(final String accessToken, final RequestData requestData) {
        return new OidcSessionData(accessToken, requestData);
    }

    /**
     * Wraps the current session data for use on scripts
     * @param runAsSystem Specifies if the script should run as system or normally
     */
    public static SessionData script(boolean runAsSystem) {
        // Wraps whatever InvocationContext.getSessionData returns at call time.
        return script(InvocationContext.getSessionData(), runAsSystem);
    }

    /**
     * Wraps the given session data for use on scripts
     * @param runAsSystem Specifies if the script should run as system or normally
     */
    public static SessionData script(SessionData delegate, boolean runAsSystem) {
        return new ScriptSessionData(delegate, runAsSystem);
    }

    /**
     * Session data for an existing session
     */
    public static SessionData stateful(final Session session, final RequestData requestData) {
        return new StatefulUserSessionData(session, requestData);
    }

    /**
     * Processes a session token from a String
     */
    public static SessionData stateful(final String sessionToken, final String remoteAddress, final RequestData requestData) {
        return new StatefulUserSessionData(sessionToken, remoteAddress, requestData);
    }

    /**
     * Stateless user session data from a principal and password
     */
    public static SessionData stateless(final boolean forLogin, final boolean allowIfPwdExpired, final String channelName, final String principalType, final String principal,
            final String password, final RequestData requestData) {
        return new StatelessUserSessionData(forLogin, allowIfPwdExpired, channelName, principalType, principal, password, requestData);
    }

    /**
     * A system invocation context
     */
    public static SessionData system() {
        // Inherits request data and channel from the current context when there is one. Each value
        // that is missing falls back on its own: request data to a loopback address, the channel
        // to MAIN.
        RequestData requestData = null;
        String channel = null;
        final InvocationContext ctx = InvocationContext.get();
        if (ctx != null) {
            final SessionData sessionData = ctx.sessionData();
            if (sessionData != null) {
                requestData = sessionData.getRequestData();
                channel = sessionData.getChannelName();
            }
        }
        if (requestData == null) {
            requestData = new RequestData();
            requestData.setRemoteAddress("127.0.0.1");
        }
        if (channel == null) {
            channel = BuiltInChannel.MAIN.getInternalName();
        }
        // The resolved channel is used as both channel and access channel.
        return system(requestData, channel, channel);
    }

    public static SessionData system(final Network network) throws IllegalStateException {
        return system(network, null);
    }

    /**
     * A system invocation context on the specified network
     */
    public static SessionData system(final Network network, final String channel) throws IllegalStateException {
        if (network == null) {
            // A null network means no network restriction, so this gives the plain system context.
            return system();
        }
        final InvocationContext invocationContext = InvocationContext.get();
        // Without a context, system() supplies the source session data, which carries a loopback
        // address and the MAIN channel.
        final SessionData sessionData = invocationContext == null ? system() : invocationContext.sessionData();
        // The network values are written into a new RequestData, so the setters below never change
        // the current session's request data.
        final RequestData networkRequestData = new RequestData();
        if (sessionData.getRequestData() != null) {
            sessionData.getRequestData().copyPropertiesTo(networkRequestData);
        } else {
            networkRequestData.setRemoteAddress("127.0.0.1");
        }

        // The channel is chosen in this order: the argument, then the current session's channel,
        // then MAIN.
        String usedChannel = channel;
        if (usedChannel == null) {
            if (sessionData.getChannelName() != null) {
                usedChannel = sessionData.getChannelName();
            } else {
                usedChannel = BuiltInChannel.MAIN.getInternalName();
            }
        }
        // The network's default configuration must exist, since its id is read directly.
        final Configuration configuration = network.getDefaultConfiguration();
        networkRequestData.setNetworkId(SimpleEntity.getId(network));
        networkRequestData.setConfigurationId(configuration.getId());
        networkRequestData.setNetworkInternalName(network.getInternalName());
        networkRequestData.setProcessedIds(true);

        return system(networkRequestData, usedChannel, usedChannel);
    }

    public static SessionData system(final RequestData data) {
        // With no channel given, MAIN is used for both the channel and the access channel.
        return new SystemSessionData(data, BuiltInChannel.MAIN.getInternalName(), BuiltInChannel.MAIN.getInternalName());
    }

    public static SessionData system(final RequestData data, final String channel) {
        return new SystemSessionData(data, channel, channel);
    }

    public static SessionData system(final RequestData data, final String channel, final String accessChannel) {
        return new SystemSessionData(data, channel, accessChannel);
    }

}
