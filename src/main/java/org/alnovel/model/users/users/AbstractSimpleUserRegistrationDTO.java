package org.alnovel.model.users.users;

/**
 * The data of abstract simple user registration that is saved
 */
public abstract class AbstractSimpleUserRegistrationDTO extends UserDTO {

    private static final long serialVersionUID = 2028465127L;
}
