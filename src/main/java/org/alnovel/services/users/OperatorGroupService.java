/*
 * Declares the operator group operations on top of the CRUD contract, whose DTO, data and params
 * types are fixed here as OperatorGroupDTO, OperatorGroupData and UserLocatorVO. Each added method
 * carries a Transaction annotation: the two getters run read-only, while changeGroup is the only
 * write.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for operator group
 */
public interface OperatorGroupService extends CRUDService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    /**
     * Takes the whole change as one DTO and returns a Long. Any failure surfaces as a
     * FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long changeGroup(ChangeOperatorGroupDTO dto) throws FrameworkException;

    /**
     * Locates the owner through a UserLocatorVO, the same type the CRUD contract uses for its
     * params.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangeOperatorGroupData getChangeGroupData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    OperatorGroupListData getListData(UserLocatorVO locator) throws FrameworkException;
}
