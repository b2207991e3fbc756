package org.alnovel.impl.messaging;

import org.alnovel.services.messaging.NotificationService;

/**
 * Local interface for notifications
 */
public interface NotificationServiceLocal extends NotificationService {
}
