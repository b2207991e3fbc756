package org.alnovel.impl.utils.tasks;


public interface PollingTaskHandlerImplementor extends PollingTaskHandler {
}
