package org.alnovel.model.users.users;

import org.alnovel.model.EntityData;

/**
 * What is needed to show basic user edit profile
 */
public abstract class BasicUserEditProfileData<DTO extends BasicUserDTO> extends EntityData<DTO> {

    private static final long serialVersionUID = -684852772L;
}
