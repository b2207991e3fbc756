/*
 * Reads the old and new values of one property through a PropertyAccess, leaving a value null when
 * that side cannot be read. Callers then read the two values through the package-private getters.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.PermissionDeniedException;
import org.springframework.beans.NullValueInNestedPathException;

public class EntityLogHelper {
    private Object oldValue;
    private Object newValue;

    EntityLogHelper(PropertyAccess access, Object oldEntity, Object newEntity) {
        if (oldEntity != null) {
            try {
                oldValue = access.get(oldEntity);
            } catch (EntityNotFoundException | PermissionDeniedException e) {
                // The entity was deleted or can't be accessed
                return;
            } catch (NullValueInNestedPathException e) {
                // Ignore null paths
            }
        }

        try {
            // A null new entity, or a null segment in the nested path, leaves the new value null.
            newValue =  newEntity == null ? null : access.get(newEntity);
        } catch (NullValueInNestedPathException e) {
            // Ignore null paths
        }
    }

    Object getNewValue() {
        return newValue;
    }

    Object getOldValue() {
        return oldValue;
    }
}
