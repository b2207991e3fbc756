/*
 * Declares group lookups and registration-group queries. Its static helpers turn mixed collections
 * of groups and group sets into flat sets of plain groups. The flatten helpers expand each group
 * set into its member user groups, can drop disabled groups, and remove duplicates by collecting
 * into a set. viewFactory and all return GroupListViewFactory instances for building filtered
 * views over groups.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.utils.CollectionHelper;

public interface GroupsHandler extends GroupListViewFactoryAccessor {

    /**
     * A single static map shared by every implementation, empty when declared here. Because it is
     * bidirectional, each entity class maps to exactly one VO class and each VO class to exactly
     * one entity class; putting a duplicate key or value replaces the earlier entry.
     */
    final BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupVO>> VO_MAPPINGS = new DualHashBidiMap<>();

    /**
     * Expands group sets into their groups, optionally keeping the group sets themselves and the disabled groups
     */
    static Set<? extends BasicGroup> doFlatten(final Collection<? extends BasicGroup> basicGroups,
            final boolean includeDisabled, final boolean includeGroupset) {
        // A HashSet removes duplicates when a group is listed directly and also reached through a
        // group set.
        Set<BasicGroup> groups = new HashSet<>();
        // An empty input yields an empty set.
        if (CollectionHelper.isNotEmpty(basicGroups)) {
            for (BasicGroup basicGroup : basicGroups) {
                // Only the members' enabled flags are checked here, never the group set's own.
                if (basicGroup instanceof GroupSet) {
                    if (includeGroupset) {
                        groups.add(basicGroup);
                    }
                    // Example: a set S holding enabled A and disabled B, plus A listed directly,
                    // with both flags false, gives {A}; with both flags true it gives {S, A, B}.
                    GroupSet groupSet = (GroupSet) basicGroup;
                    for (UserGroup groupOfGroupset : groupSet.getGroups()) {
                        if (includeDisabled || groupOfGroupset.isEnabled()) {
                            groups.add(groupOfGroupset);
                        }
                    }
                } else {
                    // Every item that is not a GroupSet is treated as a Group.
                    boolean isEnabledGroup = ((Group) basicGroup).isEnabled();
                    if (includeDisabled || isEnabledGroup) {
                        groups.add(basicGroup);
                    }
                }
            }
        }
        return groups;
    }

    @SuppressWarnings("unchecked")
    static Set<Group> doFlattenGroups(final Collection<? extends BasicGroup> basicGroups,
            final boolean includeDisabledGroups) {
        // With includeGroupset false, only Group-cast items and the member groups of group sets
        // are added, which is what the unchecked cast relies on.
        return (Set<Group>) doFlatten(basicGroups, includeDisabledGroups, false);
    }

    GroupListViewFactory all();

    Set<Group> flatten(final Collection<? extends BasicGroup> groups);

    Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> groups);

    Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> groups, final boolean flattenDisabledGroups);

    Set<AdminGroup> getAccessibleGlobalGroups();

    Set<UserGroup> getAccessibleUserGroups(User member);

    GroupVisibility getGroupVisibility(boolean visibility);

    List<InitialGroupVO> getPossiblePublicInitialGroups();

    /**
     * Returns the possible registration groups.<br>
     * If includeDisabledGroups is set to true, also includes groups that are currently disabled <br>
     * If includeSubgroups is set to true, includes group sets sub-groups as well.
     */
    Set<Group> getPossibleRegistrationGroups(boolean includeDisabledGroups, boolean includeSubgroups);

    List<InitialGroupVO> getPossibleRegistrationInitialGroups(boolean sortFirstFreeAssignment);

    Set<BasicGroup> getViewProfileOnGroups();

    GroupListViewFactory viewFactory(final Collection<? extends BasicGroup> basicGroups);

    GroupListViewFactory viewFactory(final GroupList list);

    GroupListViewFactoryAccessor visibles();

}
