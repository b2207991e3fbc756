/*
 * Holds the saved data of a configuration entity: an internal name and a description on top of the
 * name, id and version from its superclasses. Each field also gets a BasicProperty constant with
 * direct getter and setter, so a read or write through the constant on this class's beans skips
 * the BeanDataAccessorFactory.
 */
package org.alnovel.model;

/**
 * The data of a configuration entity, which has an internal name and a description besides its name
 */
public abstract class ConfigurationEntityDTO extends NamedEntityDTO implements IInternalNamedEntity {

    private static final long serialVersionUID = 2294547823961938651L;

    /**
     * Property's constructor registers it under "internalName" for this class, so Property.find on
     * any subclass reaches it by walking up the superclasses.
     */
    public static final BasicProperty<String, ConfigurationEntityDTO> INTERNAL_NAME = new BasicProperty<>(ConfigurationEntityDTO.class,
            "internalName", String.class, ConfigurationEntityDTO::getInternalName, ConfigurationEntityDTO::setInternalName);
    public static final BasicProperty<String, ConfigurationEntityDTO> DESCRIPTION = new BasicProperty<>(ConfigurationEntityDTO.class,
            "description", String.class, ConfigurationEntityDTO::getDescription, ConfigurationEntityDTO::setDescription);

    private String internalName;
    private String description;

    public String getDescription() {
        return description;
    }

    @Override
    public String getInternalName() {
        return internalName;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }
}
