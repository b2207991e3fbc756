package org.alnovel.impl.messaging;

public interface AlertServiceLocal {
}
