package org.alnovel.model.users.users;

/**
 * The data of simple basic user registration that is saved
 */
public class SimpleBasicUserRegistrationDTO extends AbstractSimpleUserRegistrationDTO {

    private static final long serialVersionUID = -677845199L;
}
