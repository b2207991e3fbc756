package org.alnovel.services;

import java.util.Collection;

import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * A {@link CRUDService} whose changes may require a confirmation password
 */
public interface CRUDWithConfirmationPasswordService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDService<DTO, D, DP> {

    /**
     * Returns the input of the confirmation password needed to remove the entity with the given id, or null when none is needed
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getConfirmationPasswordInputForRemove(Long id) throws FrameworkException;

    /**
     * Removes the entities with the given ids, checking the confirmation password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAllWithConfirmationPassword(Collection<Long> ids, String confirmationPassword) throws FrameworkException;

    /**
     * Removes the entity with the given id, checking the confirmation password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeWithConfirmationPassword(Long id, String confirmationPassword) throws FrameworkException;

    /**
     * Saves the entity, checking the confirmation password. Returns its id.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long saveWithConfirmationPassword(DTO dto, String confirmationPassword) throws FrameworkException;
}
