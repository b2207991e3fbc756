package org.alnovel.model.users.users;

/**
 * What is needed to show public registration
 */
public class PublicRegistrationData extends AbstractSimpleRegistrationData {

    private static final long serialVersionUID = 1241094248L;
}
