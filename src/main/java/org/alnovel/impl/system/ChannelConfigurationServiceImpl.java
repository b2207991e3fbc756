/*
 * Keeps the channel settings that each configuration defines or inherits: it creates new entities
 * from the inherited values, converts between entities and DTOs (SMS channels use their own
 * subclasses on both sides), builds the data an edit form needs, normalizes entities before saving
 * and builds the validator for incoming DTOs. A set of per-channel capability rules (the has*,
 * isPay and isPinSupported predicates and getCredentialAvailability) is read by getData,
 * onBeforeSave and resolveValidator. This keeps what the form offers, what is saved and what
 * validation accepts in agreement. The effective configuration of a channel is always read through
 * a ConfigurationAccessor, which may return a configuration inherited from a parent. Every save
 * and removal schedules clears of the accessor and channel-configuration caches.
 */
package org.alnovel.impl.system;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.IdentityProviderServiceLocal;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.PrincipalTypeContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.Availability;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.channelconfigurations.PinChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelConfigurationServiceImpl extends CRUDServiceImpl<ChannelConfiguration, QChannelConfiguration, ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> implements ChannelConfigurationServiceLocal {

    /**
     * The SMS password is left out of the generic property copy in both directions, so the DTO
     * never receives it and toEntity writes it only when the DTO marks it as set.
     */
    private static final Object[] EXCLUDED_PROPERTIES = { SmsChannelConfigurationDTO.PASSWORD };
    /**
     * Maps each entity class to its DTO class in both directions: SMS entities map to the SMS DTO
     * and every other channel configuration maps to the base DTO.
     */
    private static final BidiMap<Class<? extends ChannelConfiguration>, Class<? extends ChannelConfigurationDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

    static {
        SUBCLASS_MAPPINGS.put(SmsChannelConfiguration.class, SmsChannelConfigurationDTO.class);
        SUBCLASS_MAPPINGS.put(ChannelConfiguration.class, ChannelConfigurationDTO.class);
    }

    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PasswordTypeServiceLocal passwordTypeService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private InternetAddressListHandler internetAddressListHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private IdentityProviderServiceLocal identityProviderService;

    /**
     * Passes the entity class, its query root and the base DTO class to the generic CRUD base;
     * subclasses are resolved through subClassMappings.
     */
    public ChannelConfigurationServiceImpl() {
        super(ChannelConfiguration.class, QChannelConfiguration.channelConfiguration, ChannelConfigurationDTO.class);
    }

    /**
     * Trusted devices follow the same rule as PIN support, so only service channels can activate
     * them.
     */
    @Override
    public boolean canActivateTrustedDevice(final Channel channel) {
        return isPinSupported(channel);
    }

    /**
     * A device can back a credential only when that usage is not DISABLED for the channel; then
     * SECONDARY always allows it, CONFIRMATION allows it only on non-mobile channels, and ACCESS
     * never does. Example: a POS channel has CONFIRMATION availability REQUIRED and is not mobile,
     * so the result is true.
     */
    @Override
    public boolean isDeviceSupported(final CredentialUsage usage, final Channel channel) {
        if (getCredentialAvailability(usage, channel) != Availability.DISABLED) {
            switch (usage) {
                case SECONDARY:
                    return true;
                case CONFIRMATION:
                    return !channel.isMobile();
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * True when at least one defined and enabled channel configuration, in any configuration, uses
     * this password type as its access password.
     */
    @Override
    public boolean isUsedForAccess(final PasswordType passwordType) throws FrameworkException {
        return rawEntityManagerHandler.from(QChannelConfiguration.channelConfiguration)
                .where(QChannelConfiguration.channelConfiguration.defined.isTrue(), QChannelConfiguration.channelConfiguration.enabled.isTrue(), QChannelConfiguration.channelConfiguration.accessPassword().eq(passwordType)).hasResults();
    }

    /**
     * Builds one row per channel from the effective configuration the accessor resolves for the
     * given configuration. A row points at the configuration's own entity (marked direct) when one
     * exists, and otherwise at the inherited one.
     */
    @Override
    public List<ChannelConfigurationVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);

        final List<Channel> channels = channelService.listAll();
        final List<ChannelConfigurationVO> result = new ArrayList<ChannelConfigurationVO>();
        for (final Channel channel : channels) {
            final ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channel);
            // Because && binds tighter than ||, a channel is skipped either when it is SMS in the
            // global configuration or when no effective configuration exists for it.
            if (configuration.isGlobal() && channel.isSms() || channelConfiguration == null) {
                // Don't include global sms channel configurations
                continue;
            }
            final ChannelConfigurationVO vo = new ChannelConfigurationVO();
            // The direct lookup tells an override stored on this configuration apart from a value
            // that the accessor found higher up.
            final ChannelConfiguration direct = configuration.getChannelConfiguration(channel);
            if (direct != null) {
                vo.setId(direct.getId());
                vo.setDirect(true);
            } else {
                vo.setId(channelConfiguration.getId());
            }
            vo.setChannel(conversionHandler.convert(ChannelVO.class, channel));
            // A channel is shown as enabled only when its effective configuration is both defined
            // and enabled; an undefined one reads as disabled even if its enabled flag is set.
            vo.setEnabled(channelConfiguration != null && channelConfiguration.isDefined() && channelConfiguration.isEnabled());
            result.add(vo);
        }
        return result;
    }

    /**
     * Returns a new entity with default settings for a channel
     * Might return an existing persistent entity, if the channel configuration already exists
     */
    @Override
    public ChannelConfiguration newEntity(final ChannelConfigurationDataParams params) {
        // An existing row for the same channel and configuration is returned as it is, without
        // applying any of the defaults below, so callers may get back a persistent entity.
        final Channel channel = conversionHandler.convert(Channel.class, params.getChannel());
        final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        final ChannelConfiguration existing = from().where(
                QChannelConfiguration.channelConfiguration.channel().eq(channel),
                QChannelConfiguration.channelConfiguration.configuration().eq(configuration)
                ).singleResult(QChannelConfiguration.channelConfiguration);
        if (existing != null) {
            return existing;
        }

        final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        // The values to start from are whatever the accessor resolves for this channel in the
        // target configuration, usually those of a parent.
        final ChannelConfiguration inherited = accessor.getChannelConfiguration(channel);
        final ChannelConfiguration channelConfiguration;
        // The subclass is chosen from the channel type so that it matches SUBCLASS_MAPPINGS and
        // the SMS casts done in getData.
        if (channel.isSms()) {
            channelConfiguration = new SmsChannelConfiguration();
        } else {
            channelConfiguration = new ChannelConfiguration();
        }
        // Reflects over the new instance and excludes customOperations plus every property whose
        // type is SmsOperationConfiguration or a subtype, so SMS operation settings are not copied
        // from the inherited configuration.
        final Set<String> excludedProperties = new HashSet<>();
        excludedProperties.add("customOperations");
        for (PropertyDescriptor desc : InvocationContext.wrap(channelConfiguration).getPropertyDescriptors()) {
            if (SmsOperationConfiguration.class.isAssignableFrom(desc.getPropertyType())) {
                excludedProperties.add(desc.getName());
            }
        }

        conversionHandler.fillExcluding(inherited, channelConfiguration, excludedProperties.toArray());

        // The entity starts as not defined, meaning it does not override yet. The configuration is
        // set after the copy so that it replaces any value copied from the inherited entity.
        channelConfiguration.setDefined(false);
        channelConfiguration.setConfiguration(configuration);

        // Login is allowed by default; onBeforeSave forces it back to true anyway for every
        // channel that is not a pay channel.
        channelConfiguration.setAllowLogin(true);

        return channelConfiguration;
    }

    /**
     * After the generic conversion, strips email and mobile phone from the principal types
     * whenever the effective configuration does not treat them as unique; resolveValidator rejects
     * the same selections.
     */
    @Override
    public ChannelConfigurationDTO toDTO(final ChannelConfiguration channelConfiguration) {
        final ChannelConfigurationDTO dto = super.toDTO(channelConfiguration);
        final ConfigurationAccessor config = configurationHandler.getAccessor(channelConfiguration.getConfiguration());
        if (!config.isEmailUnique()) {
            removePrincipalType(ExistingBuiltInPrincipalType.EMAIL, dto.getPrincipalTypes());
        }
        if (!config.isMobileUnique()) {
            removePrincipalType(ExistingBuiltInPrincipalType.MOBILE_PHONE, dto.getPrincipalTypes());
        }

        // A PIN configuration that lacks its length, its tries or its expiry is sent as null
        // instead of half filled. Example: length 4 and 3 tries but no expiry gives null.
        if (isPinConfigurationEmpty(dto.getPinConfiguration())) {
            dto.setPinConfiguration(null);
        }

        return dto;
    }

    @Override
    public ChannelConfiguration toEntity(final ChannelConfigurationDTO dto) {
        final ChannelConfiguration channelConfiguration = super.toEntity(dto);
        // The whitelist is written only when the DTO enables it; otherwise null is passed, so the
        // stored list is replaced with nothing.
        final String ipWhitelist = dto.isUseIpWhitelist() ? dto.getIpWhitelist() : null;
        internetAddressListHandler.setInternetAddressList(channelConfiguration, QChannelConfiguration.channelConfiguration.whitelist(), ipWhitelist);
        if (channelConfiguration instanceof SmsChannelConfiguration) {
            final SmsChannelConfiguration smsConfiguration = (SmsChannelConfiguration) channelConfiguration;
            final SmsChannelConfigurationDTO smsDTO = (SmsChannelConfigurationDTO) dto;
            // The password is excluded from the generic copy, so this is the only place it is set,
            // and only when the DTO flags that a new one was entered.
            if (smsDTO.isPasswordSet()) {
                smsConfiguration.setPassword(smsDTO.getPassword());
            }
        }
        return channelConfiguration;
    }

    @Override
    protected ChannelConfigurationData getData(final ChannelConfiguration channelConfiguration) {
        final Channel channel = channelConfiguration.getChannel();
        final Configuration configuration = channelConfiguration.getConfiguration();
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        final ChannelConfiguration fromAccessor = accessor.getChannelConfiguration(channel);
        // An entity whose configuration resolves no effective settings for its channel is reported
        // as not found rather than shown.
        if (fromAccessor == null) {
            throw new EntityNotFoundException(ChannelConfiguration.class);
        }

        entityManagerHandler.clear();
        final ChannelConfigurationData data;
        // The cast relies on SMS channels always holding an SmsChannelConfiguration, which
        // newEntity creates and resolveValidator enforces by rejecting a DTO/channel type
        // mismatch.
        if (channel.isSms()) {
            final SmsChannelConfiguration smsConfiguration = (SmsChannelConfiguration) channelConfiguration;
            final SmsChannelConfigurationData smsData = new SmsChannelConfigurationData();
            smsData.setMobileUnique(accessor.isMobileUnique());
            // The inbound SMS address is the configuration's full URL with "/sms" appended, and
            // only scripts of type INBOUND_SMS are offered.
            smsData.setInboundSmsUrl(accessor.getFullUrl() + "/sms");
            smsData.setOperations(conversionHandler.convertList(SmsOperationConfigurationVO.class, smsConfiguration.getOperations()));
            smsData.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.INBOUND_SMS)));
            data = smsData;
        } else {
            data = new ChannelConfigurationData();
        }
        final Configuration parent = configuration.getParent();
        ConfigurationAccessor parentAccessor = null;
        ChannelConfiguration inherited = null;
        if (parent != null) {
            parentAccessor = configurationHandler.getAccessor(parent);
            inherited = parentAccessor.getChannelConfiguration(channel);
            // An SMS inherited entity implies an SMS channel, so data was built as
            // SmsChannelConfigurationData above and the cast holds.
            if (inherited instanceof SmsChannelConfiguration) {
                final SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
                final SmsChannelConfiguration inheritedSms = (SmsChannelConfiguration) inherited;
                smsData.setInheritedOperations(conversionHandler.convertList(SmsOperationConfigurationVO.class, inheritedSms.getOperations()));
            }
        }
        final ChannelConfigurationDTO dto;
        // A stored row that does not override yet shows the parent's effective values, but keeps
        // this row's id, version and configuration and stays not defined, so that saving the form
        // updates this row.
        if (channelConfiguration.isPersistent() && !channelConfiguration.isDefined() && parent != null) {
            dto = toDTO(parentAccessor.getChannelConfiguration(channel));
            dto.setDefined(false);
            dto.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
            dto.setId(channelConfiguration.getId());
            dto.setVersion(channelConfiguration.getVersion());
        } else {
            dto = toDTO(channelConfiguration);
        }
        data.setDto(dto);
        setCredentialAvailabilities(data, channel);
        data.setPinSupported(isPinSupported(channel));
        data.setCanActivateTrustedDevice(canActivateTrustedDevice(channel));
        // Only the main channel of the default configuration cannot be disabled; onBeforeSave also
        // forces it to stay enabled.
        data.setCanDisable(!channel.isMain() || !configuration.isDefaultConfig());
        // Inherited values stay null when the configuration has no parent.
        data.setInherited(inherited == null ? null : toDTO(inherited));
        data.setStatefulChannel(channel.isStateful());
        data.setDefaultPrincipalTypeAvailability(defaultPrincipalTypeAvailability(channel));
        data.setHasIdentificationMethods(hasIdentificationMethods(channel));
        // Each principal type list is filled only for channels whose capability rule allows it,
        // and is taken from what the accessor permits for that context.
        if (hasAccessPrincipalTypes(channel)) {
            data.setAccessPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.ACCESS)));
        }

        if (hasIdentityProviders(channel)) {
            data.setIdentityProviders(identityProviderService.list());
        }

        if (hasPaymentPrincipalTypes(channel)) {
            data.setPaymentPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.PAYMENT)));
        }
        if (hasPosPrincipalTypes(channel)) {
            data.setPosPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.POS)));
        }
        // For pay channels, the mobile channel's access password is offered for PIN use when the
        // mobile channel exists in this configuration, is enabled and has a PIN configuration.
        if (isPay(channel)) {
            final ChannelConfiguration mobileChannel = accessor.getChannelConfiguration(channelService.getMobile());
            if (mobileChannel != null && mobileChannel.isEnabled() && mobileChannel.getPinConfiguration() != null) {
                data.setMobileAccessPasswordForPin(conversionHandler.convert(PasswordTypeVO.class, mobileChannel.getAccessPassword()));
            }
        }
        data.setPrincipalTypesAllowingQrCode(getPrincipalTypesAllowingQrCode(channel));
        // The availabilities were set by setCredentialAvailabilities above; password types are
        // loaded only if at least one usage is not DISABLED.
        final boolean canUseAccessCredential = data.getAccessCredential() != Availability.DISABLED;
        final boolean canUseConfirmationCredential = data.getConfirmationCredential() != Availability.DISABLED;
        final boolean canUseSecondaryCredential = data.getSecondaryCredential() != Availability.DISABLED;
        if (canUseAccessCredential || canUseConfirmationCredential || canUseSecondaryCredential) {
            final List<PasswordType> passwordTypes = passwordTypeService.listAll();
            if (canUseAccessCredential) {
                // The access list keeps only types that canBeUsedForAccess; the confirmation list
                // holds every type and serves both the confirmation and the secondary password.
                final List<PasswordTypeVO> forAccess = new ArrayList<>();
                for (final PasswordType passwordType : passwordTypes) {
                    if (passwordType.canBeUsedForAccess()) {
                        forAccess.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    }
                }
                data.setAccessPasswordTypes(forAccess);
            }
            if (canUseConfirmationCredential || canUseSecondaryCredential) {
                data.setConfirmationPasswordTypes(conversionHandler.convertList(PasswordTypeVO.class, passwordTypes));
            }
        }
        data.setHasIpWhitelist(hasIpWhitelist(channel));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final ChannelConfiguration entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ChannelConfigurationDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onAfterRemove(final ChannelConfiguration entity) {
        clearCache();
    }

    @Override
    protected void onAfterSave(final ChannelConfiguration entity, final ChannelConfiguration currentCopy, final Object dataFromOnBeforeSave) {
        clearCache();
    }

    @Override
    protected Object onBeforeSave(final ChannelConfiguration channelConfiguration, final ChannelConfiguration currentCopy) {
        final Channel channel = channelConfiguration.getChannel();
        // The main channel of the default configuration is always kept enabled, whatever the DTO
        // said.
        if (channel.isMain() && channelConfiguration.getConfiguration().isDefaultConfig()) {
            channelConfiguration.setEnabled(true);
        }
        if (!hasAccessPrincipalTypes(channel)) {
            channelConfiguration.setPrincipalTypes(null);
        }
        // A pay channel that disallows login loses all login settings: an empty principal type
        // set, no default type, no access or secondary password, and the secondary device
        // disabled. All other channels always allow login.
        if (isPay(channel)) {
            if (!channelConfiguration.isAllowLogin()) {
                channelConfiguration.setPrincipalTypes(new HashSet<>());
                channelConfiguration.setDefaultPrincipalType(null);
                channelConfiguration.setAccessPassword(null);
                channelConfiguration.setSecondaryDeviceAvailability(Availability.DISABLED);
                channelConfiguration.setSecondaryPassword(null);
            }
        } else {
            channelConfiguration.setAllowLogin(true);
        }
        final boolean hasIdMethods = hasIdentificationMethods(channel);
        // Channels without identification methods get autocomplete and contacts turned off, and
        // both default id methods forced to PRINCIPAL_TYPE.
        if (!hasIdMethods) {
            channelConfiguration.setAutocompleteOnPayment(false);
            channelConfiguration.setContactsOnPayment(false);
            channelConfiguration.setDefaultPaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
            channelConfiguration.setAutocompleteOnReceivePayment(false);
            channelConfiguration.setContactsOnReceivePayment(false);
            channelConfiguration.setDefaultReceivePaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
        }

        if (!hasPaymentPrincipalTypes(channel)) {
            channelConfiguration.setPaymentPrincipalTypes(null);
            channelConfiguration.setDefaultPaymentPrincipalType(null);
        } else {
            // The default payment principal type is kept only while the default payment id method
            // is PRINCIPAL_TYPE; without id methods that value was forced just above, so the type
            // is kept.
            final IdentificationMethod idMethod = hasIdMethods ? channelConfiguration.getDefaultPaymentIdMethod() : IdentificationMethod.PRINCIPAL_TYPE;
            if (idMethod != IdentificationMethod.PRINCIPAL_TYPE) {
                channelConfiguration.setDefaultPaymentPrincipalType(null);
            }
        }
        if (!hasPosPrincipalTypes(channel)) {
            channelConfiguration.setReceivePaymentPrincipalTypes(null);
            channelConfiguration.setDefaultReceivePaymentPrincipalType(null);
            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
        } else {
            IdentificationMethod idMethod = hasIdMethods ? channelConfiguration.getDefaultReceivePaymentIdMethod() : IdentificationMethod.PRINCIPAL_TYPE;
            // The default receive principal type is cleared when the method is not PRINCIPAL_TYPE
            // or no receive principal types are left.
            if (idMethod != IdentificationMethod.PRINCIPAL_TYPE || CollectionHelper.isEmpty(channelConfiguration.getReceivePaymentPrincipalTypes())) {
                channelConfiguration.setDefaultReceivePaymentPrincipalType(null);
            }
            // The default receive method itself is dropped when the option it depends on is off.
            // Example: CONTACTS with contactsOnReceivePayment false gives a null method;
            // PRINCIPAL_TYPE with no receive types also gives null, even after it was forced
            // above.
            if (idMethod != null) {
                switch (idMethod) {
                    case AUTOCOMPLETE:
                        if (!channelConfiguration.isAutocompleteOnReceivePayment()) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                    case CONTACTS:
                        if (!channelConfiguration.isContactsOnReceivePayment()) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                    case PRINCIPAL_TYPE:
                        if (CollectionHelper.isEmpty(channelConfiguration.getReceivePaymentPrincipalTypes())) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                }
            }
        }
        // Each credential password is removed when getCredentialAvailability disables that usage,
        // and confirmation once per session is kept only on stateful channels with confirmation
        // allowed.
        if (getCredentialAvailability(CredentialUsage.ACCESS, channel) == Availability.DISABLED) {
            channelConfiguration.setAccessPassword(null);
        }
        if (getCredentialAvailability(CredentialUsage.SECONDARY, channel) == Availability.DISABLED) {
            channelConfiguration.setSecondaryPassword(null);
        }
        if (getCredentialAvailability(CredentialUsage.CONFIRMATION, channel) == Availability.DISABLED) {
            channelConfiguration.setConfirmationPassword(null);
            channelConfiguration.setConfirmationOncePerSession(false);
        } else if (!channel.isStateful()) {
            channelConfiguration.setConfirmationOncePerSession(false);
        }

        if (!hasIpWhitelist(channel)) {
            channelConfiguration.setWhitelist(null);
        }

        if (channelConfiguration instanceof SmsChannelConfiguration) {
            final SmsChannelConfiguration sms = (SmsChannelConfiguration) channelConfiguration;
            // Script parameters only have meaning alongside a script, so they are cleared when no
            // script is selected.
            if (sms.getScript() == null) {
                sms.setScriptParameters(null);
            }
        }

        // Trusted-device flags. With the secondary device disabled, a secondary password clears
        // all three flags; with no password and trusted devices available, requiring a trusted
        // device for login turns off skipping confirmation; otherwise skipping is turned off. With
        // the secondary device enabled (or null), authentication for device confirmation and
        // trusted-device login are cleared, and REQUIRED also clears skipping.
        boolean canActivateTD = canActivateTrustedDevice(channel);
        if (!canActivateTD) {
            channelConfiguration.setRequireTrustedDeviceForLogin(false);
        }
        if (channelConfiguration.getSecondaryDeviceAvailability() == Availability.DISABLED) {
            if (channelConfiguration.getSecondaryPassword() != null) {
                channelConfiguration.setRequireAuthenticationForDeviceConfirmation(false);
                channelConfiguration.setRequireTrustedDeviceForLogin(false);
                channelConfiguration.setSkipConfirmationForTrustedDevices(false);
            } else if (canActivateTD) {
                if (channelConfiguration.isRequireTrustedDeviceForLogin()) {
                    channelConfiguration.setSkipConfirmationForTrustedDevices(false);
                }
            } else {
                channelConfiguration.setSkipConfirmationForTrustedDevices(false);
            }
        } else {
            channelConfiguration.setRequireAuthenticationForDeviceConfirmation(false);
            channelConfiguration.setRequireTrustedDeviceForLogin(false);
            if (channelConfiguration.getSecondaryDeviceAvailability() == Availability.REQUIRED) {
                channelConfiguration.setSkipConfirmationForTrustedDevices(false);
            }
        }

        // When confirmation has neither a device nor a password, there is nothing to confirm with,
        // so the flags that depend on confirmation are all reset.
        if (channelConfiguration.getConfirmationDeviceAvailability() == Availability.DISABLED) {
            if (channelConfiguration.getConfirmationPassword() == null) {
                channelConfiguration.setSkipConfirmationForTrustedDevices(false);
                channelConfiguration.setConfirmationOncePerSession(false);
                channelConfiguration.setRequireAuthenticationForDeviceConfirmation(false);
            }
        }
        // Registration through identity providers is disabled whenever no provider is selected.
        if (CollectionHelper.isEmpty(channelConfiguration.getIdentityProviders())) {
            channelConfiguration.setRegistrationWithIdentityProviders(RegistrationWithIdentityProviders.DISABLED);
        }
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final ChannelConfigurationDTO dto, final ChannelConfiguration currentCopy) {
        currentCopy.getIdentityProviders().size();
        currentCopy.getPrincipalTypes().size();
        currentCopy.getPaymentPrincipalTypes().size();
        currentCopy.getPrincipalTypesAllowingQrCode().size();
        currentCopy.getReceivePaymentPrincipalTypes().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QChannelConfiguration.channelConfiguration.configuration().network());
    }

    @Override
    protected Validator resolveValidator(final ChannelConfigurationDTO dto) {
        // For a persistent DTO both come from the stored row, so changing the channel or
        // configuration in the DTO has no effect on validation.
        final Channel channel = resolveChannel(dto);
        final Configuration configuration = resolveConfiguration(dto);
        final Validator validator = new Validator();
        // The channel property is registered only through this supplier, at the moments it has to
        // be required or flagged invalid.
        Supplier<org.alnovel.impl.utils.validation.Property> channelPropertySupp = () -> validator.property(ChannelConfigurationDTO.CHANNEL, SystemKeys.ChannelConfigurations.CHANNEL);

        if (dto.isTransient()) {
            channelPropertySupp.get().required();
            validator.property(ChannelConfigurationDTO.CONFIGURATION, SystemKeys.ChannelConfigurations.CONFIGURATION).required();
        }
        if (channel == null || configuration == null) {
            return validator;
        }

        final Configuration parent = configuration.getParent();
        if (parent != null) {
            final ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);
            final ChannelConfiguration parentChannelConfiguration = parentAccessor.getChannelConfiguration(channel);
            // A parent that defines the channel as disabled and locks it forbids this
            // configuration from configuring the channel at all.
            if (parentChannelConfiguration != null && parentChannelConfiguration.isDefined() && !parentChannelConfiguration.isEnabled() && parentChannelConfiguration.isLocked()) {
                channelPropertySupp.get().invalid();
                return validator;
            }
        }

        final boolean isSms = channel.isSms();
        final boolean isSmsDTO = dto instanceof SmsChannelConfigurationDTO;
        if (isSms != isSmsDTO) {
            channelPropertySupp.get().invalid();
            return validator;
        }
        if (!dto.isDefined() || !dto.isEnabled()) {
            return validator;
        }

        // User access is always required; the main channel of the default configuration may not
        // use DEFAULT_DISABLED, consistent with it never being disabled.
        final org.alnovel.impl.utils.validation.Property userAccess = validator.property(ChannelConfigurationDTO.USER_ACCESS, SystemKeys.ChannelConfigurations.USER_ACCESS).required();
        if (configuration.isDefaultConfig() && channel.isMain()) {
            userAccess.noneOf(UserChannelAccess.DEFAULT_DISABLED);
        }

        final boolean isPay = isPay(channel);
        // Login can only be disabled on pay channels; there the access principal types and
        // credential rules are skipped.
        final boolean isLoginDisabled = isPay && !dto.isAllowLogin();

        final org.alnovel.impl.utils.validation.Property principalTypes = validator.property(ChannelConfigurationDTO.PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES);
        boolean hasIdMethods = hasIdentificationMethods(channel);
        // When login is possible and the channel has access principal types, at least one is
        // required and each must be allowed for the ACCESS context.
        if (!isLoginDisabled && hasAccessPrincipalTypes(channel)) {
            principalTypes.required();
            principalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.ACCESS));
            if (CollectionHelper.isNotEmpty(dto.getPrincipalTypes())) {
                principalTypes.add((object, property, value) -> {
                    // Rejects a selection made only of the trusted device. Example: username plus
                    // trusted device passes, the trusted device alone fails.
                    if (dto.getPrincipalTypes().size() == 1 && dto.getPrincipalTypes().stream()
                            .map(pt -> conversionHandler.convert(PrincipalType.class, pt))
                            .anyMatch(pt -> pt.getInternalName().equals(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName()))) {
                        return new ValidationError(SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES_ERROR_TRUSTED_DEVICE, principalTypeService.getTrustedDevice());
                    }
                    return null;
                });
                // The default principal type must be one of the selected types, but never an
                // access-client type or the trusted device.
                validator.property(ChannelConfigurationDTO.DEFAULT_PRINCIPAL_TYPE, SystemKeys.ChannelConfigurations.DEFAULT_PRINCIPAL_TYPE)
                        .anyOf(dto.getPrincipalTypes())
                        .noneOf(dto.getPrincipalTypes().stream()
                                .map(pt -> conversionHandler.convert(PrincipalType.class, pt))
                                .filter(type -> type.getNature() == PrincipalTypeNature.ACCESS_CLIENT
                                        || type.getInternalName().equals(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName()))
                                .collect(Collectors.toSet()));
            }
        }

        // Allowed QR code types are limited to getPrincipalTypesAllowingQrCode, which is empty for
        // every channel except service channels.
        validator.property(ChannelConfigurationDTO.PRINCIPAL_TYPES_ALLOWING_QR_CODE, SystemKeys.ChannelConfigurations.SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS)
                .anyOf(getPrincipalTypesAllowingQrCode(channel));

        // Main channels require a default principal type, OIDC and easy invoice channels disable
        // it, and the rest make it optional.
        final Availability defaultAvailability = defaultPrincipalTypeAvailability(channel);
        if (hasPaymentPrincipalTypes(channel)) {
            final org.alnovel.impl.utils.validation.Property paymentPrincipalTypes = validator.property(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES);
            paymentPrincipalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.PAYMENT));

            final org.alnovel.impl.utils.validation.Property defaultPrincipalType = validator.property(ChannelConfigurationDTO.DEFAULT_PAYMENT_PRINCIPAL_TYPE,
                    SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_PRINCIPAL_TYPE);
            boolean hasDefaultPrincipalType = false;
            if (hasIdMethods) {
                final org.alnovel.impl.utils.validation.Property defaultPaymentIdMethod = validator.property(ChannelConfigurationDTO.DEFAULT_PAYMENT_ID_METHOD,
                        SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_ID_METHOD);
                // The payment id method is required unless the channel disables default principal
                // types.
                if (defaultAvailability != Availability.DISABLED) {
                    defaultPaymentIdMethod.required();
                }
                IdentificationMethod idMethod = dto.getDefaultPaymentIdMethod();
                // The chosen method is checked only when some way of identifying payees exists.
                // AUTOCOMPLETE and CONTACTS need their flags on, and PRINCIPAL_TYPE turns on the
                // default principal type check below.
                if ((CollectionHelper.isNotEmpty(dto.getPaymentPrincipalTypes())
                        || dto.isAutocompleteOnPayment()
                        || dto.isContactsOnPayment()
                ) && idMethod != null) {
                    switch (idMethod) {
                        case AUTOCOMPLETE:
                            if (!dto.isAutocompleteOnPayment()) {
                                defaultPaymentIdMethod.invalid();
                            }
                            break;
                        case CONTACTS:
                            if (!dto.isContactsOnPayment()) {
                                defaultPaymentIdMethod.invalid();
                            }
                            break;
                        case PRINCIPAL_TYPE:
                            hasDefaultPrincipalType = true;
                            break;
                    }
                }
            } else {
                // Without id methods, principal types are the only way to identify payees, so the
                // default principal type is always checked.
                hasDefaultPrincipalType = true;
            }

            if (hasDefaultPrincipalType) {
                // Only channels with REQUIRED availability (main) must set a default; in every
                // case it has to be one of the selected payment types.
                if (defaultAvailability == Availability.REQUIRED) {
                    defaultPrincipalType.required();
                }
                defaultPrincipalType.anyOf(dto.getPaymentPrincipalTypes());
            }
        }

        if (hasPosPrincipalTypes(channel)) {
            final org.alnovel.impl.utils.validation.Property posPrincipalTypes = validator.property(ChannelConfigurationDTO.RECEIVE_PAYMENT_PRINCIPAL_TYPES, SystemKeys.ChannelConfigurations.RECEIVE_PAYMENT_PRINCIPAL_TYPES);
            posPrincipalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.POS));

            final org.alnovel.impl.utils.validation.Property defaultPrincipalType = validator.property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE,
                    SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE);
            boolean hasDefaultPrincipalType = false;
            if (hasIdMethods) {
                final org.alnovel.impl.utils.validation.Property defaultReceivePaymentIdMethod = validator.property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_ID_METHOD,
                        SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_ID_METHOD);
                final IdentificationMethod idMethod = dto.getDefaultReceivePaymentIdMethod();
                // The valid receive methods are those whose options are on. Example: autocomplete
                // on, contacts off, no receive types gives only AUTOCOMPLETE. With none on, the
                // method is not restricted.
                final List<IdentificationMethod> validIdMethods = new ArrayList<>();
                if (dto.isAutocompleteOnReceivePayment()) {
                    validIdMethods.add(IdentificationMethod.AUTOCOMPLETE);
                }
                if (dto.isContactsOnReceivePayment()) {
                    validIdMethods.add(IdentificationMethod.CONTACTS);
                }
                if (CollectionHelper.isNotEmpty(dto.getReceivePaymentPrincipalTypes())) {
                    validIdMethods.add(IdentificationMethod.PRINCIPAL_TYPE);
                }
                if (CollectionHelper.isNotEmpty(validIdMethods)) {
                    defaultReceivePaymentIdMethod.anyOf(validIdMethods);
                }
                // The default receive principal type is checked only when the method is
                // PRINCIPAL_TYPE and receive types exist; without id methods it is always checked.
                if (idMethod == IdentificationMethod.PRINCIPAL_TYPE) {
                    hasDefaultPrincipalType = CollectionHelper.isNotEmpty(dto.getReceivePaymentPrincipalTypes());
                }
            } else {
                hasDefaultPrincipalType = true;
            }
            if (hasDefaultPrincipalType) {
                if (defaultAvailability == Availability.REQUIRED) {
                    defaultPrincipalType.required();
                }
                defaultPrincipalType.anyOf(dto.getReceivePaymentPrincipalTypes());
            }
        }

        // The selected access types are converted once and reused by the username, uniqueness and
        // access-client checks below.
        final Set<PrincipalType> selectedPrincipalTypes = conversionHandler.convertSet(PrincipalType.class, dto.getPrincipalTypes());

        // When main, the username principal type must be included
        if (channel.isMain()) {
            final PrincipalType username = principalTypeService.getUsername();
            if (!selectedPrincipalTypes.contains(username)) {
                principalTypes.invalid(SystemKeys.ChannelConfigurations.ERROR_MAIN_NEEDS_USERNAME);
            }
        }

        // When e-mail and/or mobile phone aren't unique, the corresponding principal types can't be selected
        final ConfigurationAccessor config = configurationHandler.getAccessor(configuration);
        if (!config.isEmailUnique()) {
            final PrincipalType email = principalTypeService.getEmail();
            if (selectedPrincipalTypes.contains(email)) {
                principalTypes.invalid();
            }
        }

        if (!config.isMobileUnique()) {
            final PrincipalType mobilePhone = principalTypeService.getMobilePhone();
            if (selectedPrincipalTypes.contains(mobilePhone)) {
                principalTypes.invalid();
            }
        }

        validator.property(ChannelConfigurationDTO.IDENTITY_PROVIDERS, SystemKeys.ChannelConfigurations.IDENTITY_PROVIDERS)
                .add((object, property, value) -> {
                    // Fails when login has neither a secondary device nor a secondary password,
                    // and the channel supports trusted devices, providers are chosen and
                    // trusted-device login is required.
                    final boolean loginConfirmationDisabled = (dto.getSecondaryDeviceAvailability() == null ||
                            dto.getSecondaryDeviceAvailability() == Availability.DISABLED) &&
                            dto.getSecondaryPassword() == null;
                    final boolean hasIdentityProviders = CollectionHelper.isNotEmpty(dto.getIdentityProviders());
                    if (loginConfirmationDisabled && canActivateTrustedDevice(channel) && hasIdentityProviders && dto.isRequireTrustedDeviceForLogin()) {
                        return new ValidationError(SystemKeys.ChannelConfigurations.IDENTITY_PROVIDERS_ERROR_REQUIRED_TRUSTED_DEVICE);
                    }
                    return null;
                });

        // Access and secondary credential rules apply only while login is possible; confirmation
        // rules below always apply.
        if (!isLoginDisabled) {
            final Availability accessPasswordAvailability = getCredentialAvailability(CredentialUsage.ACCESS, channel);
            final org.alnovel.impl.utils.validation.Property accessPasswordProperty = validator.property(ChannelConfigurationDTO.ACCESS_PASSWORD, SystemKeys.ChannelConfigurations.ACCESS_PASSWORD);
            if (accessPasswordAvailability != Availability.DISABLED) {
                // When the only selected type has ACCESS_CLIENT nature, any access password is
                // rejected and none is required. Otherwise the password must be usable for access
                // and is required when access is REQUIRED.
                final boolean onlyAccessClient = selectedPrincipalTypes.size() == 1 && CollectionHelper.first(selectedPrincipalTypes).getNature() == PrincipalTypeNature.ACCESS_CLIENT;
                accessPasswordProperty.entity(PasswordType.class, new BaseEntityValidation<PasswordType>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final PasswordType entity) {
                        if (onlyAccessClient || !entity.canBeUsedForAccess()) {
                            return false;
                        }
                        return true;
                    }
                });
                if (!onlyAccessClient && accessPasswordAvailability == Availability.REQUIRED) {
                    accessPasswordProperty.required();
                }
            } else if (dto.getAccessPassword() != null) {
                accessPasswordProperty.invalid();
            }

            final Availability secondaryPasswordAvailability = getCredentialAvailability(CredentialUsage.SECONDARY, channel);
            final org.alnovel.impl.utils.validation.Property secondaryPasswordProperty = validator.property(ChannelConfigurationDTO.SECONDARY_PASSWORD, SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_PASSWORD);
            // A secondary password equal to the access password is rejected.
            if (secondaryPasswordAvailability != Availability.DISABLED && dto.getAccessPassword() != null) {
                secondaryPasswordProperty
                        .add((object, property, value) -> dto.getAccessPassword().equals(value) ?
                                new ValidationError(SystemKeys.ChannelConfigurations.REPEATED_SECONDARY_ACCESS_PASSWORD) :
                                null);
            }
            // Shared password and device rules for the secondary credential, using its own
            // availability.
            addCredentialValidations(validator, dto, CredentialUsage.SECONDARY, secondaryPasswordAvailability, channel);
        }

        addCredentialValidations(validator, dto, CredentialUsage.CONFIRMATION, getCredentialAvailability(CredentialUsage.CONFIRMATION, channel), channel);

        // The whitelist must be present and be a valid address list only when the channel supports
        // one and the DTO enables it.
        if (hasIpWhitelist(channel) && dto.isUseIpWhitelist()) {
            validator.property(ChannelConfigurationDTO.IP_WHITELIST, SystemKeys.ChannelConfigurations.IP_WHITELIST).required().internetAddressList();
        }

        // PIN settings are validated as a nested object: length of at least 4, a non-zero positive
        // number of tries and an expiry. Channels without PIN support reject any PIN
        // configuration.
        if (isPinSupported(channel)) {
            final Validator pinValidator = new Validator();
            pinValidator.property(PinChannelConfigurationDTO.PIN_LENGTH, SystemKeys.ChannelConfigurations.DEVICE_PIN_LENGTH).required().greaterEquals(4);
            pinValidator.property(PinChannelConfigurationDTO.MAX_PIN_TRIES, SystemKeys.ChannelConfigurations.DEVICE_PIN_MAX_TRIES).required().positiveIntegerNonZero();
            pinValidator.property(PinChannelConfigurationDTO.PIN_EXPIRES_AFTER, SystemKeys.ChannelConfigurations.DEVICE_PIN_EXPIRES_AFTER).required();
            validator.nested(ChannelConfigurationDTO.PIN_CONFIGURATION, pinValidator);
        } else if (dto.getPinConfiguration() != null) {
            validator.property(ChannelConfigurationDTO.PIN_CONFIGURATION, SystemKeys.ChannelConfigurations.DEVICE_PIN).invalid();
        }
        if (isSms) {
            final SmsChannelConfigurationDTO sms = (SmsChannelConfigurationDTO) dto;
            // Without a script, both the mobile number and the message sources must be configured;
            // with one, the script must be of type INBOUND_SMS.
            if (sms.getScript() == null) {
                validator.property(SmsChannelConfigurationDTO.MOBILE_NUMBER_SOURCE, SystemKeys.ChannelConfigurations.MOBILE_NUMBER_SOURCE).required();
                validator.property(SmsChannelConfigurationDTO.SMS_MESSAGE_SOURCE, SystemKeys.ChannelConfigurations.SMS_MESSAGE_SOURCE).required();
            } else {
                validator
                        .property(SmsChannelConfigurationDTO.SCRIPT, SystemKeys.ChannelConfigurations.SCRIPT)
                        .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                            @Override
                            protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
                                if (entity.getType() != ScriptType.INBOUND_SMS) {
                                    return false;
                                }
                                return true;
                            }
                        });
            }
        }

        return validator;
    }

    @Override
    protected BidiMap<Class<? extends ChannelConfiguration>, Class<? extends ChannelConfigurationDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Applies shared rules for SECONDARY or CONFIRMATION from a six-slot descriptor. REQUIRED
     * availability requires the password unless the device is REQUIRED; DISABLED rejects any
     * password and any device not disabled; OPTIONAL adds nothing here. Example: a POS channel's
     * confirmation is REQUIRED, so with device OPTIONAL the password becomes required.
     */
    private void addCredentialValidations(final Validator validator, final ChannelConfigurationDTO dto, final CredentialUsage usage, final Availability currentCredentialAvailability, final Channel channel) {
        final Object[] descriptor = getValidationDescriptorFor(dto, usage);
        final PasswordTypeVO password = (PasswordTypeVO) descriptor[0];
        final org.alnovel.model.Property<PasswordTypeVO, ChannelConfigurationDTO> passwordProperty = (org.alnovel.model.Property<PasswordTypeVO, ChannelConfigurationDTO>) descriptor[1];
        final MessageKey passwordKey = (MessageKey) descriptor[2];
        final Availability device = (Availability) descriptor[3];
        final org.alnovel.model.Property<Availability, ChannelConfigurationDTO> deviceProperty = (org.alnovel.model.Property<Availability, ChannelConfigurationDTO>) descriptor[4];
        final MessageKey deviceKey = (MessageKey) descriptor[5];

        switch (currentCredentialAvailability) {
            case REQUIRED:
                if (device != Availability.REQUIRED) {
                    validator.property(passwordProperty, passwordKey).required();
                }
                break;
            case DISABLED:
                if (password != null) {
                    validator.property(passwordProperty, passwordKey).invalid();
                }
                if (device != Availability.DISABLED) {
                    validator.property(deviceProperty, deviceKey).invalid();
                }
                break;
        }

        // Independently of availability, an optional device or a password flagged as required
        // makes the password required, while a required device marks the password property
        // invalid.
        final boolean isPasswordRequired = usage == CredentialUsage.SECONDARY ? dto.isSecondaryPasswordRequired() : dto.isConfirmationPasswordRequired();
        if (device == Availability.OPTIONAL || isPasswordRequired) {
            validator.property(passwordProperty, passwordKey).required();
        } else if (device == Availability.REQUIRED) {
            validator.property(passwordProperty, passwordKey).invalid();
        }
        // A device setting not DISABLED is invalid on a channel where isDeviceSupported rejects
        // that usage.
        if (device != Availability.DISABLED && !isDeviceSupported(usage, channel)) {
            validator.property(deviceProperty, deviceKey).invalid();
        }
    }

    private void clearCache() {
        // Clears are scheduled for both cache types, since each may hold the edited settings.
        cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
        cacheHandler.scheduleClear(CacheType.CHANNEL_CONFIGURATION);
    }

    private Availability defaultPrincipalTypeAvailability(final Channel channel) {
        // Order matters: a main channel gets REQUIRED before the OIDC and easy invoice checks run.
        if (channel.isMain()) {
            return Availability.REQUIRED;
        } else if (channel.isOidc() || channel.isEasyInvoice()) {
            return Availability.DISABLED;
        } else {
            return Availability.OPTIONAL;
        }
    }

    private Availability getCredentialAvailability(final CredentialUsage usage, final Channel channel) {
        // Access is disabled only on POS. Confirmation is required on POS, disabled on SMS and
        // OIDC, optional elsewhere. Secondary is optional only on stateful channels that are not
        // mobile, ticket or easy invoice. Example: an SMS channel gives access REQUIRED and
        // confirmation DISABLED.
        switch (usage) {
            case ACCESS:
                return channel.isPos() ? Availability.DISABLED : Availability.REQUIRED;
            case CONFIRMATION:
                if (channel.isPos()) {
                    return Availability.REQUIRED;
                }

                return channel.isSms() || channel.isOidc() ? Availability.DISABLED : Availability.OPTIONAL;
            case SECONDARY:
                return channel.isStateful() && !channel.isMobile() && !channel.isTicket() && !channel.isEasyInvoice() ? Availability.OPTIONAL : Availability.DISABLED;
            default:
                return Availability.DISABLED;
        }
    }

    private List<PrincipalTypeVO> getPrincipalTypesAllowingQrCode(final Channel channel) {
        List<PrincipalTypeVO> principalTypesAllowingQrCode = Collections.emptyList();
        // Only service channels get a list: every principal type except access-client and
        // NFC-token natures and the trusted device.
        if (hasQrCodeForPrincipalTypes(channel)) {
            principalTypesAllowingQrCode = principalTypeService.list().stream()
                    .filter(pt -> ObjectHelper.isNotOneOf(pt.getNature(), PrincipalTypeNature.ACCESS_CLIENT, PrincipalTypeNature.NFC_TOKEN) &&
                            !ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName().equals(pt.getInternalName()))
                    .collect(Collectors.toList());
        }

        return principalTypesAllowingQrCode;
    }

    /**
     * Based on the credential usage, it returns the dto's password, its property, its property key, its availability, its availability's
     * property, and its availability's property key
     */
    private Object[] getValidationDescriptorFor(final ChannelConfigurationDTO dto, final CredentialUsage usage) {
        // The element order must match the indexes 0 to 5 read in addCredentialValidations; any
        // other usage throws.
        if (usage == CredentialUsage.SECONDARY) {
            return new Object[] {
                    dto.getSecondaryPassword(),
                    ChannelConfigurationDTO.SECONDARY_PASSWORD,
                    SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_PASSWORD,
                    dto.getSecondaryDeviceAvailability(),
                    ChannelConfigurationDTO.SECONDARY_DEVICE_AVAILABILITY,
                    SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_CONFIRMATION_METHOD,
            };
        } else if (usage == CredentialUsage.CONFIRMATION) {
            return new Object[] {
                    dto.getConfirmationPassword(),
                    ChannelConfigurationDTO.CONFIRMATION_PASSWORD,
                    SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD,
                    dto.getConfirmationDeviceAvailability(),
                    ChannelConfigurationDTO.CONFIRMATION_DEVICE_AVAILABILITY,
                    SystemKeys.ChannelConfigurations.CONFIRMATION_METHOD
            };
        } else {
            throw new IllegalArgumentException("This method works only with confirmation/secondary usages. Invalid usage: " + usage);
        }
    }

    private boolean hasAccessPrincipalTypes(final Channel channel) {
        // POS and SMS channels have no access principal types.
        return !channel.isPos() && !channel.isSms();
    }

    private boolean hasIdentificationMethods(final Channel channel) {
        // Main, service and ticket channels support identification methods for payments.
        return channel.isMain() || channel.isService() || channel.isTicket();
    }

    private boolean hasIdentityProviders(final Channel channel) {
        return channel.isMain() || channel.isService();
    }

    private boolean hasIpWhitelist(final Channel channel) {
        // POS and OIDC channels have no IP whitelist.
        return !(channel.isPos() || channel.isOidc());
    }

    /**
     * Returns whether the given channel supports payment principal types
     */
    private boolean hasPaymentPrincipalTypes(final Channel channel) {
        // Main, service, SMS, easy invoice and OIDC channels.
        return channel.isMain() || channel.isService() || channel.isSms() || channel.isEasyInvoice() || channel.isOidc();
    }

    /**
     * Returns whether the given channel supports POS principal types
     */
    private boolean hasPosPrincipalTypes(final Channel channel) {
        // Only main and service channels.
        return channel.isMain() || channel.isService();
    }

    private boolean hasQrCodeForPrincipalTypes(final Channel channel) {
        return channel.isService();
    }

    private boolean isPay(final Channel channel) {
        // Easy invoice and ticket channels are treated as pay channels, where login can be turned
        // off.
        return channel.isEasyInvoice() || channel.isTicket();
    }

    private boolean isPinConfigurationEmpty(final PinChannelConfigurationDTO pinConfiguration) {
        // Empty when the configuration itself or any of its three fields is empty.
        return ObjectHelper.isEmpty(pinConfiguration) || ObjectHelper.isEmpty(pinConfiguration.getPinLength()) || ObjectHelper.isEmpty(pinConfiguration.getMaxPinTries())
                || ObjectHelper.isEmpty(pinConfiguration.getPinExpiresAfter());
    }

    private boolean isPinSupported(final Channel channel) {
        return channel.isService();
    }

    private void removePrincipalType(final ExistingBuiltInPrincipalType type, final Collection<PrincipalTypeVO> principalTypes) {
        // Matches by internal name and removes in place, so the DTO's collection is changed.
        principalTypes.removeIf(principalType -> type.getInternalName().equals(principalType.getInternalName()));
    }

    private Channel resolveChannel(final ChannelConfigurationDTO dto) {
        // A persistent DTO is resolved through its stored row, ignoring the channel it carries.
        if (dto.isPersistent()) {
            return find(dto.getId()).getChannel();
        } else {
            return conversionHandler.convert(Channel.class, dto.getChannel());
        }
    }

    private Configuration resolveConfiguration(final ChannelConfigurationDTO dto) {
        // Same rule as resolveChannel: the stored row wins for persistent DTOs.
        if (dto.isPersistent()) {
            return find(dto.getId()).getConfiguration();
        } else {
            return conversionHandler.convert(Configuration.class, dto.getConfiguration());
        }
    }

    private void setCredentialAvailabilities(final ChannelConfigurationData data, final Channel channel) {
        data.setAccessCredential(getCredentialAvailability(CredentialUsage.ACCESS, channel));
        data.setConfirmationCredential(getCredentialAvailability(CredentialUsage.CONFIRMATION, channel));
        data.setSecondaryCredential(getCredentialAvailability(CredentialUsage.SECONDARY, channel));
        // Also records whether confirmation may use a device, which is false for mobile channels
        // and wherever confirmation is disabled.
        data.setConfirmationCredentialWithDeviceSupported(isDeviceSupported(CredentialUsage.CONFIRMATION, channel));
    }

    /**
     * Entity validation that accepts a principal type only when it is in the list allowed for the
     * DTO's effective configuration, its channel and the given context.
     */
    private final class PrincipalTypeValidation extends BaseEntityValidation<PrincipalType> {
        private final PrincipalTypeContext access;

        public PrincipalTypeValidation(final PrincipalTypeContext access) {
            this.access = access;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final PrincipalType principalType) {
            final ChannelConfigurationDTO dto = (ChannelConfigurationDTO) object;
            // Configuration and channel are resolved again on each call, the same way
            // resolveValidator resolves them.
            final ConfigurationAccessor config = configurationHandler.getAccessor(resolveConfiguration(dto));
            final Channel channel = resolveChannel(dto);
            final List<PrincipalType> allowed = principalTypeService.listForConfiguration(config, channel, access);
            return allowed.contains(principalType);
        }
    }
}
