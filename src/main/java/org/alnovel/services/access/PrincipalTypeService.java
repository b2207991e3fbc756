/*
 * Adds two read-only lists to the generic CRUD operations for principal types: every principal
 * type, and the token permissions of the user given by a UserLocatorVO. The CRUD operations are
 * typed by PrincipalTypeDTO and PrincipalTypeData, with PrincipalTypeNature as the third argument.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for principal types
 */
public interface PrincipalTypeService extends CRUDService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    @Transaction(TransactionLevel.READ_ONLY)
    List<PrincipalTypeVO> list() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<TokenPermissionsVO> listUserTokenPermissions(UserLocatorVO user) throws FrameworkException;
}
