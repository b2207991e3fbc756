package org.alnovel.model.banking.authorizationlevels;

import org.alnovel.model.EntityData;

/**
 * What is needed to edit an authorization level
 */
public class AuthorizationLevelData extends EntityData<AuthorizationLevelDTO> {

    private static final long serialVersionUID = 2614110723L;
}
