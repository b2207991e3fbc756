package org.alnovel.model.users.products;

/**
 * User custom field actions
 */
public class UserCustomFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 834153863L;
}
