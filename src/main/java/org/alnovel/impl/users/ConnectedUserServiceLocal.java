/*
 * Declares three local operations beyond the connected user service: one for a user returning an
 * int, one for whether a basic user is online, and one taking a product owner.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.User;
import org.alnovel.services.users.ConnectedUserService;

/**
 * Local interface for connected user
 */
public interface ConnectedUserServiceLocal extends ConnectedUserService {

    int disconnectUserAndOperators(User user);

    boolean isOnline(BasicUser user);

    void notifySessionsOfPermissionChange(ProductOwner productOwner);
}
