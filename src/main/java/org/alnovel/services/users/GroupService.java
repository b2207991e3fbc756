/*
 * Declares group operations beyond the inherited CRUDService ones. They read a group's active
 * configuration, read search data, search a page of groups and assign a configuration to a group.
 */
package org.alnovel.services.users;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for group
 */
public interface GroupService extends CRUDService<BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    /**
     * Declares only EntityNotFoundException and takes the group as a BasicGroupVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationForGroupsData getActiveConfiguration(BasicGroupVO basicGroupVO) throws EntityNotFoundException;

    /**
     * Declares no checked exception, as do search and changeConfiguration.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GroupSearchData getSearchData();

    @Transaction(TransactionLevel.READ_ONLY)
    Page<BasicGroupVO> search(BasicGroupQuery params);

    /**
     * The only read-write method here. It takes both the group and the configuration as VOs and
     * returns nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeConfiguration(BasicGroupVO basicGroupVO, ConfigurationVO configurationVO);
}
