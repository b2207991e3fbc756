package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.utils.DateTime;

/**
 * A user who is logged in, with its session
 */
public class ConnectedUserVO extends Bean {

    private static final long serialVersionUID = 1270960808L;

    public static final BasicProperty<BasicUserVO, ConnectedUserVO> USER = new BasicProperty<>(ConnectedUserVO.class, "user", BasicUserVO.class, ConnectedUserVO::getUser, ConnectedUserVO::setUser);
    public static final BasicProperty<String, ConnectedUserVO> SESSION_TOKEN = new BasicProperty<>(ConnectedUserVO.class, "sessionToken", String.class, ConnectedUserVO::getSessionToken, ConnectedUserVO::setSessionToken);
    public static final BasicProperty<DateTime, ConnectedUserVO> LOGGED_SINCE = new BasicProperty<>(ConnectedUserVO.class, "loggedSince", DateTime.class, ConnectedUserVO::getLoggedSince, ConnectedUserVO::setLoggedSince);
    public static final BasicProperty<String, ConnectedUserVO> REMOTE_ADDRESS = new BasicProperty<>(ConnectedUserVO.class, "remoteAddress", String.class, ConnectedUserVO::getRemoteAddress, ConnectedUserVO::setRemoteAddress);
    public static final BasicProperty<ChannelVO, ConnectedUserVO> CHANNEL = new BasicProperty<>(ConnectedUserVO.class, "channel", ChannelVO.class, ConnectedUserVO::getChannel, ConnectedUserVO::setChannel);
    public static final BasicProperty<Boolean, ConnectedUserVO> CURRENT_SESSION = new BasicProperty<>(ConnectedUserVO.class, "currentSession", Boolean.class, ConnectedUserVO::isCurrentSession, ConnectedUserVO::setCurrentSession);

    private BasicUserVO user;
    private String sessionToken;
    private DateTime loggedSince;
    private String remoteAddress;
    private ChannelVO channel;
    private boolean currentSession;

    public ChannelVO getChannel() {
        return channel;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public boolean isCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(final boolean currentSession) {
        this.currentSession = currentSession;
    }

    public DateTime getLoggedSince() {
        return loggedSince;
    }

    public void setLoggedSince(final DateTime loggedSince) {
        this.loggedSince = loggedSince;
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

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
