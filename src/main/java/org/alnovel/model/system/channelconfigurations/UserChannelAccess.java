package org.alnovel.model.system.channelconfigurations;

/**
 * How users get access to a channel
 */
public enum UserChannelAccess {
    DEFAULT_DISABLED,
    DEFAULT_ENABLED,
    ENFORCED_ENABLED;
}
