package org.alnovel.model.users.users;

/**
 * Data with basic profile fields
 */
public interface DataWithBasicProfileFields {

}
