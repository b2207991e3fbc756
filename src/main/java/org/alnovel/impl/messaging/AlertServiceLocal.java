/*
 * Creates system alerts, optionally for a given network, and user alerts from a type plus
 * arguments, and counts each kind raised since a date.
 */
package org.alnovel.impl.messaging;

import java.util.Date;

import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.services.messaging.AlertService;

/**
 * Local interface for alerts
 */
public interface AlertServiceLocal extends AlertService {

    Integer countSystemAlerts(Date since);

    Integer countUserAlerts(Date since);

    SystemAlert create(Network network, SystemAlertType type, Object... arguments) throws FrameworkException;

    /**
     * Unlike the network overload, this one declares no FrameworkException.
     */
    SystemAlert create(SystemAlertType type, Object... arguments);

    UserAlert create(User user, UserAlertType type, Object... arguments);
}
