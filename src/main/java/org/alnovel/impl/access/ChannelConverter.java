package org.alnovel.impl.access;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.entities.access.Channel;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * Converts to channels. An internal name, or a channel without identifier which gives one, as {@link org.alnovel.model.utils.ModelHelper#channel}
 * makes, gives the channel with that internal name.
 */
@Component
public class ChannelConverter extends BaseEntityConverter<Channel> {

    @Autowired
    private ChannelServiceLocal channelService;

    public ChannelConverter() {
        super(Channel.class);
    }

    @Override
    protected Channel instantiate(final Class<Channel> beanType, final Object source, final ConversionContext context) {
        if (source instanceof String) {
            return channelService.load((String) source);
        }
        if (source instanceof ChannelVO && getId(source) == null && ((ChannelVO) source).getInternalName() != null) {
            return channelService.load(((ChannelVO) source).getInternalName());
        }
        return super.instantiate(beanType, source, context);
    }
}
