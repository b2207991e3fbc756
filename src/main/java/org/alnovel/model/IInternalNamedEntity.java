package org.alnovel.model;

/**
 * An entity (or a model object of one) that has, besides its name, an internal name by which scripts and the API refer to it
 */
public interface IInternalNamedEntity extends INamedEntity {

    String getInternalName();

    void setInternalName(String internalName);
}
