package org.alnovel.model.users.users;

/**
 * Profile field
 */
public interface ProfileField {

}
