package org.alnovel.model.users.users;

/**
 * The data of abstract user registration that is saved
 */
public abstract class AbstractUserRegistrationDTO extends AbstractSimpleUserRegistrationDTO {

    private static final long serialVersionUID = 379797684L;
}
