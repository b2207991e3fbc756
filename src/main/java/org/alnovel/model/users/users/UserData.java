package org.alnovel.model.users.users;

import org.alnovel.model.EntityData;

/**
 * What is needed to show user
 */
public class UserData extends EntityData<UserDTO> {

    private static final long serialVersionUID = 1314110006L;
}
