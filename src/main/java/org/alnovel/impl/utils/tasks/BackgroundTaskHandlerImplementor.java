package org.alnovel.impl.utils.tasks;


public interface BackgroundTaskHandlerImplementor extends BackgroundTaskHandler {
}
