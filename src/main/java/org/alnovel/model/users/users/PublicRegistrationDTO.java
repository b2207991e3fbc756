package org.alnovel.model.users.users;

/**
 * The data of public registration that is saved
 */
public class PublicRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 1776858534L;
}
