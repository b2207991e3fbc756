package org.alnovel.model.users.groups;

/**
 * The data of broker group that is saved
 */
public class BrokerGroupDTO extends UserGroupDTO {

    private static final long serialVersionUID = 840676742L;
}
