/*
 * Bundles a connected user query with a list of channels, a set of roles and a canManage flag,
 * each reachable directly or through a property constant built from its accessors.
 */
package org.alnovel.model.users.users;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * What is needed to show connected user search
 */
public class ConnectedUserSearchData extends Bean {

    /**
     * Changing this version breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = -245977230L;

    public static final BasicProperty<ConnectedUserQuery, ConnectedUserSearchData> QUERY = new BasicProperty<>(ConnectedUserSearchData.class, "query", ConnectedUserQuery.class, ConnectedUserSearchData::getQuery, ConnectedUserSearchData::setQuery);
    /**
     * Channels here are a List under a ListProperty, while the query's channels are a Set, whose
     * contract need not keep order, so order is kept here but not in the query.
     */
    public static final ListProperty<ChannelVO, ConnectedUserSearchData> CHANNELS = new ListProperty<>(ConnectedUserSearchData.class, "channels", ChannelVO.class, ConnectedUserSearchData::getChannels, ConnectedUserSearchData::setChannels);
    public static final SetProperty<Role, ConnectedUserSearchData> ROLES = new SetProperty<>(ConnectedUserSearchData.class, "roles", Role.class, ConnectedUserSearchData::getRoles, ConnectedUserSearchData::setRoles);
    public static final BasicProperty<Boolean, ConnectedUserSearchData> CAN_MANAGE = new BasicProperty<>(ConnectedUserSearchData.class, "canManage", Boolean.class, ConnectedUserSearchData::isCanManage, ConnectedUserSearchData::setCanManage);

    /**
     * Holds the query object itself, so filters changed through getQuery alter this data too.
     */
    private ConnectedUserQuery query;
    private List<ChannelVO> channels;
    private Set<Role> roles;
    /**
     * Primitive, so it is false until set, and writing null through the setter reference of
     * CAN_MANAGE throws NullPointerException on unboxing.
     */
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public ConnectedUserQuery getQuery() {
        return query;
    }

    public void setQuery(final ConnectedUserQuery query) {
        this.query = query;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

}
