/*
 * Combines the password type service with CRUD over PasswordType entities that take no data
 * parameters. It adds a lookup by display name, which may throw FrameworkException, and a listAll
 * method that returns entities.
 */
package org.alnovel.impl.access;

import java.util.List;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.services.access.PasswordTypeService;

/**
 * Local interface of the password type service
 */
public interface PasswordTypeServiceLocal extends PasswordTypeService, CRUDServiceLocal<PasswordType, PasswordTypeDTO, PasswordTypeData, Void> {

    PasswordType getByName(String displayName) throws FrameworkException;

    List<PasswordType> listAll();
}
