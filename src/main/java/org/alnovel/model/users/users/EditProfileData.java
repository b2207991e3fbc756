package org.alnovel.model.users.users;

/**
 * What is needed to show edit profile
 */
public class EditProfileData extends BasicUserEditProfileData<UserDTO> {

    private static final long serialVersionUID = 1553769391L;
}
