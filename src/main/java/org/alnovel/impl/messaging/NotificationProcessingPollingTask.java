package org.alnovel.impl.messaging;

public class NotificationProcessingPollingTask {
}
