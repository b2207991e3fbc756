package org.alnovel.model;

/**
 * An entity (or a model object of one) that has a name
 */
public interface INamedEntity extends IEntity {

    String getName();
}
