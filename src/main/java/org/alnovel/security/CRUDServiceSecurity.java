package org.alnovel.security;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.services.CRUDService;

/**
 * Security aspect of a {@link CRUDService}: each operation checks the view or manage access to the entities it touches, and
 * delegates to the implementation
 *
 * @param <DTO> The data of the entity
 * @param <E> The entity
 * @param <D> The data to edit the entity
 * @param <DP> The parameters of the data for a new entity
 */
public abstract class CRUDServiceSecurity<DTO extends EntityDTO, E extends BaseEntity, D extends EntityData<DTO>, DP> extends BaseServiceSecurity
        implements CRUDService<DTO, D, DP> {

    protected final Class<E> entityClass;

    public CRUDServiceSecurity(final Class<E> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Returns whether the session may get the data to edit the entity. By default, when it may view the entity.
     */
    public boolean canViewData(final E entity) {
        return hasViewAccess(entity);
    }

    /**
     * Returns whether the session may perform the given operation on the entity: reading needs view access, anything else manage
     * access
     */
    public boolean canPerformOperation(final E entity, final CRUDOperation operation) {
        return operation == CRUDOperation.READ ? hasViewAccess(entity) : hasManageAccess(entity);
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may manage the entity
     */
    public void checkManageAccess(final E entity) {
        if (!hasManageAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may view the entity
     */
    public void checkViewAccess(final E entity) {
        if (!hasViewAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    public PasswordInputDTO getConfirmationPasswordInputForRemove(final Long id) throws FrameworkException {
        checkManageAccess(getImplementation().find(id));
        return getImplementation().getConfirmationPasswordInputForRemove(id);
    }

    @Override
    public D getData(final Long id) throws FrameworkException {
        final E entity = find(id);
        if (!canViewData(entity)) {
            throw new PermissionDeniedException();
        }
        final D data = getImplementation().getData(id);
        data.setEditable(data.isEditable() && canPerformOperation(entity, CRUDOperation.UPDATE));
        customizeData(data);
        return data;
    }

    @Override
    public D getDataForNew(final DP params) throws FrameworkException {
        checkCreateNew(params);
        final D data = getImplementation().getDataForNew(params);
        customizeData(data);
        return data;
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    /**
     * Returns whether the session may manage the entity
     */
    public boolean hasManageAccess(final E entity) {
        return entity != null && doHasManageAccess(entity);
    }

    /**
     * Returns whether the session may view the entity
     */
    public boolean hasViewAccess(final E entity) {
        return entity != null && doHasViewAccess(entity);
    }

    /**
     * Returns whether the entity passes the restrictions of this service for the given session, when it is looked up
     * generically
     */
    public abstract boolean isAccessible(SessionData sessionData, E entity);

    @Override
    public DTO load(final Long id) throws EntityNotFoundException {
        checkViewAccess(getImplementation().find(id));
        return getImplementation().load(id);
    }

    @Override
    public void remove(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
        checkManageAccess(getImplementation().find(id));
        getImplementation().remove(id);
    }

    @Override
    public void removeAll(final Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException {
        checkManageAll(ids);
        getImplementation().removeAll(ids);
    }

    public void removeAllWithConfirmationPassword(final Collection<Long> ids, final String confirmationPassword) throws FrameworkException {
        checkManageAll(ids);
        getImplementation().removeAllWithConfirmationPassword(ids, confirmationPassword);
    }

    public void removeWithConfirmationPassword(final Long id, final String confirmationPassword) throws FrameworkException {
        checkManageAccess(getImplementation().find(id));
        getImplementation().removeWithConfirmationPassword(id, confirmationPassword);
    }

    @Override
    public Long save(final DTO dto) throws FrameworkException {
        checkSave(dto);
        return getImplementation().save(dto);
    }

    @Override
    public void saveOrder(final List<Long> ids) throws FrameworkException {
        checkManageAll(ids);
        getImplementation().saveOrder(ids);
    }

    public Long saveWithConfirmationPassword(final DTO dto, final String confirmationPassword) throws FrameworkException {
        checkSave(dto);
        return getImplementation().saveWithConfirmationPassword(dto, confirmationPassword);
    }

    @Override
    public void validate(final DTO dto) throws ValidationException {
        checkSave(dto);
        getImplementation().validate(dto);
    }

    /**
     * Checks whether the session may create a new entity with the given parameters, throwing {@link PermissionDeniedException}
     * otherwise
     */
    protected abstract void checkCreateNew(DP params);

    /**
     * Hook to adjust, for the session, the data returned to edit an entity
     */
    protected void customizeData(final D data) {
    }

    /**
     * Returns whether the session may manage the given (not null) entity
     */
    protected abstract boolean doHasManageAccess(E entity);

    /**
     * Returns whether the session may view the given (not null) entity
     */
    protected abstract boolean doHasViewAccess(E entity);

    /**
     * Returns the entity with the given id
     */
    protected E find(final Long id) throws EntityNotFoundException {
        return getImplementation().find(id);
    }

    /**
     * Returns the implementation that the checked calls are delegated to
     */
    protected abstract CRUDServiceLocal<E, DTO, D, DP> getImplementation();

    /**
     * Hook called, once the entity is checked, before a DTO is saved or validated, with the stored entity or, for a new one, the entity
     * converted from the DTO
     */
    protected void onBeforeSave(final DTO dto, final E entity) {
    }

    private void checkManageAll(final Collection<Long> ids) {
        if (ids != null) {
            for (final Long id : ids) {
                checkManageAccess(getImplementation().find(id));
            }
        }
    }

    /**
     * A new entity is checked as converted from the data, an existing one as it is stored
     */
    private void checkSave(final DTO dto) {
        final E entity = dto.getId() == null ? getImplementation().toEntity(dto) : find(dto.getId());
        checkManageAccess(entity);
        onBeforeSave(dto, entity);
    }
}
