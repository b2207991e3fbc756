package org.alnovel.model.users.users;

/**
 * Iuser
 */
public interface IUser {

}
