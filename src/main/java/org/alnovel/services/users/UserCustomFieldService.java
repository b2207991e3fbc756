/*
 * Declares user custom field operations on top of the CRUD contract, whose params type is Void. It
 * adds two read-only lists: list returns the fields as CustomFieldVO, and listOidcClaims returns
 * plain strings.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.services.Service;

/**
 * Service interface for user custom field
 */
public interface UserCustomFieldService extends CRUDService<UserCustomFieldDTO, UserCustomFieldData, Void> {

    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();

    @Transaction(TransactionLevel.READ_ONLY)
    List<String> listOidcClaims();
}
