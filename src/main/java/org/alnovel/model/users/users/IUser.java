package org.alnovel.model.users.users;

/**
 * Stands for a user in the model, such as a view of it
 */
public interface IUser {

    Long getId();
}
