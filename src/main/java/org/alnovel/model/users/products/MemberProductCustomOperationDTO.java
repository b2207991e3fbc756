package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of member product custom operation that is saved
 */
public class MemberProductCustomOperationDTO extends EntityDTO {

    private static final long serialVersionUID = -1457772916L;
}
