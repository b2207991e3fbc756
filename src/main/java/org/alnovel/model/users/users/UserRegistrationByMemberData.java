package org.alnovel.model.users.users;

/**
 * What is needed to show user registration by member
 */
public class UserRegistrationByMemberData extends AbstractSimpleRegistrationData {

    private static final long serialVersionUID = -576428907L;
}
