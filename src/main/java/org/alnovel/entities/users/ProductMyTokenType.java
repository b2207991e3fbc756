package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with their own tokens of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyTokenType extends ProductTokenType {

    static final long serialVersionUID = 4106449234103744129L;

    @Column(name = "enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

}
