package org.alnovel.model;

/**
 * A view of a configuration entity, which has an internal name besides its name
 */
public abstract class ConfigurationEntityVO extends NamedEntityVO implements IInternalNamedEntity {

    private static final long serialVersionUID = -6519433917618532874L;

    public static final BasicProperty<String, ConfigurationEntityVO> INTERNAL_NAME = new BasicProperty<>(ConfigurationEntityVO.class,
            "internalName", String.class, ConfigurationEntityVO::getInternalName, ConfigurationEntityVO::setInternalName);

    private String internalName;
    private boolean global;

    /**
     * Returns whether the entity is global, shared by all networks, instead of belonging to one network
     */
    public boolean isGlobal() {
        return global;
    }

    /**
     * Returns whether this object stands for the given entity: by id when this object has one, else by internal name
     */
    public boolean matches(final IInternalNamedEntity entity) {
        if (entity == null) {
            return false;
        }
        if (getId() != null) {
            return getId().equals(entity.getId());
        }
        return internalName != null && internalName.equals(entity.getInternalName());
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    @Override
    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }
}
