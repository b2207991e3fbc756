/*
 * Maps each enum operation one-to-one onto a permission, and translates between permission
 * collections and the operation collections held on product DTOs and active product data. Mappings
 * are registered in chained calls to map or master before any read or write. Reads walk the
 * inverse map and collect each operation whose permission is present. Writes add or remove every
 * mapped permission according to the DTO's operation set. When a master operation is set, no other
 * operation is written as granted unless the DTO also contains the master.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Implementation for a concrete permission handler which handles an enum operation.
 */
public class OperationPermissionHandlerImpl<E extends Enum<E> & PermissionOperation, DTO extends ProductDTO, AD extends ActiveProductsData> extends BasePermissionHandlerImpl<Set<E>, List<E>, DTO, AD> {

    /**
     * Optional operation that the others depend on; null means the operations are written
     * independently.
     */
    private E master;
    /**
     * Bidirectional map, so a permission resolves back to its operation; putting an existing key
     * or value replaces the old pair, which keeps the mapping one-to-one.
     */
    private final BidiMap<E, Permission> mapping = new DualHashBidiMap<E, Permission>();

    public OperationPermissionHandlerImpl(SetProperty<E, ? super DTO> dtoProperty, ListProperty<E, ? super AD> dataProperty,
            MessageKey titleKey) {
        super(dtoProperty, dataProperty, titleKey);
    }

    /**
     * Returns null when the permission has no mapped operation.
     */
    public E getOperation(final Permission p) {
        return mapping.getKey(p);
    }

    @Override
    public List<Permission> getPermissions() {
        // Returns a fresh list whose order follows the hash map's iteration, not the order of
        // registration.
        return new ArrayList<Permission>(mapping.values());
    }

    /**
     * Returns this so registrations can be chained.
     */
    public OperationPermissionHandlerImpl<E, DTO, AD> map(E operation, Permission permission) {
        mapping.put(operation, permission);
        return this;
    }

    /**
     * Define that this is the master operation, and all other permissions require it
     */
    public OperationPermissionHandlerImpl<E, DTO, AD> master(E operation, Permission permission) {
        // Calling master again replaces the master operation, but the earlier operation's mapping
        // stays registered.
        this.master = operation;
        return map(operation, permission);
    }

    /**
     * The LinkedHashSet drops duplicates and keeps the order in which the inverse map yields them.
     */
    public Collection<E> readOperations(final Collection<Permission> collection) {
        LinkedHashSet<E> result = new LinkedHashSet<E>();
        readOperations(collection, result);
        return result;
    }

    @Override
    public void readPermissions(final Collection<Permission> collection, final AD dataToFill) {
        // The active data property is a list property, so an ArrayList is filled instead of a set.
        ArrayList<E> result = new ArrayList<E>();
        readOperations(collection, result);
        dataToFill.set(dataProperty, result);
    }

    @Override
    public void readPermissions(final Collection<Permission> collection, final DTO dto) {
        LinkedHashSet<E> result = new LinkedHashSet<E>();
        readOperations(collection, result);
        dto.set(dtoProperty, result);
    }

    @Override
    public void writePermissions(final DTO dto, final Collection<Permission> collection) {
        Collection<E> values = dto.get(dtoProperty);
        // With no master, hasMaster is true and each operation simply follows the DTO. Example:
        // master VIEW and DTO values {MANAGE}: hasMaster is false, so MANAGE's permission is
        // removed, and VIEW's is removed because it is not contained.
        boolean hasMaster = master == null || (values != null && values.contains(master));
        for (Map.Entry<E, Permission> entry : mapping.entrySet()) {
            E operation = entry.getKey();
            Permission permission = entry.getValue();
            // A null DTO value removes every mapped permission from the collection.
            CollectionHelper.addOrRemove(collection, permission, (master == operation || hasMaster)
                    && values != null && values.contains(operation));
        }
    }

    /**
     * Uses contains on the caller's collection, so lookup cost depends on that collection's type.
     */
    private void readOperations(final Collection<Permission> collection, final Collection<E> dataToFill) {
        for (Map.Entry<Permission, E> entry : mapping.inverseBidiMap().entrySet()) {
            if (collection.contains(entry.getKey())) {
                dataToFill.add(entry.getValue());
            }
        }
    }
}
