/*
 * Session data for a login whose user principal and channel names are handed in directly instead
 * of read from filled-in fields. It keeps the principal, channels, PIN, identity provider and
 * session as given and answers those getters from them. A set of urgent situations can be ignored:
 * an expired primary or secondary password and pending agreements then report false, and otherwise
 * the superclass decides. The public constructor derives a username principal from a user and
 * copies the channels and request data from an older session data.
 */
package org.alnovel.impl.access;

import java.util.Collections;
import java.util.Set;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.RequestData;
import org.alnovel.utils.CollectionHelper;

/**
 * A DirectUserSessionData is <code>SessionData</code> created for the custom logins: instead of filling in the fields correctly, the user
 * passes his extra data directly
 */
public class DirectUserSessionData extends UserSessionData {

    /**
     * Must be non-null and carry a non-null basic user, since the logged user id is read through
     * it.
     */
    private final UserPrincipal userPrincipal;
    private final String channelName;
    private final String accessChannelName;
    /**
     * Never null after construction, so the contains checks below need no null guard.
     */
    private Set<UrgentSituation> ignoreUrgentSituations;
    private Pin pin;
    private IdentityProvider identityProvider;
    private Session session;

    /**
     * Takes only the channel names and request data from oldSessionData, which must not be null.
     * PIN, identity provider and session start null, and there are no ignored situations.
     */
    public DirectUserSessionData(final BasicUser basicUser, final SessionData oldSessionData) {
        this(
                oldSessionData.getChannelName(),
                oldSessionData.getAccessChannelName(),
                SimpleUserPrincipal.username(basicUser),
                null, null, null,
                oldSessionData.getRequestData(), null);
    }

    DirectUserSessionData(
            final String channelName,
            final String accessChannelName,
            final UserPrincipal userPrincipal,
            final Pin pin,
            final IdentityProvider identityProvider,
            final Session session,
            final RequestData requestData,
            final Set<UrgentSituation> ignoreUrgentSituations) {
        super(requestData);
        this.userPrincipal = userPrincipal;
        this.pin = pin;
        this.identityProvider = identityProvider;
        this.channelName = channelName;
        this.accessChannelName = accessChannelName;
        this.session = session;
        // Null or empty input becomes the shared empty set; any other set is wrapped as an
        // unmodifiable view, so later changes the caller makes to it still show here.
        this.ignoreUrgentSituations = CollectionHelper.isEmpty(ignoreUrgentSituations) ? Collections.<UrgentSituation> emptySet() : Collections.unmodifiableSet(ignoreUrgentSituations);
    }

    @Override
    public String getAccessChannelName() {
        return accessChannelName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    @Override
    public Pin getPin() {
        return pin;
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public boolean hasExpiredSecondaryPassword() {
        // With EXPIRED_SECONDARY_PASSWORD ignored, the answer is false without consulting the
        // superclass; the same pattern guards the expired password and pending agreement checks
        // below.
        if (ignoreUrgentSituations.contains(UrgentSituation.EXPIRED_SECONDARY_PASSWORD)) {
            return false;
        }
        return super.hasExpiredSecondaryPassword();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        // Throws NullPointerException if the principal or its basic user is null.
        return userPrincipal.getBasicUser().getId();
    }

    @Override
    protected UserPrincipal doGetUserPrincipal() {
        return userPrincipal;
    }

    @Override
    protected boolean doHasExpiredPassword() {
        if (ignoreUrgentSituations.contains(UrgentSituation.EXPIRED_PASSWORD)) {
            return false;
        }
        return super.doHasExpiredPassword();
    }

    @Override
    protected boolean doHasPendingAgreements(final ProductsAccessor accessor) {
        if (ignoreUrgentSituations.contains(UrgentSituation.PENDING_AGREEMENT)) {
            return false;
        }
        return super.doHasPendingAgreements(accessor);
    }

    @Override
    protected boolean fallbackToDefaultLocales() {
        return false;
    }
}
