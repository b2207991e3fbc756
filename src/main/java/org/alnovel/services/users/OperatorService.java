/*
 * Declares operator operations on top of the CRUD contract typed with OperatorDTO, OperatorData
 * and OperatorDataParams. Searching is split in two calls: getSearchData is keyed by a user
 * locator, while search takes an OperatorQuery. register is the only added method that writes.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for operator
 */
public interface OperatorService extends CRUDService<OperatorDTO, OperatorData, OperatorDataParams> {

    /**
     * Read-only and keyed by the user locator, unlike search below, which is driven by an
     * OperatorQuery.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OperatorsSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    ViewOperatorProfileData getViewProfileData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns a UserRegistrationResult, the same result type that the registrations in UserService
     * return.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult register(OperatorRegistrationDTO dto) throws FrameworkException;

    /**
     * Results come as a Page of OperatorWithFieldsVO, not as a plain list.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<OperatorWithFieldsVO> search(OperatorQuery params) throws FrameworkException;
}
