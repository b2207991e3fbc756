/*
 * Spring component that describes how changes to channel configurations are recorded in the entity
 * log. resolveLogDescriptor pairs each DTO property with the message key used as its label. It
 * adds SMS-only properties when the entity is an SmsChannelConfiguration. It also picks
 * device-based or password-based wording for two confirmation properties, depending on what the
 * channel supports. Once property changes are collected, doOnBeforeLog masks the SMS password
 * values. getEntityLogName labels the entry with the configuration and channel names. Viewing a
 * logged entity requires the system configuration view permission.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.model.Property;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.PinChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChannelConfigurationEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<ChannelConfiguration, ChannelConfigurationDTO> {

    /**
     * Used only by getMessageKey, to ask whether the channel supports a device for the
     * CONFIRMATION credential usage.
     */
    @Autowired
    private ChannelConfigurationServiceLocal channelConfigurationService;

    @Override
    public List<EntityPropertyLog> doOnBeforeLog(ChannelConfiguration oldEntity, ChannelConfiguration newEntity, List<EntityPropertyLog> result, EntityLogEvent event) {
        // Only the first entry whose property name equals the SMS password property's name is
        // masked, and a list without such an entry is returned unchanged. The entry can only
        // appear because resolveLogDescriptor registers PASSWORD for SMS configurations.
        result.stream().filter(l -> l.getPropertyName().equals(SmsChannelConfigurationDTO.PASSWORD.getName())).findFirst().ifPresent(pass -> {
            // Blank values are kept so the log still shows that a password was set or cleared. For
            // example, an old blank value and a new value of abc become an old blank value and a
            // new value of ****.
            if (StringHelper.isNotBlank(pass.getOldValue())) {
                pass.setOldValue("****");
            }
            if (StringHelper.isNotBlank(pass.getNewValue())) {
                pass.setNewValue("****");
            }
        });

        // The same list is returned, with the matching entry changed in place.
        return result;

    }

    @Override
    public Class<ChannelConfiguration> getEntityClass() {
        return ChannelConfiguration.class;
    }

    @Override
    public String getEntityLogName(ChannelConfiguration oldEntity, ChannelConfiguration newEntity, EntityLogEvent event) {
        // One of the two entities is chosen through ObjectHelper.defaultValue before its
        // configuration name and channel name are joined. For example, configuration Default on
        // channel Web gives Default - Web.
        ChannelConfiguration channelConfiguration = ObjectHelper.defaultValue(newEntity, oldEntity);
        return channelConfiguration.getConfiguration().getName() + " - " + channelConfiguration.getChannel().getName();
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.CHANNEL_CONFIGURATION;
    }

    @Override
    public EntityLogDescriptor<? extends ChannelConfigurationDTO> resolveLogDescriptor(ChannelConfiguration channelConfiguration) {
        // The descriptor is created with the concrete DTO class from resolveDTOType. The
        // nested(...) to addNested() section groups the three PIN settings under
        // PIN_CONFIGURATION, and the trailing properties passed to ignore get no label.
        EntityLogDescriptor<ChannelConfigurationDTO> log = new EntityLogDescriptor<ChannelConfigurationDTO>(resolveDTOType(channelConfiguration))
                .property(ChannelConfigurationDTO.ACCESS_PASSWORD, SystemKeys.ChannelConfigurations.ACCESS_PASSWORD)
                .property(ChannelConfigurationDTO.ALLOW_LOGIN, SystemKeys.ChannelConfigurations.ALLOW_LOGIN)
                .property(ChannelConfigurationDTO.AUTOCOMPLETE_ON_PAYMENT, SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_PAYMENT)
                .property(ChannelConfigurationDTO.AUTOCOMPLETE_ON_RECEIVE_PAYMENT, SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_RECEIVE_PAYMENT)
                .property(ChannelConfigurationDTO.ALLOW_SCAN_QR_CODE_ON_PAYMENT, SystemKeys.ChannelConfigurations.ALLOW_SCAN_QR_CODE_ON_PAYMENT)
                .property(ChannelConfigurationDTO.ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT, SystemKeys.ChannelConfigurations.ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT)
                .property(ChannelConfigurationDTO.CHANNEL, SystemKeys.ChannelConfigurations.CHANNEL).property(ChannelConfigurationDTO.CONFIGURATION, SystemKeys.ChannelConfigurations.CONFIGURATION)
                .property(ChannelConfigurationDTO.CONFIRMATION_DEVICE_AVAILABILITY, SystemKeys.ChannelConfigurations.CONFIRMATION_METHOD)
                .property(ChannelConfigurationDTO.CONFIRMATION_PASSWORD, SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD)
                .property(ChannelConfigurationDTO.CONFIRMATION_ONCE_PER_SESSION, getMessageKey(ChannelConfigurationDTO.CONFIRMATION_ONCE_PER_SESSION, channelConfiguration))
                .property(ChannelConfigurationDTO.CONTACTS_ON_PAYMENT, SystemKeys.ChannelConfigurations.CONTACTS_ON_PAYMENT)
                .property(ChannelConfigurationDTO.CONTACTS_ON_RECEIVE_PAYMENT, SystemKeys.ChannelConfigurations.CONTACTS_ON_RECEIVE_PAYMENT)
                .property(ChannelConfigurationDTO.DEFAULT_PAYMENT_ID_METHOD, SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_ID_METHOD)
                .property(ChannelConfigurationDTO.DEFAULT_PAYMENT_PRINCIPAL_TYPE, SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_PRINCIPAL_TYPE)
                .property(ChannelConfigurationDTO.DEFAULT_PRINCIPAL_TYPE, SystemKeys.ChannelConfigurations.DEFAULT_PRINCIPAL_TYPE)
                .property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_ID_METHOD, SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_ID_METHOD)
                .property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE, SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE)
                .property(ChannelConfigurationDTO.ENABLED, SystemKeys.ChannelConfigurations.ENABLED)
                .property(ChannelConfigurationDTO.IDENTITY_PROVIDERS, SystemKeys.ChannelConfigurations.IDENTITY_PROVIDERS)
                .property(ChannelConfigurationDTO.REGISTRATION_WITH_IDENTITY_PROVIDERS, SystemKeys.ChannelConfigurations.REGISTRATION_WITH_IDENTITY_PROVIDERS)
                .property(ChannelConfigurationDTO.IP_WHITELIST, SystemKeys.ChannelConfigurations.IP_WHITELIST)
                .property(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES)
                .property(ChannelConfigurationDTO.PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES)
                .property(ChannelConfigurationDTO.PRINCIPAL_TYPES_ALLOWING_QR_CODE, SystemKeys.ChannelConfigurations.SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS)
                .property(ChannelConfigurationDTO.RECEIVE_PAYMENT_PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.RECEIVE_PAYMENT_PRINCIPAL_TYPES)
                .property(ChannelConfigurationDTO.SECONDARY_DEVICE_AVAILABILITY, SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_CONFIRMATION_METHOD)
                .property(ChannelConfigurationDTO.SECONDARY_PASSWORD, SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_PASSWORD)
                .property(ChannelConfigurationDTO.SESSION_TIMEOUT, SystemKeys.ChannelConfigurations.SESSION_TIMEOUT)
                .property(ChannelConfigurationDTO.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES, getMessageKey(ChannelConfigurationDTO.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES, channelConfiguration))
                .property(ChannelConfigurationDTO.REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION, SystemKeys.ChannelConfigurations.REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION)
                .property(ChannelConfigurationDTO.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN, SystemKeys.ChannelConfigurations.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN)
                .property(ChannelConfigurationDTO.USE_IP_WHITELIST, SystemKeys.ChannelConfigurations.IP_WHITELIST)
                .property(ChannelConfigurationDTO.USER_ACCESS, SystemKeys.ChannelConfigurations.USER_ACCESS)

                .nested(ChannelConfigurationDTO.PIN_CONFIGURATION).property(PinChannelConfigurationDTO.MAX_PIN_TRIES, SystemKeys.ChannelConfigurations.DEVICE_PIN_MAX_TRIES)
                .property(PinChannelConfigurationDTO.PIN_EXPIRES_AFTER, SystemKeys.ChannelConfigurations.DEVICE_PIN_EXPIRES_AFTER)
                .property(PinChannelConfigurationDTO.PIN_LENGTH, SystemKeys.ChannelConfigurations.DEVICE_PIN_LENGTH)
                .addNested()

                .ignore(ChannelConfigurationDTO.CONFIRMATION_PASSWORD_REQUIRED).ignore(ChannelConfigurationDTO.DEFINED).ignore(ChannelConfigurationDTO.LOCKED).ignore(ChannelConfigurationDTO.SECONDARY_PASSWORD_REQUIRED);
        // For SMS configurations, cast() lets the builder take SmsChannelConfigurationDTO
        // properties. This matches the descriptor type, because resolveDTOType returned
        // SmsChannelConfigurationDTO for the same entity.
        if (channelConfiguration instanceof SmsChannelConfiguration) {
            log.cast()
                    .property(SmsChannelConfigurationDTO.MOBILE_NUMBER_SOURCE, SystemKeys.ChannelConfigurations.MOBILE_NUMBER_SOURCE)
                    .property(SmsChannelConfigurationDTO.USERNAME, SystemKeys.ChannelConfigurations.USERNAME)
                    .property(SmsChannelConfigurationDTO.PASSWORD, SystemKeys.ChannelConfigurations.PASSWORD)
                    .property(SmsChannelConfigurationDTO.SCRIPT, SystemKeys.ChannelConfigurations.SCRIPT)
                    .property(SmsChannelConfigurationDTO.SCRIPT_PARAMETERS, SystemKeys.ChannelConfigurations.SCRIPT_PARAMETERS)
                    .property(SmsChannelConfigurationDTO.SMS_MESSAGE_SOURCE, SystemKeys.ChannelConfigurations.SMS_MESSAGE_SOURCE)
                    .ignore(SmsChannelConfigurationDTO.PASSWORD_SET);
        }
        return log;
    }

    @Override
    protected ChannelConfiguration getEntityToViewLog(long entityId) {
        // Returns null instead of loading the entity when the caller lacks
        // SYSTEM_CONFIGURATION_VIEW.
        return hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) ? find(ChannelConfiguration.class, entityId) : null;
    }

    /**
     * Returns one of two message keys for the two confirmation properties, based on whether the
     * configuration's channel supports a device for confirmation.
     */
    private MessageKey getMessageKey(Property<?, ChannelConfigurationDTO> property, ChannelConfiguration chConfig) {
        boolean isDeviceSupported = channelConfigurationService.isDeviceSupported(CredentialUsage.CONFIRMATION, chConfig.getChannel());
        // For example, SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES on a channel with device support gets
        // the SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES key. Without device support, it gets
        // SKIP_CONFIRMATION_PASSWORD_FOR_TRUSTED_DEVICES.
        if (ChannelConfigurationDTO.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES.equals(property)) {
            return isDeviceSupported ? SystemKeys.ChannelConfigurations.SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES : SystemKeys.ChannelConfigurations.SKIP_CONFIRMATION_PASSWORD_FOR_TRUSTED_DEVICES;
        } else if (ChannelConfigurationDTO.CONFIRMATION_ONCE_PER_SESSION.equals(property)) {
            return isDeviceSupported ? SystemKeys.ChannelConfigurations.CONFIRMATION_ONCE_PER_SESSION : SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD_ONCE_PER_SESSION;
        }
        // Only the two properties checked above are accepted, and resolveLogDescriptor passes no
        // other property here.
        throw new IllegalArgumentException("Unknown property: " + property);
    }

    private Class<? extends ChannelConfigurationDTO> resolveDTOType(ChannelConfiguration channelConfiguration) {
        // Must give the same answer as the instanceof check in resolveLogDescriptor, since the
        // properties added after cast() belong to SmsChannelConfigurationDTO.
        return channelConfiguration instanceof SmsChannelConfiguration ? SmsChannelConfigurationDTO.class : ChannelConfigurationDTO.class;
    }

}
