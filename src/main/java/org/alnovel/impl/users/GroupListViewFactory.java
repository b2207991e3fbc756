/*
 * Declares the source of GroupListView instances, one accessor per kind of group list, each fixing
 * the entity and VO types that the view will hold. brokers() pairs BrokerGroup with the general
 * GroupVO type.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;

/**
 * Factory that generates {@link GroupListView} instances
 * @see GroupListView
 */
public interface GroupListViewFactory {
    GroupListView<AdminGroup, AdminGroupVO> admins();

    GroupListView<BasicGroup, BasicGroupVO> basic();

    /**
     * Has the same types as basic(); only the name tells the two apart.
     */
    GroupListView<BasicGroup, BasicGroupVO> basicUsers();

    GroupListView<BrokerGroup, GroupVO> brokers();

    GroupListView<Group, GroupVO> groups();

    GroupListView<GroupSet, GroupSetVO> groupSets();

    GroupListView<UserGroup, UserGroupVO> users();

}
