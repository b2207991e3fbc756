/*
 * Saved password-action data extended with one reset flag, reachable through its getter and setter
 * or through the RESET property descriptor built from them.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of user product password action that is saved
 */
public class UserProductPasswordActionDTO extends ProductPasswordActionDTO {

    private static final long serialVersionUID = -2143971542L;

    /**
     * Binds the name "reset" and the Boolean value class to isReset and setReset.
     */
    public static final BasicProperty<Boolean, UserProductPasswordActionDTO> RESET = new BasicProperty<>(UserProductPasswordActionDTO.class, "reset", Boolean.class, UserProductPasswordActionDTO::isReset, UserProductPasswordActionDTO::setReset);

    private boolean reset;

    public boolean isReset() {
        return reset;
    }

    public void setReset(final boolean reset) {
        this.reset = reset;
    }

}
