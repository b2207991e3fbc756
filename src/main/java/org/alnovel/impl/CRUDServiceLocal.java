package org.alnovel.impl;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.services.CRUDService;

/**
 * Local (server side) interface of CRUD services: the service operations, plus the operations on entities. The confirmation password
 * operations are declared here, and not by extending CRUDWithConfirmationPasswordService, as only services whose own interface extends it
 * require the confirmation password.
 *
 * @param <E> The entity
 * @param <DTO> The data of the entity
 * @param <D> The data to edit the entity
 * @param <DP> The parameters of the data for a new entity
 */
public interface CRUDServiceLocal<E extends BaseEntity, DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDService<DTO, D, DP> {

    /**
     * Returns the entity with the given id
     */
    E find(Long id) throws EntityNotFoundException;

    /**
     * Returns the entities with the given ids
     */
    <T extends E> Set<T> findAll(Iterable<Long> ids) throws EntityNotFoundException;

    PasswordInputDTO getConfirmationPasswordInputForRemove(Long id) throws FrameworkException;

    Class<E> getEntityClass();

    /**
     * Creates a new, not persisted, entity
     */
    E newEntity(DP params);

    void remove(E entity);

    void removeAll(Iterable<E> entities);

    void removeAllWithConfirmationPassword(Collection<Long> ids, String confirmationPassword) throws FrameworkException;

    void removeWithConfirmationPassword(Long id, String confirmationPassword) throws FrameworkException;

    /**
     * Saves without generating the entity log
     */
    Long saveSkippingEntityLog(DTO dto);

    Long saveWithConfirmationPassword(DTO dto, String confirmationPassword) throws FrameworkException;

    DTO toDTO(E entity);

    E toEntity(DTO dto);

}
