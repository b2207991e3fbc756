/*
 * Decides which channels a user may access and stores each user's own choice as a UserChannel row
 * per user and channel. Reads go through the access configuration of the user. The stored choice
 * matters only when the channel is enabled and its user access is neither null nor
 * ENFORCED_ENABLED.
 */
package org.alnovel.impl.access;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QUserChannel;
import org.alnovel.entities.access.UserChannel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.springframework.stereotype.Service;

/**
 * A channel is accessible to a user when it is enabled in the user's configuration and the configuration's user access gives
 * it: always when enforced, and otherwise by default, unless the user chose otherwise. Operators access the channels of their
 * user.
 */
@Service
public class UserChannelServiceImpl extends BaseServiceImpl implements UserChannelServiceLocal {

    /**
     * Shared query alias for the UserChannel rows, used by the lookup and the read below.
     */
    private static final QUserChannel UC = QUserChannel.userChannel;

    @Override
    public void enableChannel(final User user, final Channel channel) {
        // Fetches the single row for this user and channel, or null when the user has never
        // chosen.
        UserChannel userChannel = from(UC).where(UC.user().eq(user), UC.channel().eq(channel)).singleResult(UC);
        if (userChannel == null) {
            // With no previous choice, a new row is created already enabled and persisted.
            userChannel = new UserChannel();
            userChannel.setUser(user);
            userChannel.setChannel(channel);
            userChannel.setEnabled(true);
            persist(userChannel);
        } else {
            // An existing row, even one the user disabled, is just switched back to enabled.
            userChannel.setEnabled(true);
        }
    }

    @Override
    public List<Channel> getAccessibleChannels(final BasicUser user) {
        // Only channels in the user's access configuration are candidates; each one is then
        // filtered by the full rule below.
        return configurationHandler.getAccessAccessor(user).getChannels().stream()
                .filter(channel -> isChannelAccessible(user, channel))
                .collect(Collectors.toList());
    }

    @Override
    public boolean isChannelAccessible(final BasicUser user, final Channel channel) {
        final ChannelConfiguration configuration = configurationHandler.getAccessAccessor(user).getChannelConfiguration(channel);
        if (configuration == null || !configuration.isEnabled()) {
            return false;
        }
        final UserChannelAccess access = configuration.getUserAccess();
        // A null or enforced user access grants the channel without reading any stored choice.
        if (access == null || access == UserChannelAccess.ENFORCED_ENABLED) {
            return true;
        }
        final Boolean enabled = from(UC).where(UC.user().eq(user.getUser()), UC.channel().eq(channel)).singleResult(UC.enabled);
        // With no row, the default decides: DEFAULT_ENABLED gives true and any other access gives
        // false. With a row, its flag wins, so a row with false blocks a DEFAULT_ENABLED channel.
        return enabled == null ? access == UserChannelAccess.DEFAULT_ENABLED : enabled;
    }
}
