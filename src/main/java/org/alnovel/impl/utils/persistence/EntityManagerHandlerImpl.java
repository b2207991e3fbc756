/*
 * Limits entity access to the network held in the current session data, which is read again on
 * every call. isAccessible asks the database whether a row with the entity's id also matches the
 * registry's predicate for its type, checkAccess turns a negative answer into
 * EntityNotFoundException, and find runs that check on each loaded entity. restrict adds the
 * registry predicate of each given path to a query. getQualifiedInternalName is independent of the
 * network and follows owner fields recursively.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.PathBuilder;

import java.lang.reflect.Field;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Entity manager handler restricted to the network of the current session, through the paths registered in the
 * {@link NetworkPathRegistry}. Without a network in the session, nothing is restricted.
 */
@Component
public class EntityManagerHandlerImpl extends BaseEntityManagerHandlerImpl implements EntityManagerHandler {

    @Autowired
    private NetworkPathRegistry networkPathRegistry;

    @Override
    public void checkAccess(final Object entity) throws EntityNotFoundException {
        if (!isAccessible(entity)) {
            // Reporting it as not found makes an entity of another network look the same as a
            // missing one.
            throw new EntityNotFoundException(entity.getClass());
        }
    }

    @Override
    public <E> E find(final Class<E> type, final Long id) throws EntityNotFoundException {
        final E entity = super.find(type, id);
        // A null result passes, since isAccessible treats null as accessible.
        checkAccess(entity);
        return entity;
    }

    @Override
    public String getQualifiedInternalName(final Object entity) {
        if (!(entity instanceof IInternalNamedEntity)) {
            return null;
        }
        final String internalName = ((IInternalNamedEntity) entity).getInternalName();
        if (StringHelper.isBlank(internalName)) {
            return null;
        }
        // For example, an entity named "b" whose owner field holds an entity named "a" gives
        // "a.b", while an owner with a blank name makes the whole result null.
        final Field ownerField = FieldHelper.getAnnotatedField(entity.getClass(), OwnerEntity.class);
        if (ownerField == null) {
            return internalName;
        }
        final Object owner = FieldHelper.get(entity, ownerField.getName());
        if (owner == null) {
            return internalName;
        }
        final String ownerName = getQualifiedInternalName(owner);
        return ownerName == null ? null : ownerName + "." + internalName;
    }

    @Override
    public boolean isAccessible(final Object entity) {
        final Network network = getNetwork();
        // Without a session network, or for values that aren't a SimpleEntity, there is nothing to
        // check.
        if (entity == null || network == null || !(entity instanceof SimpleEntity)) {
            return true;
        }
        final SimpleEntity simpleEntity = (SimpleEntity) entity;
        // An unsaved entity has no row to query, so it passes.
        if (simpleEntity.getId() == null) {
            return true;
        }
        // Built on the runtime class, so the registry can match the type or its nearest registered
        // superclass.
        final PathBuilder<?> root = new PathBuilder<>(entity.getClass(), "e");
        final Predicate restriction = networkPathRegistry.restriction(root, network);
        // Types without a registered network path are visible from any network.
        if (restriction == null) {
            return true;
        }
        // Each given predicate is combined with AND, so a row is found only when the id matches
        // and the network rule holds.
        return new DBQuery<Void>(getEntityManager()).from(root).where(root.getNumber("id", Long.class).eq(simpleEntity.getId()), restriction).hasResults();
    }

    @Override
    protected void restrict(final DBQuery<?> query, final EntityPath<?>... paths) {
        final Network network = getNetwork();
        if (network == null) {
            return;
        }
        for (final EntityPath<?> path : paths) {
            final Predicate restriction = networkPathRegistry.restriction(path, network);
            // Paths whose type has no registered mapping add nothing to the query.
            if (restriction != null) {
                query.where(restriction);
            }
        }
    }

    private Network getNetwork() {
        final SessionData sessionData = InvocationContext.getSessionData();
        return sessionData == null ? null : sessionData.getNetwork();
    }

}
