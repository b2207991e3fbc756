/*
 * Adds a name to the saved data of an entity, exposed through the NAME constant with direct
 * accessors.
 */
package org.alnovel.model;

/**
 * The data of an entity with a name
 */
public abstract class NamedEntityDTO extends EntityDTO implements INamedEntity {

    private static final long serialVersionUID = -6950563014735632950L;

    public static final BasicProperty<String, NamedEntityDTO> NAME = new BasicProperty<>(NamedEntityDTO.class, "name", String.class,
            NamedEntityDTO::getName, NamedEntityDTO::setName);

    private String name;

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Gives the bare name, so an entity without a name prints as null rather than as its class and
     * id.
     */
    @Override
    public String toString() {
        return name;
    }
}
