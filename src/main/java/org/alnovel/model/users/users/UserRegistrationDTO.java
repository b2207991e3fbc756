package org.alnovel.model.users.users;

/**
 * The data of user registration that is saved
 */
public class UserRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 77335188L;
}
