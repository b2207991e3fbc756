/*
 * Holds the filters for a search of connected users, on top of the common query parameters of its
 * base class: a single user, two user locators, sets of channels and roles, and a flag to leave
 * out the current session. Each filter is also exposed through a property constant built from its
 * accessors, so generic code can read or fill it by property. Reference filters start null and the
 * flag starts false.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * Parameters to search connected users
 */
public class ConnectedUserQuery extends QueryParameters {

    private static final long serialVersionUID = -1682045181L;

    public static final BasicProperty<BasicUserVO, ConnectedUserQuery> USER = new BasicProperty<>(ConnectedUserQuery.class, "user", BasicUserVO.class, ConnectedUserQuery::getUser, ConnectedUserQuery::setUser);
    /**
     * Broker and operatorsOf take a UserLocatorVO, whereas user takes a BasicUserVO.
     */
    public static final BasicProperty<UserLocatorVO, ConnectedUserQuery> BROKER = new BasicProperty<>(ConnectedUserQuery.class, "broker", UserLocatorVO.class, ConnectedUserQuery::getBroker, ConnectedUserQuery::setBroker);
    public static final BasicProperty<UserLocatorVO, ConnectedUserQuery> OPERATORS_OF = new BasicProperty<>(ConnectedUserQuery.class, "operatorsOf", UserLocatorVO.class, ConnectedUserQuery::getOperatorsOf, ConnectedUserQuery::setOperatorsOf);
    /**
     * Channels and roles use SetProperty to match their Set fields. ConnectedUserSearchData offers
     * channels as a List, so a chosen list has to be turned into a set before it is stored here.
     */
    public static final SetProperty<ChannelVO, ConnectedUserQuery> CHANNELS = new SetProperty<>(ConnectedUserQuery.class, "channels", ChannelVO.class, ConnectedUserQuery::getChannels, ConnectedUserQuery::setChannels);
    public static final SetProperty<Role, ConnectedUserQuery> ROLES = new SetProperty<>(ConnectedUserQuery.class, "roles", Role.class, ConnectedUserQuery::getRoles, ConnectedUserQuery::setRoles);
    /**
     * Typed Boolean over a primitive field, so writing null through the setter reference throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ConnectedUserQuery> EXCLUDE_CURRENT_SESSION = new BasicProperty<>(ConnectedUserQuery.class, "excludeCurrentSession", Boolean.class, ConnectedUserQuery::isExcludeCurrentSession, ConnectedUserQuery::setExcludeCurrentSession);

    private BasicUserVO user;
    private UserLocatorVO broker;
    private UserLocatorVO operatorsOf;
    private Set<ChannelVO> channels;
    private Set<Role> roles;
    /**
     * Defaults to false until set.
     */
    private boolean excludeCurrentSession;

    public UserLocatorVO getBroker() {
        return broker;
    }

    public void setBroker(final UserLocatorVO broker) {
        this.broker = broker;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public boolean isExcludeCurrentSession() {
        return excludeCurrentSession;
    }

    public void setExcludeCurrentSession(final boolean excludeCurrentSession) {
        this.excludeCurrentSession = excludeCurrentSession;
    }

    public UserLocatorVO getOperatorsOf() {
        return operatorsOf;
    }

    public void setOperatorsOf(final UserLocatorVO operatorsOf) {
        this.operatorsOf = operatorsOf;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
