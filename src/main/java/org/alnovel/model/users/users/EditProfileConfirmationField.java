package org.alnovel.model.users.users;

/**
 * Edit profile confirmation field
 */
public class EditProfileConfirmationField {

    private static final long serialVersionUID = -244856814L;
}
