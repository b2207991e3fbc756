package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import javax.persistence.EntityManager;

import org.alnovel.model.EntityNotFoundException;

/**
 * Access to the entity manager of the current transaction
 */
public interface BaseEntityManagerHandler {

    /**
     * Detaches all entities from the persistence context
     */
    void clear();

    /**
     * Creates a bulk delete
     */
    JPADeleteClause delete(EntityPath<?> path);

    /**
     * Finds the entity with the given id
     * @throws EntityNotFoundException When not found
     */
    <E> E find(Class<E> type, Long id) throws EntityNotFoundException;

    /**
     * Finds the entity with the given internal name
     * @throws EntityNotFoundException When not found
     */
    <E> E find(Class<E> type, String internalName) throws EntityNotFoundException;

    /**
     * Finds the entity with the given internal name which belongs to the given owner: the entity whose property of the owner's type holds
     * it
     * @throws EntityNotFoundException When not found
     */
    <E> E find(Class<E> type, String internalName, Object owner) throws EntityNotFoundException;

    void flush();

    /**
     * Creates a query from the given roots
     */
    DBQuery<?> from(EntityPath<?>... paths);

    EntityManager getEntityManager();

    /**
     * Returns a reference to the entity with the given id, without necessarily loading it
     */
    <E> E getReference(Class<E> type, Long id);

    /**
     * Persists the given entity, flushing the persistence context, so a new entity has its id
     */
    void persist(Object entity);

    /**
     * Reloads the state of the given entity from the database, returning it
     */
    <E> E refresh(E entity);

    /**
     * Removes the given entity, flushing the persistence context
     */
    void remove(Object entity);

    /**
     * Removes the given entity, optionally flushing the persistence context
     */
    void remove(Object entity, boolean flush);

    /**
     * Creates a query from the given root, projecting it
     */
    <T> DBQuery<T> selectFrom(EntityPath<T> path);

    /**
     * Creates a sub query from the given roots
     */
    DBQuery<?> subQuery(EntityPath<?>... paths);

    /**
     * Creates a bulk update
     */
    JPAUpdateClause update(EntityPath<?> path);

}
