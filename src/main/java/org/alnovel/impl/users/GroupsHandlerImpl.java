/*
 * Works out which groups, group sets and admin groups the current session, or a given group with
 * its products, may reach, for the accessible, ads, user search, directory and menu lists. Public
 * methods read the session through getSessionData and branch on system, admin, guest, broker or
 * member. Most non-system paths end in rawGetAccessibleBasicGroups, which builds the accessible
 * set from product settings and caches it per group id and product ids. Results are then
 * flattened, stripped of admin or disabled groups, narrowed by group visibility and wrapped in
 * list view factories. The cache field is only assigned in initialize, so lookups that reach the
 * cache need that call to have run first.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.CollectionAccessorCacheValue;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupsHandlerImpl extends BaseNetworkedHandlerImpl implements GroupsHandlerInternal {

    static {
        // Registers entity-to-VO class pairs in the inherited VO_MAPPINGS map, which sortHierarchy
        // hands to convertList so each entity is converted to its own VO type; BrokerGroup maps to
        // the plain GroupVO.
        VO_MAPPINGS.put(GroupSet.class, GroupSetVO.class);
        VO_MAPPINGS.put(AdminGroup.class, AdminGroupVO.class);
        VO_MAPPINGS.put(UserGroup.class, UserGroupVO.class);
        VO_MAPPINGS.put(BrokerGroup.class, GroupVO.class);
    }

    /**
     * Used to sort by group hierarchy. Topmost groups go first. Then group sets and its groups. GroupSets and Groups are sorted by names.
     */
    private static class GroupComparator implements Comparator<BasicGroupVO> {
        /**
         * The comparator has no fields, so this one shared instance serves every sort.
         */
        private static final GroupComparator INSTANCE = new GroupComparator();

        /**
         * Worked example: a top group Z, a group set A and a group B inside A sort as Z, A, B. Z
         * wins both comparisons as a top group. For A against B, A is not a group and gs2 is A, so
         * o1.equals(gs2) returns -1 and the set comes before its member.
         */
        @Override
        public int compare(final BasicGroupVO o1, final BasicGroupVO o2) {
            if (o1.equals(o2)) {
                return 0;
            }
            final boolean o1IsGroup = o1 instanceof GroupVO;
            final boolean o2IsGroup = o2 instanceof GroupVO;
            // Only a UserGroupVO carries a group set, so any other GroupVO gets null here and
            // counts as a top group.
            final GroupSetVO gs1 = o1 instanceof UserGroupVO ? ((UserGroupVO) o1).getGroupSet() : null;
            final GroupSetVO gs2 = o2 instanceof UserGroupVO ? ((UserGroupVO) o2).getGroupSet() : null;
            final boolean o1IsTopGroup = o1IsGroup && gs1 == null;
            final boolean o2IsTopGroup = o2IsGroup && gs2 == null;
            // Top groups go first
            if (o1IsTopGroup && !o2IsTopGroup) {
                return -1;
            }
            if (o2IsTopGroup && !o1IsTopGroup) {
                return 1;
            }
            // Top groups compare by name
            if (o1IsTopGroup && o2IsTopGroup) {
                return compareNames(o1, o2);
            }
            // At this point no top group
            // All the same group set or not group set
            // Compare by names
            if ((!o1IsGroup && !o2IsGroup) || (gs1 != null && gs1.equals(gs2))) {
                return compareNames(o1, o2);
            }
            // Different group sets
            // Group sets go before their groups
            if (o1.equals(gs2)) {
                return -1;
            }
            if (o2.equals(gs1)) {
                return 1;
            }
            // Groups from different sets order by their sets' names, which keeps each set's
            // members together. A set compared with another set's group is ordered against that
            // group's set; for example, set C against group X in set B compares C with B, so C
            // follows the whole of B.
            if (o1IsGroup && o2IsGroup) {
                return compareNames(gs1, gs2);
            } else if (!o1IsGroup) {
                return compareNames(o1, gs2);
            } else {
                return compareNames(gs1, o2);
            }
        }

        /**
         * A null first name makes the pair compare equal, whatever the second name is.
         */
        private int compareNames(final BasicGroupVO o1, final BasicGroupVO o2) {
            final String name1 = o1 == null ? null : o1.getName();
            final String name2 = o2 == null ? null : o2.getName();
            return name1 == null ? 0 : name1.compareTo(name2);
        }

    }

    /**
     * Builds views over a caller-supplied collection instead of a session-derived list. Each
     * method filters by entity type and always passes overBrokered as false.
     */
    private class CustomGroupListViewFactoryImpl implements GroupListViewFactory {

        /**
         * The caller's collection is kept as given and is read again each time a view method is
         * called.
         */
        private Collection<? extends BasicGroup> basicGroups;

        private CustomGroupListViewFactoryImpl(final Collection<? extends BasicGroup> basicGroups) {
            this.basicGroups = basicGroups;
        }

        @Override
        public GroupListView<AdminGroup, AdminGroupVO> admins() {
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> g instanceof AdminGroup)
                    .map(AdminGroup.class::cast)
                    .collect(Collectors.toSet()));
        }

        @Override
        public GroupListView<BasicGroup, BasicGroupVO> basic() {
            // Casts the stored collection to Set, so this method needs viewFactory to have been
            // given a Set; every other method here collects into a new set instead.
            return GroupListView.of(GroupsHandlerImpl.this, false, (Set<BasicGroup>) basicGroups);
        }

        @Override
        public GroupListView<BasicGroup, BasicGroupVO> basicUsers() {
            // Keeps everything except admin groups, including group sets.
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> !(g instanceof AdminGroup))
                    .collect(Collectors.toSet()));
        }

        @Override
        public GroupListView<BrokerGroup, GroupVO> brokers() {
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> g instanceof BrokerGroup)
                    .map(BrokerGroup.class::cast)
                    .collect(Collectors.toSet()));
        }

        @Override
        public GroupListView<Group, GroupVO> groups() {
            // Drops only group sets and casts the rest to Group, which relies on every other basic
            // group being a Group.
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> !(g instanceof GroupSet))
                    .map(Group.class::cast)
                    .collect(Collectors.toSet()));
        }

        @Override
        public GroupListView<GroupSet, GroupSetVO> groupSets() {
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> g instanceof GroupSet)
                    .map(GroupSet.class::cast)
                    .collect(Collectors.toSet()));
        }

        @Override
        public GroupListView<UserGroup, UserGroupVO> users() {
            return GroupListView.of(GroupsHandlerImpl.this, false, basicGroups.stream()
                    .filter(g -> g instanceof UserGroup)
                    .map(UserGroup.class::cast)
                    .collect(Collectors.toSet()));
        }

    }

    /**
     * Each list goes through getVisible, so the session's group visibility is checked before any
     * groups are loaded; only the directory passes overBrokered as false.
     */
    private class VisibleGroupListViewFactoryAccessorImpl implements GroupListViewFactoryAccessor {
        @Override
        public GroupListViewFactory accessibles() {
            return getVisible(GroupList.ACCESSIBLE, true);
        }

        @Override
        public GroupListViewFactory ads() {
            return getVisible(GroupList.ADS, true);
        }

        @Override
        public GroupListViewFactory directory() {
            return getVisible(GroupList.DIRECTORY, false);
        }

        @Override
        public GroupListViewFactory menu() {
            return getVisible(GroupList.MENU, true);
        }

        @Override
        public GroupListViewFactory users() {
            return getVisible(GroupList.USERS, true);
        }
    }

    /**
     * A null or NONE visibility yields nothing. GROUP_SET keeps only group sets, taken directly or
     * from a user group's set; for example, {set S, group G1 in S, group G2 with no set} becomes
     * {S}, and G2 is dropped. Any other visibility returns the input unchanged.
     */
    private static Set<BasicGroup> applyVisibility(final GroupVisibility visibility, final Set<? extends BasicGroup> basicGroups) {
        if (visibility == null || visibility == GroupVisibility.NONE) {
            return Collections.emptySet();
        } else if (visibility == GroupVisibility.GROUP_SET) {
            // Collect the group sets themselves and the group sets of the user groups
            final Set<BasicGroup> groupSets = new TreeSet<>();
            // The TreeSet uses BasicGroup ordering to hold each set once, even when several member
            // groups point to the same set.
            for (final BasicGroup basicGroup : basicGroups) {
                if (basicGroup instanceof GroupSet) {
                    groupSets.add(basicGroup);
                } else if (basicGroup instanceof UserGroup) {
                    final GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                    if (groupSet != null) {
                        groupSets.add(groupSet);
                    }
                }
            }
            return groupSets;
        } else {
            // The incoming set itself is returned, so the caller and the view share one instance.
            return (Set<BasicGroup>) basicGroups;
        }
    }

    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Keyed by group id plus product ids and filled by rawGetAccessibleBasicGroups; it stays null
     * until initialize runs.
     */
    private Cache<GroupsCacheKey, CollectionAccessorCacheValue> cache;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * The accessible list is built with overBrokered false, while ads below uses true.
     */
    @Override
    public GroupListViewFactoryImpl accessibles() {
        return getBasicGroups(GroupList.ACCESSIBLE, false);
    }

    @Override
    public GroupListViewFactoryImpl ads() {
        return getBasicGroups(GroupList.ADS, true);
    }

    @Override
    public GroupListViewFactory all() {
        // Skips doGetBasicGroups and visibility; admins get disabled groups here too, because the
        // session's admin flag is passed as includeDisabled.
        return GroupListViewFactoryImpl.of(this, false, getAllAccessibleBasicGroups());
    }

    @Override
    public GroupListViewFactoryImpl directory() {
        return getBasicGroups(GroupList.DIRECTORY, false);
    }

    @Override
    public Set<Group> flatten(final Collection<? extends BasicGroup> basicGroups) {
        // Passes false for the flag that the second flattenVOs overload calls
        // includeDisabledGroups.
        return GroupsHandler.doFlattenGroups(basicGroups, false);
    }

    @Override
    public Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> basicGroupVOs) {
        // A null VO collection is passed on as null; otherwise each VO is converted back to its
        // entity before flattening.
        final Set<BasicGroup> basicGroups = basicGroupVOs == null ? null : conversionHandler.convertSet(BasicGroup.class, basicGroupVOs);
        return flatten(basicGroups);
    }

    @Override
    public Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> basicGroupVOs, final boolean includeDisabledGroups) {
        final Set<BasicGroup> basicGroups = basicGroupVOs == null ? null : conversionHandler.convertSet(BasicGroup.class, basicGroupVOs);
        return GroupsHandler.doFlattenGroups(basicGroups, includeDisabledGroups);
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups(final boolean overBrokered, final BasicGroup basicGroup, final ProductsAccessor products) {
        // Group sets are kept and disabled groups are dropped. With overBrokered, the broker
        // product's registration groups are added on top.
        Set<BasicGroup> groups = doGetAccessibleBasicGroups(true, false, basicGroup, products);
        if (overBrokered) {
            // When the flattened result counts as empty by CollectionHelper, a fresh HashSet
            // replaces it so the broker groups have a target to be added to.
            if (CollectionHelper.isEmpty(groups)) {
                groups = new HashSet<>();
            }
            groups.addAll(products.broker().getUserRegistrationGroups());
        }
        return groups;
    }

    @Override
    public Set<AdminGroup> getAccessibleGlobalGroups() {
        // A global admin gets every admin group with no network, read through a query. Any other
        // admin that is global gets only its own group. Everyone else, and a missing logged user,
        // get an empty set.
        final User loggedUser = getLoggedUser();
        if (loggedUser != null) {
            if (loggedUser.isGlobalAdmin()) {
                final QAdminGroup g = QAdminGroup.adminGroup;
                return rawEntityManagerHandler.from(g).where(g.network().isNull()).set(g);
            } else if (loggedUser.isAdmin() && loggedUser.isGlobal()) {
                return Collections.singleton((AdminGroup) loggedUser.getGroup());
            }
        }
        return Collections.emptySet();
    }

    @Override
    public Set<UserGroup> getAccessibleUserGroups(final User user) {
        // Uses the user's own group and products rather than the session's, leaves out disabled
        // groups and then removes admin groups. The cast assumes what remains is all UserGroup.
        final Set<Group> groups = doGetAccessibleGroups(false, user.getGroup(), productsHandler.getAccessor(user));
        filterOutAdminGroups(groups);
        return (Set<UserGroup>) (Set<?>) groups;
    }

    @Override
    public ConversionHandler getConversionHandler() {
        return conversionHandler;
    }

    @Override
    public Set<BasicGroup> getDefaultGroupFilter(final boolean overBrokered, final BasicGroup group, final ProductsAccessor products) {
        // For an admin group, the group and products arguments are not used; the session's
        // accessible groups, minus admin groups, are returned instead.
        final boolean admin = group instanceof AdminGroup;
        if (admin) {
            final Set<BasicGroup> result = getAccessibleBasicGroups(false);
            filterOutAdminGroups(result);
            return normalize(result);
        } else {
            final Set<GroupFilterDefault> groupFilterDefault = products.member().getGroupFilterDefault();
            if (CollectionHelper.isEmpty(groupFilterDefault) || groupFilterDefault.contains(GroupFilterDefault.ALL)) {
                // With no configured defaults, or ALL among them, the filter is the visible USERS
                // list built with overBrokered false.
                return normalize(getVisible(GroupList.USERS, false).basic().items());
            } else {
                final Set<BasicGroup> result = new HashSet<>();
                // A group set is never added as an own group here; it can only enter through
                // OWN_GROUP_SET or SPECIFIC.
                if (!(group instanceof GroupSet) && groupFilterDefault.contains(GroupFilterDefault.OWN_GROUP)) {
                    result.add(group);
                }
                if (groupFilterDefault.contains(GroupFilterDefault.OWN_GROUP_SET)) {
                    final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
                    // A group with no set, or a set itself, is added directly. Example: with
                    // OWN_GROUP and OWN_GROUP_SET for group G in set S, result is {G, S}, and
                    // normalize reduces it to {S}.
                    result.add(groupSet == null ? group : groupSet);
                }
                if (groupFilterDefault.contains(GroupFilterDefault.SPECIFIC)) {
                    result.addAll(products.member().getDefaultFilterGroups());
                }
                return normalize(result);
            }
        }
    }

    @Override
    public Set<BasicGroupVO> getDefaultGroupFilter(final boolean overBrokered, final Collection<? extends BasicGroupVO> availableGroups) {
        if (CollectionHelper.isEmpty(availableGroups)) {
            return Collections.emptySet();
        }
        final SessionData sessionData = getSessionData();
        // System and guest sessions have no default filter.
        if (sessionData.isSystem() || sessionData.isGuest()) {
            return Collections.emptySet();
        } else {
            final Set<BasicGroup> defaultGroupFilter = getDefaultGroupFilter(overBrokered, sessionData.getGroup(), sessionData.getProducts());
            final Set<BasicGroupVO> result = conversionHandler.convertSet(BasicGroupVO.class, defaultGroupFilter);
            // Keeps only defaults that are among the offered groups, matched by VO equality.
            result.retainAll(availableGroups);
            return result;
        }
    }

    @Override
    public GroupVisibility getGroupVisibility(final boolean overBrokered) {
        return getGroupVisibility(null, overBrokered);
    }

    @Override
    public GroupVisibility getGroupVisibility(ProductsAccessor accessor, final boolean overBrokered) {
        if (accessor == null) {
            final SessionData sessionData = getSessionData();
            // With no accessor given, admin and system sessions see plain groups without any
            // product being read, and guests see nothing.
            if (sessionData.isAdmin() || sessionData.isSystem()) {
                return GroupVisibility.GROUP;
            } else if (sessionData.isGuest()) {
                return GroupVisibility.NONE;
            } else {
                accessor = sessionData.getProducts();
            }
        }
        // A missing member visibility counts as NONE.
        GroupVisibility visibility = ObjectHelper.defaultValue(accessor.member().getGroupVisibility(), GroupVisibility.NONE);
        if (overBrokered) {
            final GroupVisibility brokerVisibility = ObjectHelper.defaultValue(accessor.broker().getGroupVisibility(), GroupVisibility.NONE);
            // Allow broker visibility to overwrite member visibility
            if (brokerVisibility.compareTo(visibility) > 0) {
                visibility = brokerVisibility;
            }
        }
        return visibility;
    }

    @Override
    public List<InitialGroupVO> getPossiblePublicInitialGroups() {
        // Only enabled groups from the configured initial groups are offered.
        return getSessionData()
                .getConfiguration()
                .getPossibleInitialGroups()
                .stream()
                .filter(g -> g.isEnabled())
                .map(this::toInitialGroupVO)
                .collect(Collectors.toList());
    }

    @Override
    public Set<Group> getPossibleRegistrationGroups(final boolean onlyUserGroups, final boolean asMember) {
        final SessionData sessionData = getSessionData();
        Set<? extends Group> groups = null;
        // The role checks run in order, so a session that is both system and admin takes the
        // system branch.
        if (sessionData.isSystem()) {
            groups = GroupsHandler.doFlattenGroups(sessionData.getAccessibleBasicGroups(), false);
        } else if (sessionData.isAdmin()) {
            groups = getAccessibleGroups();
        } else if (sessionData.isBroker()) {
            final ProductsAccessor products = sessionData.getProducts();
            // Registering as a broker uses the broker product's groups with no scope check.
            // Registering as a member uses the member product's groups cut down to the accessible
            // ones.
            groups = asMember ? products.member().getUserRegistrationGroups() : products.broker().getUserRegistrationGroups();
            // A member or broker can only register using its own scope
            if (asMember) {
                groups.retainAll(getAccessibleGroups());
            }
        } else if (sessionData.isMember()) {
            groups = sessionData.getProducts().member().getUserRegistrationGroups();
            // A member can only register using its own scope
            groups.retainAll(getAccessibleGroups());
        }
        // Input params restrictions
        if (groups != null) {
            // The && binds tighter than ||, so a group is removed when it is disabled, or when
            // onlyUserGroups is set and it is not a UserGroup.
            groups.removeIf(group -> !group.isEnabled() ||
                    onlyUserGroups && !(group instanceof UserGroup));
        }
        // A session matching none of the roles gets an empty set.
        return groups == null ? Collections.emptySet() : (Set<Group>) groups;
    }

    @Override
    public List<InitialGroupVO> getPossibleRegistrationInitialGroups(final boolean asMember) {
        return getPossibleRegistrationGroups(false, asMember)
                .stream()
                .map(this::toInitialGroupVO)
                .collect(Collectors.toList());
    }

    @Override
    public Set<BasicGroup> getSearchOnGroups(final boolean overBrokered, final BasicGroup group, final ProductsAccessor products) {
        // User groups use the member product's search settings. Admin and other groups fall back
        // to their accessible groups, group sets included.
        final boolean memberOrBroker = group instanceof UserGroup;
        if (memberOrBroker) {
            final Set<BasicGroup> groups = resolveGroupsForMember(group, products, products.member().getSearchUsersOnGroups(), products.member().getGroupsForUserSearch());
            if (overBrokered) {
                // Broker registration groups are added after resolveGroupsForMember has already
                // removed admin groups.
                groups.addAll(products.broker().getUserRegistrationGroups());
            }
            return groups;
        } else {
            final Set<BasicGroup> result = doGetAccessibleBasicGroups(true, false, group, products);
            if (overBrokered) {
                // Admin groups are removed only when overBrokered is set.
                filterOutAdminGroups(result);
            }
            return result;
        }
    }

    @Override
    public Set<BasicGroup> getUserDirectoryOnGroups(final BasicGroup group, final ProductsAccessor products) {
        // Takes both the setting and the specific groups from the product accessor rather than the
        // member accessor.
        return resolveGroupsForMember(group, products, products.product().getUserDirectoryOnGroups(), products.product().getGroupsForUserDirectory());
    }

    @Override
    public Set<BasicGroup> getViewProfileOnGroups() {
        final SessionData sessionData = getSessionData();
        // Guests use the configured groups, system sessions get a copy of the session's groups,
        // and everyone else goes through the group and products overload.
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForViewProfile();
        } else if (sessionData.isSystem()) {
            return new HashSet<>(sessionData.getAccessibleBasicGroups());
        } else {
            return getViewProfileOnGroups(sessionData.getGroup(), sessionData.getProducts());
        }
    }

    @Override
    public Set<BasicGroup> getViewProfileOnGroups(final BasicGroup group, final ProductsAccessor products) {
        final boolean memberOrBroker = group instanceof UserGroup;
        if (memberOrBroker) {
            return resolveGroupsForMember(group, products, products.member().getViewProfileOnGroups(), products.member().getGroupsForViewProfile());
        } else {
            // Non-user groups get their accessible groups without any broker additions.
            return new HashSet<>(getAccessibleBasicGroups(false, group, products));
        }
    }

    @PostConstruct
    public void initialize() {
        // Must run before any cache lookup in rawGetAccessibleBasicGroups.
        cache = cacheHandler.getCache(CacheType.GROUPS);
    }

    @Override
    public GroupListViewFactory menu() {
        return getBasicGroups(GroupList.MENU, false);
    }

    @Override
    public List<BasicGroupVO> sortHierarchy(final Collection<? extends BasicGroup> groups) {
        if (CollectionHelper.isEmpty(groups)) {
            return Collections.emptyList();
        }
        // Each entity is converted to the VO type registered in VO_MAPPINGS, then sorted into
        // hierarchy order with GroupComparator.
        final List<BasicGroupVO> vos = conversionHandler.convertList(VO_MAPPINGS, groups);
        Collections.sort(vos, GroupComparator.INSTANCE);
        return vos;
    }

    @Override
    public GroupListViewFactoryImpl users() {
        return getBasicGroups(GroupList.USERS, false);
    }

    @Override
    public GroupListViewFactory viewFactory(final Collection<? extends BasicGroup> basicGroups) {
        return new CustomGroupListViewFactoryImpl(basicGroups);
    }

    @Override
    public GroupListViewFactory viewFactory(final GroupList list) {
        // ADS here is built with overBrokered false, while the public ads method uses true.
        switch (list) {
            case ACCESSIBLE:
                return accessibles();
            case ADS:
                return getBasicGroups(GroupList.ADS, false);
            case USERS:
                return users();
            case DIRECTORY:
                return directory();
            case MENU:
                return menu();
        }
        // Reached only for a GroupList value that has no case above.
        throw new IllegalArgumentException("Unknown group list: " + this);
    }

    @Override
    public GroupListViewFactoryAccessor visibles() {
        return new VisibleGroupListViewFactoryAccessorImpl();
    }

    /**
     * This helper and doGetAccessibleGroups share the same cached raw set. They differ only in the
     * flatten flags: this one can keep group sets and disabled groups, the other always drops
     * group sets.
     */
    private Set<BasicGroup> doGetAccessibleBasicGroups(final boolean includeGroupsets, final boolean includeDisabled, final BasicGroup basicGroup, final ProductsAccessor products) {
        final Collection<? extends BasicGroup> raw = rawGetAccessibleBasicGroups(basicGroup, products);
        return (Set<BasicGroup>) GroupsHandler.doFlatten(raw, includeDisabled, includeGroupsets);
    }

    private Set<Group> doGetAccessibleGroups(final boolean includeDisabled, final BasicGroup basicGroup, final ProductsAccessor products) {
        final Collection<? extends BasicGroup> raw = rawGetAccessibleBasicGroups(basicGroup, products);
        return (Set<Group>) GroupsHandler.doFlatten(raw, includeDisabled, false);
    }

    private Set<BasicGroup> doGetBasicGroups(GroupList groupList, final boolean overBrokered) {
        Set<BasicGroup> basicGroups = null;
        final SessionData sessionData = getSessionData();
        // Admins always get the accessible list, whatever list was asked for.
        if (sessionData.isAdmin()) {
            groupList = GroupList.ACCESSIBLE;
        }
        switch (groupList) {
            case ACCESSIBLE:
                basicGroups = getAccessibleBasicGroups(overBrokered);
                break;
            case ADS:
                basicGroups = sessionData.isGuest() ? sessionData.getConfiguration().getGroupsForUserSearch() : getAccessibleBasicGroups(overBrokered);
                break;
            case USERS:
                basicGroups = getSearchOnGroups(overBrokered);
                break;
            case DIRECTORY:
                basicGroups = getUserDirectoryOnGroups();
                break;
            case MENU:
                basicGroups = getSearchMenuOnGroups(overBrokered);
                break;
            default:
                // Will raise the exception bellow
                break;
        }
        // Also thrown when a branch's source returns null, not only for an unknown list.
        if (basicGroups == null) {
            throw new IllegalArgumentException("Unknown group list: " + groupList);
        }
        return basicGroups;
    }

    /**
     * Removes admin groups in place, so the collection passed in must be mutable.
     */
    private void filterOutAdminGroups(final Collection<? extends BasicGroup> result) {
        result.removeIf(bg -> bg instanceof AdminGroup);
    }

 
    private Set<BasicGroup> getAccessibleBasicGroups(final boolean overBrokered) {
        final SessionData sessionData = getSessionData();
        // For system sessions, disabled groups are skipped, but non-Group entries such as group
        // sets are kept whether or not they are enabled.
        if (sessionData.isSystem()) {
            // Use the session's accessible groups, skipping disabled groups
            final Set<BasicGroup> groups = new HashSet<>();
            for (final BasicGroup basicGroup : sessionData.getAccessibleBasicGroups()) {
                if (basicGroup instanceof Group) {
                    final Group group = (Group) basicGroup;
                    if (group.isEnabled()) {
                        groups.add(group);
                    }
                } else {
                    groups.add(basicGroup);
                }
            }
            return groups;
        } else {
            return getAccessibleBasicGroups(overBrokered, sessionData.getGroup(), sessionData.getProducts());
        }
    }

    private Set<Group> getAccessibleGroups() {
        // Disabled groups and group sets are both left out.
        return doGetAccessibleGroups(false, null, null);
    }


    private Set<BasicGroup> getAllAccessibleBasicGroups() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            return sessionData.getAccessibleBasicGroups();
        } else {
            // Admins get disabled groups included, and group sets are always included.
            return doGetAccessibleBasicGroups(true, sessionData.isAdmin(), sessionData.getGroup(), sessionData.getProducts());
        }
    }

    private GroupListViewFactoryImpl getBasicGroups(final GroupList groupList, final boolean overBrokered) {
        final Set<BasicGroup> basicGroups = doGetBasicGroups(groupList, overBrokered);
        // The overBrokered flag used to build the set is passed on to the factory as well.
        return GroupListViewFactoryImpl.of(this, overBrokered, basicGroups);
    }

      private Set<BasicGroup> getSearchMenuOnGroups(final boolean overBrokered) {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        if (sessionData.isSystem()) {
            // System can access any group
            return new HashSet<>(sessionData.getAccessibleBasicGroups());
        } else {
            // ALL_IN_USER_SEARCH returns the search groups unchanged. SPECIFIC_GROUPS narrows the
            // configured menu groups to the search groups; for example, configured {A, B} with
            // search groups {B, C} gives {B}.
            final UserSearchInMenuMode userSearchInMenuMode = configuration.getUserSearchInMenuMode();
            switch (userSearchInMenuMode) {
                case ALL_IN_USER_SEARCH:
                case SPECIFIC_GROUPS:
                    // Get all allowed groups
                    final Set<BasicGroup> searchOnGroups = getSearchOnGroups(overBrokered);
                    Set<BasicGroup> groups = searchOnGroups;
                    // Check if we need to restrict to specific groups
                    if (userSearchInMenuMode == UserSearchInMenuMode.SPECIFIC_GROUPS) {
                        // Retrieve allowed groups
                        groups = configuration.getGroupsForUserSearchInMenu();
                        // Ensure it is a subset of search on groups
                        groups.retainAll(searchOnGroups);
                    }
                    return groups;
                case NONE:
                    // If menu search disabled, return an empty set
                    return Collections.emptySet();
                default:
                    throw new IllegalArgumentException("Unknow user search in menu mode: " + userSearchInMenuMode);
            }
        }
    }
    /**
     * Session-based variant of getSearchOnGroups, with the same guest and system split as
     * getUserDirectoryOnGroups below.
     */
    private Set<BasicGroup> getSearchOnGroups(final boolean overBrokered) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForUserSearch();
        } else if (sessionData.isSystem()) {
            return new HashSet<>(sessionData.getAccessibleBasicGroups());
        } else {
            return getSearchOnGroups(overBrokered, sessionData.getGroup(), sessionData.getProducts());
        }
    }

    private Set<BasicGroup> getUserDirectoryOnGroups() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForUserDirectory();
        } else if (sessionData.isSystem()) {
            return new HashSet<>(sessionData.getAccessibleBasicGroups());
        } else {
            return getUserDirectoryOnGroups(sessionData.getGroup(), sessionData.getProducts());
        }
    }

    /**
     * A NONE visibility returns an empty factory before any group list is resolved.
     */
    private GroupListViewFactoryImpl getVisible(final GroupList groupList, final boolean overBrokered) {
        final GroupVisibility visibility = getGroupVisibility(overBrokered);
        if (visibility == GroupVisibility.NONE) {
            return GroupListViewFactoryImpl.empty(this);
        }
        final Set<BasicGroup> basicGroups = doGetBasicGroups(groupList, overBrokered);
        return GroupListViewFactoryImpl.of(this, overBrokered, applyVisibility(visibility, basicGroups));
    }

    /**
     * Keeps all group sets, and removes any group whose group set is present too
     */
    private Set<BasicGroup> normalize(final Collection<? extends BasicGroup> groups) {
        // Group sets go in first, so the second pass can see them. Example: {S, G1 in S, G2 in T,
        // G3 with no set} becomes {S, G2, G3}.
        final Set<BasicGroup> result = new HashSet<>();
        groups.stream()
                .filter(bg -> bg instanceof GroupSet)
                .forEach(result::add);
        groups.stream()
                .filter(bg -> {
                    final GroupSet groupSet = bg instanceof UserGroup ? ((UserGroup) bg).getGroupSet() : null;
                    // If there's a group set, and it's contained on the result set, then ignore it
                    if (groupSet != null && result.contains(groupSet)) {
                        return false;
                    } else {
                        return true;
                    }
                }).forEach(result::add);
        return result;
    }

    /**
     * Returns all accessible basic groups for the given group and products, using the cache
     */
    private Set<? extends BasicGroup> rawGetAccessibleBasicGroups(final BasicGroup basicGroup, final ProductsAccessor products) {
        // A group with no id falls back to the session's accessible groups, and the cache is not
        // used.
        final Long groupId = SimpleEntity.getId(basicGroup);
        if (groupId == null) {
            // For other basic groups (predefined) return all accessible
            return getSessionData().getAccessibleBasicGroups();
        } else {
            final Set<Long> productIds = SimpleEntity.getUniqueIds(products.getProducts());
            // The key combines the group id with the unique ids of its products, so groups with
            // the same products but different ids are cached apart.
            final GroupsCacheKey key = new GroupsCacheKey(groupId, productIds);
            // The loader runs only on a cache miss. It reads only the passed group and products,
            // so the cached value matches the key.
            final CollectionAccessorCacheValue cacheValue = cache.get(key, () -> {
                // A missing admin accessibility counts as NONE, which adds no admin groups.
                final AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(products.admin().getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
                final Set<BasicGroup> result = new HashSet<>();
                switch (adminGroupAccessibility) {
                    case SPECIFIC:
                        result.addAll(products.admin().getAccessibleAdminGroups());
                        break;
                    case ALL:
                        final QAdminGroup ag = QAdminGroup.adminGroup;
                        result.addAll(entityManagerHandler.selectFrom(ag).fetch());
                        break;
                    default:
                        // Do nothing
                }
                final Set<UserGroupAccessibility> userGroupAccessibility = products.product().getUserGroupAccessibility();
                // ALL adds every basic group whose nature is not ADMIN_GROUP and skips the
                // own-group and specific checks below.
                if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
                    final QBasicGroup bg = QBasicGroup.basicGroup;
                    result.addAll(entityManagerHandler.selectFrom(bg).where(bg.nature.ne(BasicGroupNature.ADMIN_GROUP)).fetch());
                } else {
                    // A Group is added with OWN_GROUP or OWN_GROUP_SET; a GroupSet is added only
                    // with OWN_GROUP_SET.
                    if ((basicGroup instanceof Group && (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP) || userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET)))
                            || (basicGroup instanceof GroupSet && userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET))) {
                        result.add(basicGroup);
                    }
                    // OWN_GROUP_SET also adds the user group's own set, or the group itself when
                    // it is a set; the set absorbs the duplicate.
                    if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
                        if (basicGroup instanceof UserGroup) {
                            final GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                            if (groupSet != null) {
                                result.add(groupSet);
                            }
                        } else if (basicGroup instanceof GroupSet) {
                            result.add(basicGroup);
                        }
                    }
                    if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
                        result.addAll(products.product().getAccessibleUserGroups());
                    }
                }
                // The set is wrapped for the cache and unwrapped below with the application
                // context before it is returned.
                return AccessorCacheValue.create(result);
            });
            return (Set<? extends BasicGroup>) cacheValue.unwrap(getApplicationContext());
        }
    }

    /**
     * The same accessibility rules as rawGetAccessibleBasicGroups, but driven by the given setting
     * and specific groups, with no cache and no admin groups.
     */
    private Set<BasicGroup> resolveGroupsForMember(final BasicGroup group, final ProductsAccessor products, final Set<UserGroupAccessibility> search, final Set<BasicGroup> specificGroups) {
        final Set<BasicGroup> result;
        // ALL reuses the full accessible set, group sets included and disabled groups left out.
        if (search.contains(UserGroupAccessibility.ALL)) {
            result = doGetAccessibleBasicGroups(true, false, group, products);
        } else {
            final Set<BasicGroup> basicGroups = new HashSet<>();
            if (
                    (group instanceof Group && (search.contains(UserGroupAccessibility.OWN_GROUP) || search.contains(UserGroupAccessibility.OWN_GROUP_SET)))
                            || (group instanceof GroupSet && search.contains(UserGroupAccessibility.OWN_GROUP_SET)))
             {
                basicGroups.add(group);
            }
            if (search.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
                final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
                if (groupSet != null || group instanceof GroupSet) {
                    basicGroups.add(groupSet == null ? group : groupSet);
                }
            }
            if (search.contains(UserGroupAccessibility.SPECIFIC)) {
                basicGroups.addAll(specificGroups);
            }
            // The result is flattened with group sets kept and disabled groups dropped.
            result = (Set<BasicGroup>) GroupsHandler.doFlatten(basicGroups, false, true);
        }
        // Admin groups are removed in both branches.
        filterOutAdminGroups(result);
        return result;
    }

    /**
     * For user groups, the name, display name and description come from translated values, and the
     * display name falls back to the translated name when it is blank. Other groups get their
     * plain name and no description.
     */
    private InitialGroupVO toInitialGroupVO(final Group group) {
        final InitialGroupVO vo = new InitialGroupVO(group.getId());
        if (group instanceof UserGroup) {
            final Map<String, String> values = dataTranslationHandler.getValues(group, true);
            final String name = values.get(UserGroupDTO.NAME.getName());
            final String initialGroupDisplayName = values.get(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME.getName());
            final String initialGroupDescription = values.get(UserGroupDTO.INITIAL_GROUP_DESCRIPTION.getName());
            vo.setName(StringHelper.isBlank(initialGroupDisplayName) ? name : initialGroupDisplayName);
            vo.setInternalName(group.getInternalName());
            vo.setDescription(initialGroupDescription);
        } else {
            vo.setName(group.getName());
            vo.setInternalName(group.getInternalName());
        }
        return vo;
    }
}
