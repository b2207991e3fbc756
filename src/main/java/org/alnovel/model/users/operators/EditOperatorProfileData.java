package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.BasicUserEditProfileData;

/**
 * What is needed to show edit operator profile
 */
public class EditOperatorProfileData extends BasicUserEditProfileData<OperatorDTO> {

    private static final long serialVersionUID = -1642161119L;
}
