package org.alnovel.model.users.groups;

/**
 * A view of initial group
 */
public class InitialGroupVO extends GroupVO {

    private static final long serialVersionUID = -485937166L;
}
