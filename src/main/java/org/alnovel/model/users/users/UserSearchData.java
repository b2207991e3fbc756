package org.alnovel.model.users.users;

/**
 * What is needed to show user search
 */
public class UserSearchData extends AbstractUserSearchData {

    private static final long serialVersionUID = 172752408L;
}
