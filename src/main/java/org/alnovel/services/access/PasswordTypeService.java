/*
 * Adds one read-only list of PasswordTypeVO, with no checked exception, to the generic CRUD
 * operations for password types. Those are typed by PasswordTypeDTO and PasswordTypeData, with
 * Void as the third argument.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for password types
 */
public interface PasswordTypeService extends CRUDService<PasswordTypeDTO, PasswordTypeData, Void> {

    @Transaction(TransactionLevel.READ_ONLY)
    List<PasswordTypeVO> list();
}
