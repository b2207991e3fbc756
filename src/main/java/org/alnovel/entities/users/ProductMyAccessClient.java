package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with their own access clients of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyAccessClient extends ProductAccessClient {

    static final long serialVersionUID = 99778759251204950L;

    @Column(name = "enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

}
