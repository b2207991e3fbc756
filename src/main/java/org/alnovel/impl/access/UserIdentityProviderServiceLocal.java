/*
 * Extends the public identity-provider service with entity-level operations: row lookups by user
 * and provider or by provider and remote identifier, linking from an authenticated principal and
 * external profile, and bulk removal for a user.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.UserIdentityProvider;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.services.access.UserIdentityProviderService;
import org.pac4j.core.profile.CommonProfile;

public interface UserIdentityProviderServiceLocal extends UserIdentityProviderService {

    UserIdentityProvider get(BasicUser user, IdentityProvider provider);

    UserIdentityProvider get(IdentityProvider provider, String identifier);

    UserIdentityProvider link(IdentityProvider provider, UserPrincipal principal, CommonProfile profile, boolean evenIfDisabled);

    void removeAll(BasicUser basicUser);

}
