package org.alnovel.model.users.users;

/**
 * What is needed to show user registration
 */
public class UserRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = -2126267049L;
}
