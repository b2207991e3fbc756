/*
 * Adds to ProductPasswordActionDTO a single boolean, atRegistration, reachable through its
 * accessors or the AT_REGISTRATION descriptor.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of my product password action that is saved
 */
public class MyProductPasswordActionDTO extends ProductPasswordActionDTO {

    private static final long serialVersionUID = 1563345391L;

    public static final BasicProperty<Boolean, MyProductPasswordActionDTO> AT_REGISTRATION = new BasicProperty<>(MyProductPasswordActionDTO.class, "atRegistration", Boolean.class, MyProductPasswordActionDTO::isAtRegistration, MyProductPasswordActionDTO::setAtRegistration);

    /**
     * Because this is a primitive, it starts false and can never be null.
     */
    private boolean atRegistration;

    public boolean isAtRegistration() {
        return atRegistration;
    }

    public void setAtRegistration(final boolean atRegistration) {
        this.atRegistration = atRegistration;
    }

}
