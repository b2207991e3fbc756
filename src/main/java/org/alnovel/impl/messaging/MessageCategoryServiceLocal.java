package org.alnovel.impl.messaging;

public interface MessageCategoryServiceLocal {
}
