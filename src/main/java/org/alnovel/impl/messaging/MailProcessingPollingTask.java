package org.alnovel.impl.messaging;

public class MailProcessingPollingTask {
}
