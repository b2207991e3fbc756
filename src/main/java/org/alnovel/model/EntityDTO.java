package org.alnovel.model;

/**
 * The data of an entity that is saved. The version guards against saving over changes made by someone else in the meantime.
 */
public abstract class EntityDTO extends EntityModel {

    private static final long serialVersionUID = -1045536208624063853L;

    public static final BasicProperty<Integer, EntityDTO> VERSION = new BasicProperty<>(EntityDTO.class, "version", Integer.class,
            EntityDTO::getVersion, EntityDTO::setVersion);

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
