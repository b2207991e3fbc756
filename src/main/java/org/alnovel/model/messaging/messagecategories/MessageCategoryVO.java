package org.alnovel.model.messaging.messagecategories;

public class MessageCategoryVO {
}
