package org.alnovel.services;

import java.util.Collection;
import java.util.List;

import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * A service that creates, reads, updates and removes entities of one kind
 *
 * @param <DTO> The data of the entity that is saved
 * @param <D> The data a form needs to edit the entity
 * @param <DP> The parameters to get the data for a new entity
 */
public interface CRUDService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends Service {

    /**
     * Returns the data to edit the entity with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    D getData(Long id) throws FrameworkException;

    /**
     * Returns the data to create a new entity
     */
    @Transaction(TransactionLevel.READ_ONLY)
    D getDataForNew(DP params) throws FrameworkException;

    /**
     * Returns the data of the entity with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DTO load(Long id) throws EntityNotFoundException;

    /**
     * Removes the entity with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws EntityNotFoundException, DataAccessException, ValidationException;

    /**
     * Removes the entities with the given ids
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException;

    /**
     * Saves the entity, creating it when it has no id. Returns its id.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long save(DTO dto) throws FrameworkException;

    /**
     * Saves the order of the entities with the given ids, which is the order of the list
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids) throws FrameworkException;

    /**
     * Validates the entity data without saving it
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void validate(DTO dto) throws ValidationException;
}
