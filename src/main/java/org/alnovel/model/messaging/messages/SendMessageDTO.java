package org.alnovel.model.messaging.messages;

public class SendMessageDTO {
}
