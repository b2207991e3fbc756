package org.alnovel.model.users.products;

/**
 * User basic field actions
 */
public class UserBasicFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 43221379L;
}
