package org.alnovel.model.messaging.sms;

public class SmsSendingException extends Exception {
}
