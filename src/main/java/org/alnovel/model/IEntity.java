package org.alnovel.model;

/**
 * Anything that stands for an entity, identified by its id: the entity itself, or a model object of it
 */
public interface IEntity {

    Long getId();
}
