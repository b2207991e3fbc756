/*
 * Describes one logged-in session: the user or operator as a basic view, the session token, when
 * the session was created, the remote address, the channel and a currentSession flag. Each value
 * is exposed through a property constant built from its accessors, so generic code can read or set
 * it by property. References start null and the flag starts false.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.utils.DateTime;

/**
 * A user or operator who is logged in, with its session, which was created when he logged in
 */
public class ConnectedUserVO extends Bean {

    /**
     * Changing this version breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = 1270960808L;

    /**
     * The name string of each constant must match its field and the accessor pair it references,
     * since the property carries the name and the accessors separately.
     */
    public static final BasicProperty<BasicUserVO, ConnectedUserVO> BASIC_USER = new BasicProperty<>(ConnectedUserVO.class, "basicUser", BasicUserVO.class, ConnectedUserVO::getBasicUser, ConnectedUserVO::setBasicUser);
    public static final BasicProperty<String, ConnectedUserVO> SESSION_TOKEN = new BasicProperty<>(ConnectedUserVO.class, "sessionToken", String.class, ConnectedUserVO::getSessionToken, ConnectedUserVO::setSessionToken);
    public static final BasicProperty<DateTime, ConnectedUserVO> CREATION_DATE = new BasicProperty<>(ConnectedUserVO.class, "creationDate", DateTime.class, ConnectedUserVO::getCreationDate, ConnectedUserVO::setCreationDate);
    public static final BasicProperty<String, ConnectedUserVO> REMOTE_ADDRESS = new BasicProperty<>(ConnectedUserVO.class, "remoteAddress", String.class, ConnectedUserVO::getRemoteAddress, ConnectedUserVO::setRemoteAddress);
    public static final BasicProperty<ChannelVO, ConnectedUserVO> CHANNEL = new BasicProperty<>(ConnectedUserVO.class, "channel", ChannelVO.class, ConnectedUserVO::getChannel, ConnectedUserVO::setChannel);
    /**
     * Typed Boolean over a primitive field, so writing null through the setter reference throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ConnectedUserVO> CURRENT_SESSION = new BasicProperty<>(ConnectedUserVO.class, "currentSession", Boolean.class, ConnectedUserVO::isCurrentSession, ConnectedUserVO::setCurrentSession);

    /**
     * May hold either a user or an operator, since BasicUserVO describes both.
     */
    private BasicUserVO basicUser;
    private String sessionToken;
    private DateTime creationDate;
    private String remoteAddress;
    private ChannelVO channel;
    private boolean currentSession;

    public ChannelVO getChannel() {
        return channel;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    /**
     * Named with the is prefix to match the boolean field, and CURRENT_SESSION refers to it by
     * this name.
     */
    public boolean isCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(final boolean currentSession) {
        this.currentSession = currentSession;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public BasicUserVO getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUserVO basicUser) {
        this.basicUser = basicUser;
    }

}
