/*
 * Declares internal dashboard action operations for a user beyond the public service: listing
 * assigned and available actions and removing all of them.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.User;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.services.users.UserDashboardActionsService;

/**
 * Local interface for user dashboard actions
 */
public interface UserDashboardActionsServiceLocal extends UserDashboardActionsService {

    List<DashboardAction> listAssigned(User user) throws FrameworkException;

    List<DashboardAction> listAvailable(User user) throws FrameworkException;

    void removeAll(User user);
}
