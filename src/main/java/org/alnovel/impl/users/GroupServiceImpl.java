/*
 * Handles the life of user and admin groups and group sets as one CRUD service over BasicGroup:
 * creating, searching, validating, saving, removing and building the data that edit forms need.
 * The nature enum and SUBCLASS_MAPPINGS tie each concrete group class to its DTO class. The
 * overridden hooks onBeforeSave, onAfterSave, onBeforeRemove, doRemove and onAfterRemove keep
 * related state in step: configurations, group-set membership, admin products and their
 * permissions, and product relationships. Access is decided from the session's permissions and
 * from the groups the groups handler reports as accessible. Changes that affect shared state
 * schedule cache clears rather than clearing at once.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.CaseBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QGroupSet;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.BrokerGroupDTO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupData;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.model.users.groups.GroupSetDTO;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.MemberGroupDTO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Runs as a Spring service; the generic arguments fix BasicGroup as the entity, QBasicGroup as the
 * query type, BasicGroupDTO and BasicGroupData for transfer and form data, and BasicGroupNature as
 * the subtype selector.
 */
@Service
public class GroupServiceImpl extends CRUDServiceImpl<BasicGroup, QBasicGroup, BasicGroupDTO, BasicGroupData, BasicGroupNature> implements GroupServiceLocal {
    /**
     * Pairs each entity subclass with its DTO subclass so the base class can map in both
     * directions; a BidiMap keeps values unique too, so two entity classes must never share one
     * DTO class.
     */
    private static final BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupDTO>>();
    @Autowired
    private ProductsGroupServiceLocal groupProductsService;
    @Autowired
    private UserGroupServiceLocal userGroupService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Autowired
    private NetworkServiceLocal networkService;
    @Autowired
    private CacheHandler cacheHandler;

    static {
        // Filled once when the class loads, with four pairs: group sets, admin groups, member
        // groups and broker groups.
        SUBCLASS_MAPPINGS.put(GroupSet.class, GroupSetDTO.class);
        SUBCLASS_MAPPINGS.put(AdminGroup.class, AdminGroupDTO.class);
        SUBCLASS_MAPPINGS.put(MemberGroup.class, MemberGroupDTO.class);
        SUBCLASS_MAPPINGS.put(BrokerGroup.class, BrokerGroupDTO.class);
    }

    /**
     * Hands the base class the entity class, its QueryDSL root and the DTO class it works with.
     */
    public GroupServiceImpl() {
        super(BasicGroup.class, QBasicGroup.basicGroup, BasicGroupDTO.class);
    }

    /**
     * True only when no user of the group has a status other than REMOVED or PURGED; a single
     * ACTIVE or BLOCKED user makes it false, while a group whose users are all REMOVED gives true.
     */
    @Override
    public boolean canChangeEnabled(Group group) {
        QUser u = QUser.user;
        return from(u)
                .where(u.group().eq(group),
                        u.status.notIn(UserStatus.REMOVED, UserStatus.PURGED))
                .hasEmptyResults();
    }

    /**
     * The full USER_CONFIGURATION_MANAGE permission covers every group; otherwise
     * ACCESSIBLE_GROUPS_MANAGE works only for groups that isAccessible accepts. The &&
     * short-circuit means isAccessible is never evaluated without that permission.
     */
    @Override
    public boolean canManage(BasicGroup group) {
        final SessionData sessionData = getSessionData();
        if (sessionData.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            return true;
        }

        if (sessionData.hasPermission(Permission.ACCESSIBLE_GROUPS_MANAGE) && isAccessible(group)) {
            // This could be a management without USER_CONFIGURATION_MANAGE if accessible
            return true;
        }

        return false;
    }

    /**
     * Same two-level check as canManage, using the view permissions instead of the manage ones.
     */
    @Override
    public boolean canView(BasicGroup group) {
        final SessionData sessionData = getSessionData();

        if (sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            return true;
        }

        if (sessionData.hasPermission(Permission.ACCESSIBLE_GROUPS_VIEW) && isAccessible(group)) {
            // This could be a management without USER_CONFIGURATION_VIEW if accessible
            return true;
        }

        return false;
    }

    /**
     * Converts both VOs to entities and sets the configuration on the group; for a group set it
     * also pushes the new configuration to every member group that inherits it.
     */
    @Override
    public void changeConfiguration(final BasicGroupVO basicGroupVO, final ConfigurationVO configurationVO) {
        final BasicGroup group = conversionHandler.convert(BasicGroup.class, basicGroupVO);
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        group.setConfiguration(configuration);
        if (group instanceof GroupSet) {
            // This is a group set. Change the configuration in all inheriting groups.
            final Set<UserGroup> subGroups = ((GroupSet) group).getGroups();
            // Member groups with their own configuration, where inheritsConfiguration is false,
            // are left unchanged.
            for (final UserGroup g : subGroups) {
                if (g.isInheritsConfiguration()) {
                    g.setConfiguration(configuration);
                }
            }
        } else if (group instanceof UserGroup) {
            // This is a user group. The configuration change is not allowed as long as it inherits
            final UserGroup userGroup = (UserGroup) group;
            if (userGroup.isInheritsConfiguration()) {
                // A user group that inherits may not get its own configuration here; the exception
                // is raised before flush and before the cache clears are scheduled.
                throw new IllegalArgumentException();
            }
        }
        // Flushing writes the changes before the request-data and configuration-accessor caches
        // are scheduled to clear, since both depend on the group's configuration.
        flush();
        cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
        cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
    }

    /**
     * Builds a NETWORK-type admin group for the given network, named from a message key and the
     * network name, with the network's default configuration and a fresh admin product. It is
     * persisted straight through rawEntityManagerHandler, not through this service's save path,
     * whose onBeforeSave rejects new admin groups that already have an admin type.
     */
    @Override
    public AdminGroup createNetworkAdmins(final Network network) throws FrameworkException {
        AdminGroup group = new AdminGroup();
        group.setName(message(UsersKeys.Groups.NAME_DEFAULT_FOR_NETWORK, network.getName()));
        group.setInternalName("networkAdmins");
        group.setAdminType(AdminGroupType.NETWORK);
        group.setNetwork(network);
        group.setConfiguration(network.getDefaultConfiguration());
        // The admin product is created from the group before the group is persisted, so the group
        // already references it when it is saved.
        group.setAdminProduct(productService.createAdminProduct(group));
        rawEntityManagerHandler.persist(group);
        return group;
    }

    /**
     * Looks up any Group by exact name; access is checked only when a group is found, and null is
     * returned when none matches.
     */
    @Override
    public Group findByName(String name) {
        QGroup g = QGroup.group;
        Group group = from(g).where(g.name.eq(name)).singleResult(g);
        if (group != null) {
            entityManagerHandler.checkAccess(group);
        }
        return group;
    }

    @Override
    public ActiveConfigurationForGroupsData getActiveConfiguration(final BasicGroupVO basicGroupVO) throws EntityNotFoundException {
        // The active configuration comes from the accessor that the configuration handler builds
        // for this group, not from the group's own configuration field.
        final BasicGroup basicGroup = conversionHandler.convert(BasicGroup.class, basicGroupVO);
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(basicGroup);
        final ActiveConfigurationForGroupsData data = configurationService.toActiveConfiguration(ActiveConfigurationForGroupsData.class, accessor);
        data.setBasicGroup(conversionHandler.convert(BasicGroupVO.class, basicGroup));
        // Only managers get the list of configurations the group could switch to.
        if (hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            final List<ConfigurationDetailedVO> allConfigurations = conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.listAll());
            final List<ConfigurationDetailedVO> visibleConfigs = new ArrayList<ConfigurationDetailedVO>(configurationService.list());
            // retainAll keeps the order of list() and drops each entry that is not equal to one
            // converted from listAll().
            visibleConfigs.retainAll(allConfigurations);
            data.setPossibleConfigurations(visibleConfigs);
        }
        return data;
    }

    /**
     * Returns only enabled admin groups, sorted by name.
     */
    @Override
    public List<AdminGroup> getAdminGroups() {
        QAdminGroup g = QAdminGroup.adminGroup;
        List<AdminGroup> groups = from(g)
                .where(g.enabled.isTrue())
                .orderBy(g.name.asc())
                .list(g);
        return groups;
    }

    /**
     * Excludes admin groups. Group sets are returned whether enabled or not, other groups only
     * when enabled. The result is a Set, so it has no order.
     */
    @Override
    public Set<BasicGroup> getBasicUserGroups() {
        QBasicGroup bg = QBasicGroup.basicGroup;
        return from(bg)
                .where(
                        bg.nature.ne(BasicGroupNature.ADMIN_GROUP)
                                .and(bg.nature.eq(BasicGroupNature.GROUP_SET).or(bg.enabled.isTrue())))
                .set(bg);
    }

    /**
     * Ordered by name hierarchy so groups appear in a stable order.
     */
    @Override
    public List<BasicGroup> getGroupsUsingConfiguration(final Configuration configuration) throws FrameworkException {
        return from()
                .where($.configuration().eq(configuration))
                .orderBy($.nameHierarchy().asc())
                .list($);
    }

    /**
     * Same ordering as getGroupsUsingConfiguration, filtered on the product being in the group's
     * product collection.
     */
    @Override
    public List<BasicGroup> getGroupsUsingProduct(Product product) {
        return from()
                .where($.products.contains(product))
                .orderBy($.nameHierarchy().asc())
                .list($);
    }

    /**
     * Search page setup: the create and remove flags are set to true unconditionally, and the
     * group-set filter choices are every group set.
     */
    @Override
    public GroupSearchData getSearchData() {
        final GroupSearchData data = new GroupSearchData();
        data.setCanCreateNew(true);
        data.setCanRemove(true);
        data.setGroupSets(conversionHandler.convertList(GroupSetVO.class, getGroupSets()));
        final BasicGroupQuery query = QueryHelper.newQuery(BasicGroupQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public AdminGroup getSystemAdmins() throws FrameworkException {
        // With no network in the session, this is global mode.
        Network network = getSessionData().getNetwork();
        QAdminGroup g = QAdminGroup.adminGroup;
        DBQuery<?> query = from(g);
        // Global mode looks for the GLOBAL admin group with no network; inside a network it looks
        // for that network's NETWORK admin group. singleResult gives one group or null.
        if (network == null) {
            query.where(
                    g.network().isNull(),
                    g.adminType.eq(AdminGroupType.GLOBAL)
            );
        } else {
            query.where(
                    g.network().eq(network),
                    g.adminType.eq(AdminGroupType.NETWORK)
            );
        }
        return query.singleResult(g);
    }

    /**
     * For a plain group, checks its own users; for a group set, checks whether any user group
     * inside the set has users. Any other subtype gives false.
     */
    @Override
    public Boolean hasUsers(BasicGroup basicGroup) {
        if (basicGroup instanceof Group) {
            QGroup g = QGroup.group;
            Group group = (Group) basicGroup;
            return from(g)
                    .where(
                            g.eq(group),
                            g.users.isNotEmpty()
                    )
                    .hasResults();
        } else if (basicGroup instanceof GroupSet) {
            QUserGroup g = QUserGroup.userGroup;
            GroupSet groupSet = (GroupSet) basicGroup;
            return from(g)
                    .where(
                            g.groupSet().eq(groupSet),
                            g.users.isNotEmpty()
                    )
                    .hasResults();
        }
        return false;
    }

    /**
     * Uses the same filters, security and ordering as search, but returns every match without
     * paging.
     */
    @Override
    public Collection<BasicGroup> listEntities(BasicGroupQuery params) {
        DBQuery<?> query = getSearchQuery(params);
        return query.list(BasicGroup.class, $);
    }

    /**
     * Maps the nature to a new entity of the matching subclass; an unknown nature raises
     * IllegalArgumentException.
     */
    @Override
    public BasicGroup newEntity(BasicGroupNature nature) {
        BasicGroup result;
        switch (nature) {
            case GROUP_SET:
                result = new GroupSet();
                break;
            case ADMIN_GROUP:
                result = new AdminGroup();
                break;
            case BROKER_GROUP:
                result = new BrokerGroup();
                break;
            case MEMBER_GROUP:
                result = new MemberGroup();
                break;
            default:
                throw new IllegalArgumentException("Invalid group nature " + nature);
        }
        // Group sets skip this, since only Group subclasses carry the enabled flag here.
        if (result instanceof Group) {
            // Creating a new group defaults to enabled
            ((Group) result).setEnabled(true);
        }
        // Each new entity starts with the default configuration; onBeforeSave may still replace it
        // for user groups that inherit from their group set.
        result.setConfiguration(configurationHandler.getDefault());
        return result;
    }

    /**
     * Pages the shared search query and converts each entity with GroupsHandler.VO_MAPPINGS, so
     * every row becomes the VO type for its subclass.
     */
    @Override
    public Page<BasicGroupVO> search(BasicGroupQuery params) {
        DBQuery query = getSearchQuery(params);
        return conversionHandler.convertPage(GroupsHandler.VO_MAPPINGS, query.page(params, $));
    }

    /**
     * Adds the canRegisterNetworks flag to admin group DTOs, read from whether the admin product's
     * permissions contain NETWORKS_REGISTER. New, unpersisted groups keep the DTO's default value.
     */
    @Override
    public BasicGroupDTO toDTO(BasicGroup entity) {
        BasicGroupDTO dto = super.toDTO(entity);
        if (entity instanceof Group && dto instanceof AdminGroupDTO) {
            // The cast to AdminGroup depends on SUBCLASS_MAPPINGS pairing AdminGroupDTO only with
            // AdminGroup.
            AdminGroup admin = (AdminGroup) entity;
            AdminGroupDTO adminDTO = (AdminGroupDTO) dto;
            if (admin.isPersistent()) {
                adminDTO.setCanRegisterNetworks(admin.getAdminProduct().getPermissions().contains(Permission.NETWORKS_REGISTER));
            }
        }
        return dto;
    }

    /**
     * After the base conversion, an admin group whose DTO has the limit flag off has its
     * maxManagedNetworks cleared, so no leftover limit is stored.
     */
    @Override
    public BasicGroup toEntity(BasicGroupDTO dto) {
        BasicGroup entity = super.toEntity(dto);
        if (dto instanceof GroupDTO) {
            GroupDTO groupDTO = (GroupDTO) dto;
            Group group = (Group) entity;
            if (group instanceof AdminGroup) {
                AdminGroupDTO adminDTO = (AdminGroupDTO) groupDTO;
                if (!adminDTO.isLimitMaxManagedNetworks()) {
                    ((AdminGroup) group).setMaxManagedNetworks(null);
                }
            }
        }
        return entity;
    }

    @Override
    protected void doRemove(BasicGroup entity, boolean flush) {
        // Remove all relationships of the group to products
        productService.removeAllRelationships(BrokerProductDTO.USER_REGISTRATION_GROUPS, entity);
        // Both broker and member product registration-group links are removed before the base
        // removal deletes the group.
        productService.removeAllRelationships(MemberProductDTO.USER_REGISTRATION_GROUPS, entity);
        super.doRemove(entity, flush);
    }

    /**
     * Builds the form data for one group. A group set gets its member groups; an admin group gets
     * user groups, admin groups, and either networks or admin products; a broker or member group
     * gets group-set and move-target choices. The part shared by all of them then adds DTO,
     * editability, and products plus configuration hierarchy for stored groups, or configuration
     * choices for new ones.
     */
    @Override
    protected BasicGroupData getData(final BasicGroup basicGroup) {
        BasicGroupData data;
        if (basicGroup instanceof GroupSet) {
            // This is a group set. The data approach is basically the same, it differs just in the fact that a GroupSet can't
            // be disabled and that the list shown is the list of groups inside.
            final GroupSet groupSet = (GroupSet) basicGroup;
            final GroupSetData groupSetData = new GroupSetData();
            // Member groups are converted to VOs and sorted with CollectionHelper.sort before
            // being set.
            List<GroupVO> groups = conversionHandler.convertList(GroupVO.class, groupSet.getGroups());
            groupSetData.setGroups(CollectionHelper.sort(groups));
            data = groupSetData;
        } else {
            final Group group = (Group) basicGroup;
            GroupData groupData;
            if (group instanceof AdminGroup) {
                // This is an admin group
                final AdminGroupData adminData = new AdminGroupData();

                // Set the visible user groups for later assignment
                final List<BasicGroupVO> userGroups = groupsHandler.viewFactory(getBasicUserGroups()).basic().sorted();
                adminData.setUserGroups(userGroups);

                // Set the admin groups that may be selected
                adminData.setAdminGroups(conversionHandler.convertList(AdminGroupVO.class, getAdminGroups()));

                // A null network means global mode, which works with networks and configurations
                // instead of network-level products.
                if (getSessionData().getNetwork() == null) {
                    // In global mode, show the networks
                    NetworkQuery query = new NetworkQuery();
                    // Unlimited, ordered by name and including disabled networks, so every network
                    // can be chosen.
                    query.setUnlimited();
                    query.setOrderBy(NetworkOrderBy.NAME);
                    query.setReturnDisabled(true);
                    adminData.setNetworks(networkService.search(query).getPageItems());
                    adminData.setConfigurations(configurationService.list());
                } else {
                    // In network admins, show the possible shared products
                    ProductQuery query = new ProductQuery();
                    // Only ADMIN-nature products are offered for sharing, with no page limit.
                    query.setNatures(Collections.singleton(ProductNature.ADMIN));
                    query.setUnlimited();
                    adminData.setSharedAdminProducts(productService.search(query).getPageItems());

                    // Also show the individually assigned products
                    List<ProductVO> assigned = conversionHandler.convertList(ProductVO.class, group.getProducts());
                    // Products directly on the group are sorted by name for display.
                    assigned.sort(Comparator.comparing(NamedEntityVO::getName));
                    adminData.setAssignedAdminProducts(assigned);

                }

                groupData = adminData;
            } else {
                // This is a broker or member group
                UserGroup userGroup = (UserGroup) group;
                UserGroupData userData = new UserGroupData();
                // The user groups offered are the visible and accessible basic user groups,
                // sorted.
                userData.setUserGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
                // Once the current group set has products, the set choice is locked to that one
                // set; otherwise every group set is offered.
                if (userGroup.getGroupSet() != null && CollectionHelper.isNotEmpty(userGroup.getGroupSet().getProducts())) {
                    // When the group set has associated products, the group can no longer change the group set
                    userData.setCanChangeGroupset(false);
                    userData.setGroupSets(Arrays.asList(conversionHandler.convert(GroupSetVO.class, userGroup.getGroupSet())));
                } else {
                    userData.setCanChangeGroupset(true);
                    userData.setGroupSets(conversionHandler.convertList(GroupSetVO.class, getGroupSets()));
                }
                // Set the possible groups to move users after expiration
                BasicGroupQuery query = new BasicGroupQuery();
                query.setUnlimited();
                query.setNatures(Collections.singleton(group.getNature()));
                // The raw cast reuses the search page items as GroupVO entries.
                final List<GroupVO> groupsAfterExpiration = (List) search(query).getPageItems();
                if (group.isPersistent()) {
                    // Can't move users to the group itself
                    groupsAfterExpiration.remove(new GroupVO(group.getId()));
                }
                userData.setPossibleGroupsToMoveUsers(groupsAfterExpiration);
                groupData = userData;
            }
            // Disabling is offered only when canChangeEnabled finds no remaining active users.
            groupData.setCanChangeEnable(canChangeEnabled(group));
            groupData.setDto(toDTO(group));
            data = groupData;
        }

        data.setDto(toDTO(basicGroup));
        // Editability depends on the permissions checked by canManage.
        data.setEditable(canManage(basicGroup));

        // Stored groups show their products and the chain of configurations that the accessor's
        // configuration belongs to; new groups instead get the full list of configurations to
        // choose from.
        if (basicGroup.isPersistent()) {
            // Set product information assigned to this group
            data.setProducts(groupProductsService.getData(basicGroup));

            // Set the configuration hierarchy (if the form is to be shown)
            final ConfigurationAccessor accessor = configurationHandler.getAccessor(basicGroup);
            final List<Configuration> configurationTreePath = configurationService.getConfigurationTreePath(accessor.getConfiguration());
            data.setConfigurationHierarchy(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));
        } else {
            // Set the possible configurations (if the form is to be shown)
            data.setPossibleConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.listAll()));
            if (basicGroup instanceof UserGroup) {
                // This is a UserGroup and might be needed to show group set configurations dynamically
                final List<GroupSet> groupSets = getGroupSets();
                // The map is keyed by group set id, so choosing a set on the form can show the
                // configuration it would pass on.
                Map<Long, ConfigurationDetailedVO> groupSetConfigurations = new HashMap<Long, ConfigurationDetailedVO>(groupSets.size());
                final Configuration defaultConfiguration = configurationHandler.getDefault();
                for (final GroupSet groupSet : groupSets) {
                    Configuration configuration = groupSet.getConfiguration();
                    // A group set without a configuration falls back to the default, so every
                    // entry in the map holds a configuration.
                    if (configuration == null) {
                        // GroupSet has no configuration - use the default one
                        configuration = defaultConfiguration;
                    }
                    groupSetConfigurations.put(groupSet.getId(), conversionHandler.convert(ConfigurationDetailedVO.class, configuration));
                }
                ((UserGroupData) data).setGroupSetConfigurations(groupSetConfigurations);
            }
        }
        return data;
    }

    /**
     * After removal, the products-accessor and groups caches are scheduled to clear, since both
     * may still hold the removed group.
     */
    @Override
    protected void onAfterRemove(BasicGroup entity) {
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
        cacheHandler.scheduleClear(CacheType.GROUPS);
    }

    /**
     * A null currentCopy means an insert. On update, a change from enabled to disabled removes the
     * group from configuration; on insert, the groups cache is scheduled to clear. Afterwards,
     * user groups are added to their group set's collection if missing, and global admin groups
     * have their admin product's permissions and accessibility brought in line with the group.
     */
    @Override
    protected void onAfterSave(BasicGroup entity, BasicGroup currentCopy, Object dataFromOnBeforeSave) {
        if (currentCopy != null) {
            if (entity instanceof Group) {
                final Group group = (Group) entity;
                final Group currentGroup = (Group) currentCopy;
                // Only the enabled-to-disabled transition triggers this; saving a group that was
                // already disabled does not.
                if (!group.isEnabled() && currentGroup.isEnabled()) {
                    // The group was disabled - remove it from configuration
                    configurationService.removeGroup(group);
                }
            }
        } else {
            // Only schedule cache clearance on insertion
            cacheHandler.scheduleClear(CacheType.GROUPS);
        }
        if (entity instanceof UserGroup) {
            final UserGroup group = (UserGroup) entity;
            // Also makes sure the group set contains the user group
            final GroupSet groupSet = group.getGroupSet();
            // The contains check keeps the group from being added to the set's collection a second
            // time.
            if (groupSet != null && !groupSet.getGroups().contains(group)) {
                groupSet.getGroups().add(group);
            }
        } else if (entity instanceof AdminGroup && entity.isGlobal()) {
            final AdminGroup group = (AdminGroup) entity;
            // Update the permissions of this group based on the can register networks flag
            AdminProduct adminProduct = group.getAdminProduct();
            Set<Permission> permissions = adminProduct.getPermissions();
            // The permission set follows the group's canRegisterNetworks flag, adding or removing
            // NETWORKS_REGISTER.
            CollectionHelper.addOrRemove(permissions, Permission.NETWORKS_REGISTER, group.isCanRegisterNetworks());

            // Grant or revoke managing specific networks, depending on the managed networks
            final boolean canManageSpecificNetworks = CollectionHelper.isNotEmpty(group.getManagedNetworks());
            CollectionHelper.addOrRemove(permissions, Permission.SPECIFIC_NETWORKS_MANAGE, canManageSpecificNetworks);

            // The product permissions just changed, so cached product accessors are scheduled to
            // clear.
            cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);

            // Change the admin product information related to it
            adminProduct.setAdminGroupAccessibility(AdminGroupAccessibility.SPECIFIC);
            // The admin product is set to reach exactly one admin group, this group itself.
            adminProduct.setAccessibleAdminGroups(CollectionHelper.asSet(group));
        }
    }

    /**
     * Blocks removal of a group that has users or group history, and of a group set that still
     * lists groups, by throwing ValidationException. For a group set that passes, it then clears
     * the set reference on every user group that still points to it in the database.
     */
    @Override
    protected void onBeforeRemove(final BasicGroup basicGroup) {
        if (basicGroup instanceof Group) {
            // This is a group. It can only be removed if it has no users and no group history
            final Group group = (Group) basicGroup;
            // hasUsers runs first, so the group-history lookup happens only when the group has no
            // users.
            if (hasUsers(group) || userGroupService.existsInGroupHistoryLog(group.getId())) {
                String message = message(UsersKeys.Groups.VALIDATE_GROUP_NOT_REMOVABLE);
                ValidationResult validationResult = new ValidationResult(message);

                throw new ValidationException(validationResult);
            }
        }

        if (basicGroup instanceof GroupSet) {
            GroupSet groupSet = (GroupSet) basicGroup;
            // A group set cannot be deleted if groups are still associated
            if (CollectionHelper.isNotEmpty(groupSet.getGroups())) {
                String message = message(UsersKeys.Groups.VALIDATE_GROUPSET_NOT_REMOVABLE);
                ValidationResult validationResult = new ValidationResult(message);

                throw new ValidationException(validationResult);
            }
        }
        if (basicGroup instanceof GroupSet) {
            GroupSet groupSet = (GroupSet) basicGroup;
            QUserGroup ug = QUserGroup.userGroup;
            // The query reads the database rather than the set's in-memory collection, so user
            // groups that still reference the set there are detached even though the collection
            // was found empty.
            final List<UserGroup> groupsWithThisGroupset = from(ug).where(ug.groupSet().eq(groupSet)).list(ug);
            for (final UserGroup groupWithGroupsetToNull : groupsWithThisGroupset) {
                groupWithGroupsetToNull.setGroupSet(null);
            }
        }

    }

    /**
     * Always returns null. For admin groups, it creates the admin product on insert or renames it
     * on update, then clears the managed-network fields where they do not apply. For user groups,
     * it copies the group set's configuration when inheriting and clears the move settings when
     * moving is off. Finally, any group still without a configuration gets one from the
     * configuration handler.
     */
    @Override
    protected Object onBeforeSave(BasicGroup group, BasicGroup currentCopy) {
        if (group instanceof AdminGroup) {
            AdminGroup adminGroup = (AdminGroup) group;
            // New admin groups must arrive without an admin type, otherwise IllegalActionException
            // is thrown; createNetworkAdmins sets a type but persists directly instead of using
            // this path.
            if (currentCopy == null) {
                // Only for new admin group creations
                if (adminGroup.getAdminType() != null) {
                    // New admin groups can't have an admin type
                    throw new IllegalActionException();
                }
                // When creating, create the admin product
                AdminProduct product = productService.createAdminProduct(adminGroup);
                adminGroup.setAdminProduct(product);
            } else {
                // When updating, sync the product name
                adminGroup.getAdminProduct().setName(adminGroup.getName());
            }
            // Managed networks and their maximum are kept only for global admin groups without an
            // admin type; a NETWORK admin group, for example, has both cleared.
            if (!adminGroup.isGlobal() || adminGroup.getAdminType() != null) {
                adminGroup.setManagedNetworks(null);
                adminGroup.setMaxManagedNetworks(null);
            }
        }
        if (group instanceof UserGroup) {
            UserGroup userGroup = (UserGroup) group;
            // When inheriting the configuration, use the one of the group set
            if (userGroup.getGroupSet() != null && userGroup.isInheritsConfiguration()) {
                // The group set's configuration may be null; in that case the check below fills it
                // in from configurationHandler.getForGroup.
                userGroup.setConfiguration(userGroup.getGroupSet().getConfiguration());
            }

            // Unset the period and group when not moving users automatically
            if (!userGroup.isMoveUsersAutomatically()) {
                userGroup.setMoveUsersAfterPeriod(null);
                userGroup.setMoveUsersToGroup(null);
            }
        }
        if (group.getConfiguration() == null) {
            // No configuration was defined - use the one for the group
            final Configuration configuration = configurationHandler.getForGroup(group);
            group.setConfiguration(configuration);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the group's network path with the registry that the base class's network
        // handling uses.
        networkPathRegistry.register($.network());
    }

    /**
     * Chooses the validator from the DTO's runtime type; a DTO that matches none of the three
     * types gets null.
     */
    @Override
    protected Validator resolveValidator(BasicGroupDTO dto) {
        if (dto instanceof UserGroupDTO) {
            return getUserGroupValidator((UserGroupDTO) dto);
        }
        if (dto instanceof AdminGroupDTO) {
            return getAdminGroupValidator((AdminGroupDTO) dto);
        }
        if (dto instanceof GroupSetDTO) {
            return getGroupSetValidator();
        }
        return null;
    }

    @Override
    protected BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Fills the validator with the properties common to admin, broker and member groups.
     */
    private void fillGroupValidator(final GroupDTO group, final Validator validator) {
        // A validation that ensures a group may only be disabled when it has no users
        // assigned to it
        validator.general(object -> {
            // Only stored groups are checked: the stored copy must be enabled, the DTO disabled,
            // and canChangeEnabled false for the error to be reported.
            final GroupDTO dto = (GroupDTO) object;
            if (dto.isPersistent()) {
                Group storedVersion = find(Group.class, dto.getId());
                if (storedVersion.isEnabled() && !dto.isEnabled() && !canChangeEnabled(storedVersion)) {
                    return new ValidationError(UsersKeys.Groups.VALIDATE_NO_DISABLING);
                }
            }
            return null;
        });

        // The initial user status is required and must be ACTIVE, BLOCKED or DISABLED.
        validator.property(GroupDTO.INITIAL_USER_STATUS, UsersKeys.Groups.INITIAL_USER_STATUS).required().anyOf(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED);

    }

    /**
     * Starts from the basic description rule and the shared group rules; network-related rules are
     * added only in global mode, where the session has no network.
     */
    private Validator getAdminGroupValidator(final AdminGroupDTO group) {
        Validator validator = getBasicValidator();
        fillGroupValidator(group, validator);

        if (getSessionData().getNetwork() == null) {
            if (group.isLimitMaxManagedNetworks()) {
                Integer maxManagedNetwords = group.getMaxManagedNetworks();
                // With the limit on and a value given, the managed-network list may not hold more
                // elements than that value; for example, a limit of 2 with 3 networks selected
                // fails.
                if (maxManagedNetwords != null) {
                    validator.property(AdminGroupDTO.MANAGED_NETWORKS, UsersKeys.Groups.MANAGED_NETWORKS)
                            .maxElements(maxManagedNetwords);
                }
            }
            // When limited, the maximum itself is required and must be zero or more, so a missing
            // value is reported here rather than by the maxElements rule above.
            if (group.isLimitMaxManagedNetworks()) {
                validator.property(AdminGroupDTO.MAX_MANAGED_NETWORKS, UsersKeys.Groups.MAX_MANAGED_NETWORKS)
                        .required().positiveOrZero();
            }
            if (group.isCanRegisterNetworks()) {
                // Groups that can register networks must name the possible parent configurations.
                validator.property(AdminGroupDTO.POSSIBLE_PARENT_CONFIGURATIONS, UsersKeys.Groups.POSSIBLE_PARENT_CONFIGURATIONS).required();
            }
        }

        return validator;
    }

    private Validator getBasicValidator() {
        Validator validator = new Validator();
        // Description is limited to 4000 characters for every group kind.
        validator.property(BasicGroupDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(4000);
        return validator;
    }

    private List<GroupSet> getGroupSets() {
        QGroupSet gs = QGroupSet.groupSet;
        // Every group set, unfiltered and in no set order.
        return from(gs).list(gs);
    }

    /**
     * Return the validator used for group sets
     */
    private Validator getGroupSetValidator() {
        return getBasicValidator();
    }

    /**
     * Query the groups based on the given parameters and the permissions of the current session
     */
    private DBQuery<?> getSearchQuery(final BasicGroupQuery params) {
        // Applies the filters one by one: group set, name, natures, enabled state, then access for
        // sessions without USER_CONFIGURATION_VIEW. It ends with a fixed ordering.
        final SessionData sessionData = getSessionData();
        DBQuery<?> query = from();

        // Filter by group set?
        final GroupSet groupSet = conversionHandler.convert(GroupSet.class, params.getGroupSet());
        if (groupSet != null) {
            // Show only the group set itself and groups within it
            QUserGroup ug = QUserGroup.userGroup;
            // The subquery is tied to the outer root through ug.eq($), so the set itself or any
            // user group inside it matches.
            final DBQuery<?> sq = subQuery(ug).where(ug.eq($), ug.groupSet().eq(groupSet));
            query.where($.eq(groupSet).or(sq.exists()));
        }

        // Filter by name
        if (QueryHelper.useParameter(params.getName())) {
            // The name filter is a case-insensitive substring match, applied only when QueryHelper
            // accepts the parameter.
            query.where($.name.containsIgnoreCase(params.getName()));
        }

        // Filter by nature
        if (CollectionHelper.isNotEmpty(params.getNatures())) {
            query.where($.nature.in(params.getNatures()));
        }
        // Filter by enabled status
        if (params.isShowDisabled()) {
            // We should show disabled groups, but even so, group sets are alway enabled
            query.where($.nature.ne(BasicGroupNature.GROUP_SET).and($.enabled.isFalse()));
        } else {
            // We should show only enabled groups, but even so, group sets are alway present
            query.where($.nature.eq(BasicGroupNature.GROUP_SET).or($.enabled.isTrue()));
        }

        // Filter by security
        if (!sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            // Without the view permission, results are limited to the basic groups the groups
            // handler reports as accessible.
            query.where($.in(groupsHandler.accessibles().basic().items()));
        }

        // Order first admin groups with an admin type, then the other admin groups, then the rest.
        // Additionally, order by the name hierarchy
        query.orderBy(
                new CaseBuilder()
                        .when($.nature.eq(BasicGroupNature.ADMIN_GROUP).and($.adminType.isNotNull())).then(1)
                        .when($.nature.eq(BasicGroupNature.ADMIN_GROUP)).then(2)
                        .otherwise(3).asc(),
                $.nameHierarchy().asc()
        );
        return query;
    }

    /**
     * Return the validator used for broker and member groups
     */
    private Validator getUserGroupValidator(final UserGroupDTO group) {
        Validator validator = getBasicValidator();
        fillGroupValidator(group, validator);

        // Length limits for the initial group display name (100) and description (4000).
        validator.property(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME, UsersKeys.Groups.INITIAL_GROUP_DISPLAY_NAME).maxLength(100);
        validator.property(UserGroupDTO.INITIAL_GROUP_DESCRIPTION, UsersKeys.Groups.INITIAL_GROUP_DESCRIPTION).maxLength(4000);

        // A validation that ensures a user group whose group set has products may not
        // change it. This prevents a member to not hold the related products assigned to it.
        validator.general(object -> {
            final UserGroupDTO dto = (UserGroupDTO) object;
            if (dto.isPersistent()) {
                UserGroup storedVersion = find(UserGroup.class, dto.getId());
                if (storedVersion.getGroupSet() != null && CollectionHelper.isNotEmpty(storedVersion.getGroupSet().getProducts())) {
                    // Clearing the group set counts as a change, as does choosing a set with a
                    // different id.
                    boolean groupChanged = dto.getGroupSet() == null || !dto.getGroupSet().getId().equals(storedVersion.getGroupSet().getId());
                    if (groupChanged) {
                        return new ValidationError(UsersKeys.Groups.VALIDATE_NO_GROUP_SET_CHANGE);
                    }
                }
            }
            return null;
        });

        if (group.isMoveUsersAutomatically()) {
            // When moving automatically, the period must be a non-zero positive integer, and the
            // target must be one of the accessible user groups other than the group itself.
            validator.property(UserGroupDTO.MOVE_USERS_AFTER_PERIOD, UsersKeys.Groups.MOVE_USERS_AFTER_PERIOD).required().positiveIntegerNonZero();
            Set<UserGroup> userGroups = groupsHandler.accessibles().users().items();
            if (group.isPersistent()) {
                // Users can't be moved to the group itself
                UserGroup storedVersion = find(UserGroup.class, group.getId());
                userGroups.remove(storedVersion);
            }
            validator.property(UserGroupDTO.MOVE_USERS_TO_GROUP, UsersKeys.Groups.MOVE_USERS_TO_GROUP).required().anyOf(conversionHandler.convertList(GroupVO.class, userGroups));
        }
        return validator;
    }

    /**
     * Indicates whether the given basic group is accessible to the current logged user
     */
    private boolean isAccessible(BasicGroup basicGroup) {
        Set<BasicGroup> accessibleBasicGroups = groupsHandler.accessibles().basic().items();
        boolean accessible = accessibleBasicGroups.contains(basicGroup);
        if (!accessible && basicGroup instanceof UserGroup) {
            accessible = accessibleBasicGroups.contains(((UserGroup) basicGroup).getGroupSet());
        }
        return accessible;
    }
}
