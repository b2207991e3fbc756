package org.alnovel.impl.utils.tasks;


public interface PollingTask {
}
