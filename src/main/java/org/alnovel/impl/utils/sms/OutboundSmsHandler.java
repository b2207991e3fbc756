package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.messaging.sms.OutboundSmsType;

/**
 * Sends SMS messages through the gateway of the outbound SMS configuration. Every attempt is logged, with its status.
 */
public interface OutboundSmsHandler {

    /**
     * Returns how many messages were successfully sent to the given user in the current month
     */
    int getCurrentSmsCountForUser(User user);

    /**
     * Sends a message to each verified mobile phone of the user which is enabled for SMS
     * @return The log of each attempt
     */
    List<OutboundSms> send(BasicUser user, String message, OutboundSmsType type);

    /**
     * Sends a message to the given phone, even when it is not enabled for SMS
     */
    OutboundSms sendEvenIfDisabled(MobilePhone phone, String message, OutboundSmsType type);

    /**
     * Sends a message to a phone number which belongs to no user, limited to the given number of messages per month for that number
     */
    OutboundSms sendToUnregistered(ConfigurationAccessor configuration, String phoneNumber, String message, OutboundSmsType type, Integer maxMessagesPerMonth);

}
