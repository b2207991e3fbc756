package org.alnovel.entities;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.model.IInternalNamedEntity;

/**
 * A configuration entity: besides its name, it has an internal name, by which scripts and the API refer to it, and a
 * description
 */
@MappedSuperclass
public abstract class ConfigurationEntity extends NamedEntity implements IInternalNamedEntity {

    private static final long serialVersionUID = 2730582467125312395L;

    @Column(name = "internal_name", length = 50)
    private String internalName;

    @Column(name = "description")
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
