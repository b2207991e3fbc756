package org.alnovel.model.users.users;

/**
 * What is needed to show profile actions
 */
public class ProfileActionsData extends BasicProfileActionsData {

    private static final long serialVersionUID = 1812509094L;
}
