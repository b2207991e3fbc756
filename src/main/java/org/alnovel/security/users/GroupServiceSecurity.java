/*
 * Guards basic group operations with two fixed permissions and delegates each one to the local
 * group service. The constructor hands the entity class and both permissions to the generic CRUD
 * base. The extra calls reuse the base's checks: changing a group's configuration needs the manage
 * permission, and reading the active configuration, the search data or a search needs the view
 * permission.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.GroupService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the group service. Viewing needs USER_CONFIGURATION_VIEW and changing needs USER_CONFIGURATION_MANAGE.
 */
@Security
public class GroupServiceSecurity extends SimpleCRUDServiceSecurity<BasicGroupDTO, BasicGroup, BasicGroupData, BasicGroupNature> implements GroupService {

    @Autowired
    private GroupServiceLocal groupService;

    public GroupServiceSecurity() {
        super(BasicGroup.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    public void changeConfiguration(final BasicGroupVO basicGroupVO, final ConfigurationVO configurationVO) {
        // Switching the configuration of a group counts as a change, so this needs the manage
        // permission rather than the view permission.
        checkManagePermission();
        groupService.changeConfiguration(basicGroupVO, configurationVO);
    }

    @Override
    public ActiveConfigurationForGroupsData getActiveConfiguration(final BasicGroupVO basicGroupVO) throws EntityNotFoundException {
        checkViewPermission();
        return groupService.getActiveConfiguration(basicGroupVO);
    }

    @Override
    protected GroupServiceLocal getImplementation() {
        return groupService;
    }

    @Override
    public GroupSearchData getSearchData() {
        checkViewPermission();
        return groupService.getSearchData();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final BasicGroup entity) {
        // Answers true for every session and group, so access rests on the two permissions alone.
        return true;
    }

    @Override
    public Page<BasicGroupVO> search(final BasicGroupQuery params) {
        // The query is passed on unchanged after the view check, and this layer does not narrow
        // which groups it matches.
        checkViewPermission();
        return groupService.search(params);
    }
}
