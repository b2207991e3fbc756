package org.alnovel.model.messaging.alerts;

public class AlertVO {
}
