package org.alnovel.model.users.users;

/**
 * The data of user registration by member that is saved
 */
public class UserRegistrationByMemberDTO extends AbstractSimpleUserRegistrationDTO {

    private static final long serialVersionUID = 1345309743L;
}
