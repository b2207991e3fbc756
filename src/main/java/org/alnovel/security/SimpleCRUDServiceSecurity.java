package org.alnovel.security;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Security aspect of a CRUD service whose access is given by two permissions, one to view and one to manage, for the entities
 * that {@link #isAccessible(org.alnovel.impl.access.SessionData, BaseEntity)} lets through
 */
public abstract class SimpleCRUDServiceSecurity<DTO extends EntityDTO, E extends BaseEntity, D extends EntityData<DTO>, DP>
        extends CRUDServiceSecurity<DTO, E, D, DP> {

    private final Permission viewPermission;
    private final Permission managePermission;

    public SimpleCRUDServiceSecurity(final Class<E> entityClass, final Permission viewPermission, final Permission managePermission) {
        super(entityClass);
        this.viewPermission = viewPermission;
        this.managePermission = managePermission;
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session has the manage permission
     */
    protected void checkManagePermission() {
        checkPermission(managePermission);
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session has the view permission
     */
    protected void checkViewPermission() {
        checkPermission(viewPermission);
    }

    @Override
    protected void checkCreateNew(final DP params) {
        checkManagePermission();
    }

    @Override
    protected boolean doHasManageAccess(final E entity) {
        return hasManagePermission() && isAccessible(getSessionData(), entity);
    }

    @Override
    protected boolean doHasViewAccess(final E entity) {
        return hasViewPermission() && isAccessible(getSessionData(), entity);
    }

    protected boolean hasManagePermission() {
        return hasPermission(managePermission);
    }

    protected boolean hasViewPermission() {
        return hasPermission(viewPermission);
    }
}
