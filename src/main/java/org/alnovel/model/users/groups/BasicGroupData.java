package org.alnovel.model.users.groups;

import org.alnovel.model.EntityData;

/**
 * What is needed to show basic group
 */
public class BasicGroupData extends EntityData<BasicGroupDTO> {

    private static final long serialVersionUID = -1442553858L;
}
