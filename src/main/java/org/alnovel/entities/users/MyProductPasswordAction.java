package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with their own passwords of a type
 */
@Entity
@DiscriminatorValue("MY")
public class MyProductPasswordAction extends ProductPasswordAction {

    static final long serialVersionUID = 4009504286764524515L;

    @Column(name = "at_registration")
    private boolean atRegistration;

    public boolean isAtRegistration() {
        return atRegistration;
    }

    public void setAtRegistration(final boolean atRegistration) {
        this.atRegistration = atRegistration;
    }

}
