/*
 * Implements the entity manager operations over whichever entity manager
 * InvocationContext.ensure() holds at each call, so the handler keeps no state of its own. Bulk
 * deletes and updates, persist and remove first mark the invocation as writing, and the bulk
 * clauses use the custom PostgreSQL templates. Queries built by from and subQuery pass their roots
 * to restrict so subclasses can add conditions, and selectFrom reuses from so the same
 * restrictions apply.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

import org.alnovel.impl.sql.postgresql.PostgresqlQueryHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.EntityNotFoundException;

/**
 * Base implementation of the entity manager handlers, over the entity manager of the current invocation
 */
public abstract class BaseEntityManagerHandlerImpl implements BaseEntityManagerHandler {

    @Override
    public void clear() {
        getEntityManager().clear();
    }

    @Override
    public JPADeleteClause delete(final EntityPath<?> path) {
        // The invocation is marked as writing when the clause is created, whether or not it is
        // later executed.
        InvocationContext.ensure().markWrite();
        return new JPADeleteClause(getEntityManager(), path, PostgresqlQueryHandlerImpl.CustomTemplates.getInstance());
    }

    @Override
    public <E> E find(final Class<E> type, final Long id) throws EntityNotFoundException {
        // A null id and a missing row both end in EntityNotFoundException instead of a null
        // result.
        final E entity = id == null ? null : getEntityManager().find(type, id);
        if (entity == null) {
            throw new EntityNotFoundException(type);
        }
        return entity;
    }

    @Override
    public <E> E find(final Class<E> type, final String internalName) throws EntityNotFoundException {
        // A null owner means only the internal name is matched.
        return find(type, internalName, null);
    }

    @Override
    public <E> E find(final Class<E> type, final String internalName, final Object owner) throws EntityNotFoundException {
        final EntityManager entityManager = getEntityManager();
        final CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        final CriteriaQuery<E> query = builder.createQuery(type);
        final Root<E> root = query.from(type);
        Predicate predicate = builder.equal(root.get("internalName"), internalName);
        // Only the first singular attribute, in the metamodel's iteration order, whose Java type
        // accepts the owner is added as a condition; when none does, the owner is ignored.
        for (final SingularAttribute<? super E, ?> attribute : root.getModel().getSingularAttributes()) {
            if (owner != null && attribute.getJavaType().isInstance(owner)) {
                predicate = builder.and(predicate, builder.equal(root.get(attribute.getName()), owner));
                break;
            }
        }
        // At most one row is fetched, so several matches return one of them, with no ordering,
        // instead of failing.
        final List<E> result = entityManager.createQuery(query.select(root).where(predicate)).setMaxResults(1).getResultList();
        if (result.isEmpty()) {
            throw new EntityNotFoundException(type);
        }
        return result.get(0);
    }

    @Override
    public void flush() {
        getEntityManager().flush();
    }

    @Override
    public DBQuery<?> from(final EntityPath<?>... paths) {
        final DBQuery<?> query = new DBQuery<Void>(getEntityManager()).from(paths);
        restrict(query, paths);
        return query;
    }

    @Override
    public EntityManager getEntityManager() {
        return InvocationContext.ensure().getEntityManager();
    }

    @Override
    public <E> E getReference(final Class<E> type, final Long id) {
        // Does not check that the row exists; per JPA, a missing entity surfaces only when the
        // reference is first used.
        return getEntityManager().getReference(type, id);
    }

    @Override
    public void persist(final Object entity) {
        InvocationContext.ensure().markWrite();
        final EntityManager entityManager = getEntityManager();
        entityManager.persist(entity);
        // The database generates the ids, on insert
        entityManager.flush();
    }

    @Override
    public <E> E refresh(final E entity) {
        // Discards any unflushed changes made to this entity and replaces them with the database
        // state.
        getEntityManager().refresh(entity);
        return entity;
    }

    @Override
    public void remove(final Object entity) {
        remove(entity, true);
    }

    @Override
    public void remove(final Object entity, final boolean flush) {
        InvocationContext.ensure().markWrite();
        final EntityManager entityManager = getEntityManager();
        // JPA removes only managed instances, so a detached entity is merged first and its managed
        // copy is removed.
        entityManager.remove(entityManager.contains(entity) ? entity : entityManager.merge(entity));
        // Passing false leaves the delete pending until a later flush or the commit.
        if (flush) {
            entityManager.flush();
        }
    }

    @Override
    public <T> DBQuery<T> selectFrom(final EntityPath<T> path) {
        final DBQuery<?> query = from(path);
        return query.select(path);
    }

    @Override
    public DBQuery<?> subQuery(final EntityPath<?>... paths) {
        // Built without an entity manager, unlike from, but with the same restrictions over its
        // roots.
        final DBQuery<?> query = new DBQuery<Void>().from(paths);
        restrict(query, paths);
        return query;
    }

    @Override
    public JPAUpdateClause update(final EntityPath<?> path) {
        InvocationContext.ensure().markWrite();
        return new JPAUpdateClause(getEntityManager(), path, PostgresqlQueryHandlerImpl.CustomTemplates.getInstance());
    }

    /**
     * Adds to the query the restrictions over the given roots
     */
    protected abstract void restrict(DBQuery<?> query, EntityPath<?>... paths);

}
