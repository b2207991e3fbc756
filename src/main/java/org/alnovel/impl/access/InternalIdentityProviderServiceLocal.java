package org.alnovel.impl.access;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Session;
import org.alnovel.entities.users.User;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.services.access.InternalIdentityProviderService;
import org.pac4j.core.profile.CommonProfile;

public interface InternalIdentityProviderServiceLocal extends InternalIdentityProviderService {

    String REQUEST = "request";
    String CHANNEL = "channel";
    String REQUEST_DATA = "requestData";
    String SESSION_TOKEN = "sessionToken";
    String PROFILE = "profile";

    /**
     * Finish the registration adjusting the user according to the registration.
     */
    void finishRegistration(User user, PublicRegistrationDTO registration);

    /**
     * Returns the profile that is used to finish a registration.
     */
    CommonProfile getRegistrationProfile(PublicRegistrationDTO registration);

    /**
     * Links a session with identity provider after a successful login.
     *
     * @return The reason why the user wasn't linked with the provider or null if no error.
     */
    IdentityProviderNotLinkReason linkAfterLogin(Session session, String internalName);

    /**
     * Executes a identity request.
     */
    IdentityProviderRequestResult request(@NotNull IdentityProviderRequest request);

    /**
     * Check if an identityProvider exists with the given internal name
     *
     * @throws EntityNotFoundException
     */
    void checkExists(String internalName) throws EntityNotFoundException;

    /**
     * Stores the profile as a registration attribute. getProfile reads the same key, so the two
     * keys must stay equal.
     */
    static void setProfile(final PublicRegistrationDTO dto, final CommonProfile profile) {
        dto.setAttribute("identityProviderProfile", profile);
    }

    /**
     * Returns null when the registration is not a public registration or holds no profile. The
     * cast expects the attribute to be a CommonProfile, as set by setProfile.
     */
    static CommonProfile getProfile(final AbstractSimpleUserRegistrationDTO reg) {
        if (reg instanceof PublicRegistrationDTO) {
            return (CommonProfile) ((PublicRegistrationDTO) reg).getAttribute("identityProviderProfile");
        }
        return null;
    }
}
