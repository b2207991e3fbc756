package org.alnovel.model.users.groups;

/**
 * The possible values of basic group nature
 */
public enum BasicGroupNature {

    ADMIN_GROUP,
    BROKER_GROUP,
    MEMBER_GROUP,
    GROUP_SET;
}
