/*
 * Entity record of a logged error, holding the channel, date and time, logged user, method name
 * and network it happened under. ErrorLogDetailedVO extends it with the stack trace, and
 * ErrorLogQuery has matching date, logged user and network filters.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * An error logged when running a service method
 */
public class ErrorLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * There are five property constants, one per field, each tying the field name and type to its
     * getter and setter.
     */
    public static final BasicProperty<ChannelVO, ErrorLogVO> CHANNEL = new BasicProperty<>(ErrorLogVO.class, "channel", ChannelVO.class, ErrorLogVO::getChannel, ErrorLogVO::setChannel);
    public static final BasicProperty<DateTime, ErrorLogVO> DATE = new BasicProperty<>(ErrorLogVO.class, "date", DateTime.class, ErrorLogVO::getDate, ErrorLogVO::setDate);
    public static final BasicProperty<BasicUserVO, ErrorLogVO> LOGGED_USER = new BasicProperty<>(ErrorLogVO.class, "loggedUser", BasicUserVO.class, ErrorLogVO::getLoggedUser, ErrorLogVO::setLoggedUser);
    public static final BasicProperty<String, ErrorLogVO> METHOD = new BasicProperty<>(ErrorLogVO.class, "method", String.class, ErrorLogVO::getMethod, ErrorLogVO::setMethod);
    public static final BasicProperty<NetworkVO, ErrorLogVO> NETWORK = new BasicProperty<>(ErrorLogVO.class, "network", NetworkVO.class, ErrorLogVO::getNetwork, ErrorLogVO::setNetwork);

    /**
     * All fields start null and are filled only through the setters or the property constants;
     * nothing here checks them.
     */
    private ChannelVO channel;
    private DateTime date;
    private BasicUserVO loggedUser;
    /**
     * The method name is kept as free text, so any String, including null or empty, is accepted.
     */
    private String method;
    private NetworkVO network;

    public ChannelVO getChannel() {
        return channel;
    }

    public DateTime getDate() {
        return date;
    }

    public BasicUserVO getLoggedUser() {
        return loggedUser;
    }

    public String getMethod() {
        return method;
    }

    public NetworkVO getNetwork() {
        return network;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setLoggedUser(final BasicUserVO loggedUser) {
        this.loggedUser = loggedUser;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }
}
