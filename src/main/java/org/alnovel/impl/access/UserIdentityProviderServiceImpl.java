/*
 * Keeps one status row per user and identity provider, recording whether that user is linked, not
 * linked or disabled for the provider. Two lookups find a row by user and provider, or by provider
 * and remote identifier. The link method creates or refreshes a LINKED row from an external
 * profile, while unlink and disable reset a row through the private clear helper. The list view
 * builds one entry per enabled provider.
 */
package org.alnovel.impl.access;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.QUserIdentityProvider;
import org.alnovel.entities.access.UserIdentityProvider;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.pac4j.core.profile.CommonProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserIdentityProviderServiceImpl extends BaseServiceImpl implements UserIdentityProviderServiceLocal {

    /**
     * Query path root for the user-identity-provider entity, shared by every query here and by the
     * network mapping.
     */
    private static final QUserIdentityProvider $ = QUserIdentityProvider.userIdentityProvider;

    @Autowired
    private IdentityProviderServiceLocal identityProviderService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Disabling works even for a pair that was never linked: a DISABLED row is persisted so that
     * later link calls without evenIfDisabled leave it unchanged.
     */
    @Override
    public void disable(final UserLocatorVO locator, final IdentityProviderVO providerVO) throws FrameworkException {
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        final IdentityProvider provider = conversionHandler.convert(IdentityProvider.class, providerVO);

        // Both the located user (or the current one) and the converted provider must resolve,
        // otherwise a bare ValidationException is thrown.
        if (user == null || provider == null) {
            throw new ValidationException();
        }

        UserIdentityProvider uip = get(user, provider);
        if (uip == null) {
            uip = new UserIdentityProvider();
            uip.setStatus(UserIdentityProviderStatus.DISABLED);
            uip.setIdentityProvider(provider);
            uip.setBasicUser(user);
            persist(uip);
        } else {
            clear(uip, UserIdentityProviderStatus.DISABLED);
        }
    }

    @Override
    public UserIdentityProvider get(final BasicUser user, final IdentityProvider provider) {
        // A null argument returns null without querying; the user and provider pair is expected to
        // match at most one row.
        if (user == null || provider == null) {
            return null;
        }
        return rawEntityManagerHandler.from($)
                .where($.basicUser().eq(user), $.identityProvider().eq(provider))
                .singleResult($);
    }

    @Override
    public UserIdentityProvider get(final IdentityProvider provider, final String identifier) {
        // Used by link to detect a remote identifier that is already held by some user's row for
        // this provider.
        if (provider == null || identifier == null) {
            return null;
        }
        return from($)
                .where($.identityProvider().eq(provider), $.identifier.eq(identifier))
                .singleResult($);
    }

    @Override
    public UserIdentityProviderListData getListData(final UserLocatorVO locator) throws FrameworkException {
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);

        // Start with the enabled providers
        final List<IdentityProvider> providers = identityProviderService.listEnabled(user);

        UserIdentityProviderListData data = new UserIdentityProviderListData();
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));
        // Each enabled provider maps to the user's stored row or, when none exists, a transient
        // NOT_LINKED row that is never persisted, so the list has exactly one entry per enabled
        // provider.
        data.setIdentityProviders(providers.stream()
                .map(p -> {
                    UserIdentityProvider uip = get(user, p);
                    if (uip == null) {
                        uip = new UserIdentityProvider();
                        uip.setStatus(UserIdentityProviderStatus.NOT_LINKED);
                        uip.setIdentityProvider(p);
                    }
                    return uip;
                })
                .filter(Objects::nonNull)
                .map(conversionHandler.convertingFunction(UserIdentityProviderVO.class))
                .collect(Collectors.toList()));

        return data;
    }

    /**
     * Uses two lookups: the first, by remote identifier, refuses an identifier linked to a
     * different user; the second, by user and provider, finds the row to update or tells link to
     * create one.
     */
    @Override
    public UserIdentityProvider link(final IdentityProvider provider, final UserPrincipal principal, final CommonProfile profile, final boolean evenIfDisabled) {
        final BasicUser user = principal.getBasicUser();
        String identifier = profile.getId();

        UserIdentityProvider uip = get(provider, identifier);
        if (uip != null && !uip.getBasicUser().equals(user)) {
            throw new ValidationException(message(AccessKeys.UserIdentityProviders.ERROR_LINK_OTHER_USER,
                    provider.getName(),
                    profile.getDisplayName(),
                    uip.getBasicUser()));
        }

        uip = get(user, provider);
        // Shared by the create and update branches; it stamps LINKED with the current time and
        // session remote address and copies the profile's name, email and identifier plus the
        // principal details.
        Consumer<UserIdentityProvider> updateFromProfile = _uip -> {
            _uip.setName(profile.getDisplayName());
            _uip.setEmail(profile.getEmail());
            _uip.setStatus(UserIdentityProviderStatus.LINKED);
            _uip.setLinkDate(new Date());
            _uip.setLinkRemoteAddress(getSessionData().getRemoteAddress());
            _uip.initFrom(principal);
            _uip.setIdentifier(identifier);
        };

        // A new row also takes the user's network and is persisted through the raw entity manager
        // handler.
        if (uip == null) {
            uip = new UserIdentityProvider();
            uip.setIdentityProvider(provider);
            updateFromProfile.accept(uip);
            uip.setNetwork(user.getNetwork());
            rawEntityManagerHandler.persist(uip);
        } else if (uip.getStatus() != UserIdentityProviderStatus.DISABLED || evenIfDisabled) {
            updateFromProfile.accept(uip);
        }

        return uip;
    }

    @Override
    public void removeAll(final BasicUser basicUser) {
        // Deletes all of the user's rows in one bulk statement.
        delete($)
                .where($.basicUser().eq(basicUser))
                .execute();
    }

    @Override
    public void unlink(final UserLocatorVO locator, final IdentityProviderVO providerVO) throws FrameworkException {
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        final IdentityProvider provider = conversionHandler.convert(IdentityProvider.class, providerVO);

        if (user == null || provider == null) {
            throw new ValidationException();
        }

        final UserIdentityProvider uip = get(user, provider);
        if (uip != null) {
            clear(uip, UserIdentityProviderStatus.NOT_LINKED);
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * Wipes the link details but keeps the row with the given status. The user is read before
     * initFrom(null) and set back afterwards, so the row stays bound to the same user.
     */
    private void clear(final UserIdentityProvider uip, final UserIdentityProviderStatus status) {
        final BasicUser user = uip.getBasicUser();
        uip.setStatus(status);
        uip.initFrom(null);
        uip.setLinkDate(null);
        uip.setIdentifier(null);
        uip.setName(null);
        uip.setEmail(null);
        uip.setBasicUser(user);
    }
}
