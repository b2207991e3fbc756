package org.alnovel.model.messaging;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the messaging module. The message keys of each one are in the nested class of
 * {@link MessagingKeys} named after it.
 */
public enum MessagingSubmodule implements Submodule {

    ALERTS,
    ERROR_LOGS,
    MAILING_LISTS,
    MESSAGE_CATEGORIES,
    MESSAGES,
    NOTIFICATIONS,
    NOTIFICATION_SETTINGS;

    @Override
    public Module module() {
        return Module.MESSAGING;
    }

}
