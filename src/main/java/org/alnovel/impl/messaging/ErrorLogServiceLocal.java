package org.alnovel.impl.messaging;

public interface ErrorLogServiceLocal {
}
