package org.alnovel.model.users.groups;

import org.alnovel.model.EntityDTO;

/**
 * The data of change group that is saved
 */
public class ChangeGroupDTO extends EntityDTO {

    private static final long serialVersionUID = 1971197141L;
}
