package org.alnovel.model.users.groups;

import org.alnovel.model.EntityVO;

/**
 * A view of user group log
 */
public class UserGroupLogVO extends EntityVO {

    private static final long serialVersionUID = 689228619L;
}
