/*
 * Provides create, read, update and removal of channels on top of the generic CRUD base, plus
 * lookups of channels by internal name. Lookups go through find(String, Network), which queries
 * for a single channel that is global or belongs to the given network. The result is kept in the
 * CHANNELS cache obtained in initialize, so initialize must run before any lookup. The getters for
 * built-in channels search global channels only. Saving a new channel adds a disabled link to the
 * default configuration. Updates and removals clear the cache when the channel is not built in,
 * and removal is refused while an enabled configuration link exists.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.ChannelCacheKey;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelServiceImpl extends CRUDServiceImpl<Channel, QChannel, ChannelDTO, ChannelData, Void> implements ChannelServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Assigned in initialize and null until then, so find cannot work before post-construction.
     */
    private Cache<ChannelCacheKey, AccessorCacheValue> cache;

    public ChannelServiceImpl() {
        // Passes the entity class, its query root and the DTO class so the base class can build
        // queries and conversions.
        super(Channel.class, QChannel.channel, ChannelDTO.class);
    }

    @Override
    public Channel find(final String internalName, final Network network) throws FrameworkException {
        // The key combines the internal name with the network id, so the same name is cached
        // separately per network.
        ChannelCacheKey key = new ChannelCacheKey(internalName, SimpleEntity.getId(network));
        AccessorCacheValue cacheValue = cache.get(key, () -> {
            try {
                // With no network, only channels without a network match; with a network, both a
                // global channel and one of that network match. requiredUniqueResult throws
                // EntityNotFoundException when nothing matches, which is caught below.
                return AccessorCacheValue.create(rawEntityManagerHandler.from($)
                        .where($.internalName.eq(internalName)
                                .and(
                                        network == null ? $.network().isNull() : $.network().isNull().or($.network().eq(network))))
                        .requiredUniqueResult($));
            } catch (EntityNotFoundException e) {
                // The exception is tagged with the entity type and the searched internal name
                // before being rethrown, so callers see which channel was missing.
                e.setEntityType(Channel.class.getSimpleName());
                e.setKey(internalName);
                throw e;
            }
        });
        // The cached value is converted to a Channel with the application context.
        return cacheValue.unwrap(getApplicationContext());
    }

    @Override
    public Channel getEasyInvoice() {
        return find(BuiltInChannel.EASY_INVOICE);
    }

    @Override
    public Channel getMain() {
        return find(BuiltInChannel.MAIN);
    }

    @Override
    public Channel getMobile() throws FrameworkException {
        return find(BuiltInChannel.MOBILE);
    }

    @Override
    public Channel getOidc() {
        return find(BuiltInChannel.OIDC);
    }

    @Override
    public Channel getPos() {
        return find(BuiltInChannel.POS);
    }

    @Override
    public Channel getSms() throws FrameworkException {
        return find(BuiltInChannel.SMS);
    }

    @Override
    public Channel getTicket() {
        return find(BuiltInChannel.TICKET);
    }

    @Override
    public Channel getWebServices() throws FrameworkException {
        return find(BuiltInChannel.WEB_SERVICES);
    }

    @PostConstruct
    public void initialize() {
        // Runs after injection, once cacheHandler is set; find relies on the cache assigned here.
        cache = cacheHandler.getCache(CacheType.CHANNELS);
    }

    @Override
    public List<ChannelVO> list() {
        return conversionHandler.convertList(ChannelVO.class, listAll());
    }

    @Override
    public List<Channel> listAll() throws FrameworkException {
        // The query result is copied into a new list before sorting, so the sort does not touch
        // the list returned by the query.
        List<Channel> list = new ArrayList<Channel>(from().list($));
        Collections.sort(list, ChannelsComparator.getInstance());
        return list;
    }

    @Override
    public Channel load(final String internalName) {
        SessionData sessionData = getSessionData();
        // Uses the session network, so only global channels and channels of that network can be
        // found.
        return find(internalName, sessionData.getNetwork());
    }

    @Override
    public Channel newEntity(final Void params) {
        // The Void parameter is unused.
        return new Channel();
    }

    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final ChannelDTO dto) {
        // Only stored channels are checked. For a new DTO currentCopy is null and isBuiltIn
        // returns false, so any internal name passes.
        Channel currentCopy = dto.isPersistent() ? find(dto.getId()) : null;
        // Built in channels must not have their internal name changed
        if (isBuiltIn(currentCopy) && !currentCopy.getInternalName().equals(dto.getInternalName())) {
            internalName.invalid();
        }
    }

    @Override
    protected ChannelData getData(final Channel channel) {
        ChannelData data = new ChannelData();
        data.setDto(toDTO(channel));
        // Flags whether the internal name matches a built-in channel, so callers can tell built-in
        // channels from custom ones.
        data.setBuiltIn(isBuiltIn(channel));
        return data;
    }

    @Override
    protected boolean isEntityInternalNameRequired() {
        // Internal names are mandatory because channels are looked up by internal name in find.
        return true;
    }

    @Override
    protected void onAfterSave(final Channel channel, final Channel currentCopy, final Object dataFromOnBeforeSave) {
        // A null current copy means the channel was just created.
        if (currentCopy == null) {
            Configuration defaultConfiguration = configurationHandler.getDefault();

            ChannelConfiguration channelConfiguration = new ChannelConfiguration();
            channelConfiguration.setChannel(channel);
            channelConfiguration.setConfiguration(defaultConfiguration);
            channelConfiguration.setDefined(true);
            // The new channel is defined in the default configuration but starts disabled, so it
            // has no effect there until enabled.
            channelConfiguration.setEnabled(false);
            persist(channelConfiguration);
            // Also added to the in-memory collection of the default configuration, so that
            // instance shows the new link without reloading.
            defaultConfiguration.getChannelConfigurations().add(channelConfiguration);
        } else {
            // Existing channels may have changed, so cached lookups are cleared.
            evictCache(channel);
        }
    }

    @Override
    protected void onBeforeRemove(final Channel entity) {
        // Check if there is a configuration linked to this channel
        QChannelConfiguration cc = QChannelConfiguration.channelConfiguration;
        // Collects the names of configurations where this channel is enabled; disabled links do
        // not block removal.
        List<String> usedBy = from(cc)
                        .where(cc.channel().eq(entity).and(cc.enabled.eq(true)))
                        .list(cc.configuration().name);
        if (CollectionHelper.isNotEmpty(usedBy)) {
            // For example, enabled links in configurations named A and B produce the message
            // argument "A, B".
            throw new ValidationException(new ValidationResult(message(AccessKeys.Channels.ERROR_CHANNEL_CANNOT_BE_REMOVED, StringUtils.join(usedBy, ", "))));
        }
        evictCache(entity);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the channel's network association with the registry.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final ChannelDTO dto) {
        Validator validator = new Validator();

        // Only stored DTOs are compared with the persisted channel; new ones get an empty
        // validator.
        if (dto.isPersistent()) {
            Channel channel = find(dto.getId());
            // A channel that is not custom keeps its stored internal name. For example, renaming
            // such a channel from x to y marks INTERNAL_NAME invalid.
            if (!channel.isCustom() && !channel.getInternalName().equals(dto.getInternalName())) {
                validator.property(ChannelDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).invalid();
            }
        }
        return validator;
    }

    private void evictCache(final Channel channel) {
        BuiltInChannel builtin = BuiltInChannel.getByInternalName(channel.getInternalName());
        // all builtin channels are never changed
        if (builtin == null) {
            // Schedules a clear of the whole CHANNELS cache, not only this channel's entries.
            cacheHandler.scheduleClear(CacheType.CHANNELS);
        }
    }

    private Channel find(final BuiltInChannel builtInChannel) {
        // Passing no network restricts the search to global channels.
        return find(builtInChannel.getInternalName(), null);
    }

    private boolean isBuiltIn(final Channel channel) {
        if (channel == null) {
            return false;
        }
        // A channel is built in exactly when its internal name matches a BuiltInChannel; a null
        // channel is not.
        if (BuiltInChannel.getByInternalName(channel.getInternalName()) != null) {
            return true;
        }
        return false;
    }
}
