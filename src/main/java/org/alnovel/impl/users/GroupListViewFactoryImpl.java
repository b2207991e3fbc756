/*
 * Builds type-filtered group list views over one fixed set of basic groups, and caches each view
 * the first time it is requested. basic() wraps the whole set. groups() and groupSets() split
 * basic() by whether an item is a GroupSet, and users() and brokers() narrow groups() further.
 * admins() filters the raw set directly, and basicUsers() removes admins from basic(). Every view
 * is built through createView, so all of them share the same handler and overBrokered flag.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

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
 * Default implementation for {@link GroupListViewFactory}
 */
public class GroupListViewFactoryImpl implements GroupListViewFactory {

    private GroupsHandlerInternal groupsHandler;

    /**
     * Source for every view; basic() passes it through as is, while the other accessors collect
     * new filtered sets from it.
     */
    private Set<BasicGroup> basicGroups;

    /**
     * Passed unchanged to every view this factory builds.
     */
    private boolean overBrokered;

    /**
     * Each view field stays null until its accessor is first called and then holds that view for
     * every later call.
     */
    private GroupListView<BasicGroup, BasicGroupVO> basicGroupsView;

    private GroupListView<Group, GroupVO> groupsView;

    private GroupListView<UserGroup, UserGroupVO> userGroupsView;

    private GroupListView<BrokerGroup, GroupVO> brokerGroupsView;

    private GroupListView<BasicGroup, BasicGroupVO> basicUserGroupsView;

    private GroupListView<AdminGroup, AdminGroupVO> adminGroupsView;

    private GroupListView<GroupSet, GroupSetVO> groupSetsView;

    /**
     * The resulting factory has overBrokered false, so every view it builds is over an empty set.
     */
    static GroupListViewFactoryImpl empty(final GroupsHandlerInternal groupsHandler) {
        return of(groupsHandler, false, Collections.<BasicGroup> emptySet());
    }

    static GroupListViewFactoryImpl of(final GroupsHandlerInternal groupsHandler, final boolean overBrokered,
            final Set<BasicGroup> basicGroups) {
        return new GroupListViewFactoryImpl(groupsHandler, overBrokered, basicGroups);
    }

    /**
     * Private so instances come only from empty and of.
     */
    private GroupListViewFactoryImpl(final GroupsHandlerInternal groupsHandler, final boolean overBrokered,
            final Set<BasicGroup> basicGroups) {
        this.groupsHandler = groupsHandler;
        this.overBrokered = overBrokered;
        this.basicGroups = basicGroups;
    }

    @Override
    public GroupListView<AdminGroup, AdminGroupVO> admins() {
        // Filters basicGroups itself rather than basic().items(), so calling admins() does not
        // build or cache the basic view.
        if (adminGroupsView == null) {
            adminGroupsView = createView(basicGroups.stream().filter(bg -> bg instanceof AdminGroup)
                    .map(bg -> (AdminGroup) bg).collect(Collectors.toSet()));
        }
        return adminGroupsView;
    }

    @Override
    public GroupListView<BasicGroup, BasicGroupVO> basic() {
        if (basicGroupsView == null) {
            basicGroupsView = createView(basicGroups);
        }
        return basicGroupsView;
    }

    @Override
    public GroupListView<BasicGroup, BasicGroupVO> basicUsers() {
        if (basicUserGroupsView == null) {
            // Removes only AdminGroup instances, so group sets stay in this view, unlike in
            // groups().
            basicUserGroupsView = createView(basic().items().stream().filter(bg -> !(bg instanceof AdminGroup))
                    .collect(Collectors.toSet()));
        }
        return basicUserGroupsView;
    }

    @Override
    public GroupListView<BrokerGroup, GroupVO> brokers() {
        if (brokerGroupsView == null) {
            // Derives from groups(), so this also builds and caches groupsView, and group sets can
            // never appear here.
            brokerGroupsView = createView(groups().items().stream().filter(bg -> bg instanceof BrokerGroup)
                    .map(ug -> (BrokerGroup) ug).collect(Collectors.toSet()));
        }
        return brokerGroupsView;
    }

    @Override
    public GroupListView<Group, GroupVO> groups() {
        if (groupsView == null) {
            // Keeps every item that is not a GroupSet and casts it to Group; users() and brokers()
            // build on this result.
            groupsView = createView(basic().items().stream().filter(bg -> !(bg instanceof GroupSet))
                    .map(bg -> (Group) bg).collect(Collectors.toSet()));
        }
        return groupsView;
    }

    @Override
    public GroupListView<GroupSet, GroupSetVO> groupSets() {
        if (groupSetsView == null) {
            groupSetsView = createView(basic().items().stream().filter(bg -> bg instanceof GroupSet)
                    .map(gs -> (GroupSet) gs).collect(Collectors.toSet()));
        }
        return groupSetsView;
    }

    @Override
    public GroupListView<UserGroup, UserGroupVO> users() {
        if (userGroupsView == null) {
            // Like brokers(), this goes through groups(), so group sets are already excluded
            // before the UserGroup filter.
            userGroupsView = createView(groups().items().stream().filter(bg -> bg instanceof UserGroup)
                    .map(ug -> (UserGroup) ug).collect(Collectors.toSet()));
        }
        return userGroupsView;
    }

    /**
     * The element and VO types are inferred from the field the caller assigns to, so a single
     * method serves all seven views.
     */
    private <T extends BasicGroup, VO extends BasicGroupVO> GroupListView<T, VO> createView(final Set<T> set) {
        return GroupListView.of(groupsHandler, overBrokered, set);
    }
}
