/*
 * Declares read-only access to the settings that govern how users reach a channel: password types
 * for access, confirmation and secondary steps, allowed principal types and identity providers,
 * device options, session timeout, an IP whitelist and several boolean rules. Only getters are
 * declared, so callers can read these settings but not change them through this interface.
 */
package org.alnovel.impl.system;

import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.InternetAddressList;
import org.alnovel.entities.system.PinChannelConfiguration;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.Availability;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

public interface ChannelAccessAccessor {

    PasswordType getAccessPassword();

    Channel getChannel();

    Availability getConfirmationDeviceAvailability();

    PasswordType getConfirmationPassword();

    PrincipalType getDefaultPrincipalType();

    Set<IdentityProvider> getIdentityProviders();

    PinChannelConfiguration getPinConfiguration();

    Set<PrincipalType> getPrincipalTypes();

    RegistrationWithIdentityProviders getRegistrationWithIdentityProviders();

    Availability getSecondaryDeviceAvailability();

    PasswordType getSecondaryPassword();

    TimeInterval getSessionTimeout();

    UserChannelAccess getUserAccess();

    /**
     * The whitelist is exposed separately from isUseIpWhitelist; this interface does not itself
     * link the two.
     */
    InternetAddressList getWhitelist();

    boolean isConfirmationOncePerSession();

    boolean isRequireAuthenticationForDeviceConfirmation();

    boolean isRequireTrustedDeviceForLogin();

    boolean isSkipConfirmationForTrustedDevices();

    boolean isUseIpWhitelist();
}
