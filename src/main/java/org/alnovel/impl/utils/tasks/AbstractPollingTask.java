package org.alnovel.impl.utils.tasks;


public abstract class AbstractPollingTask implements PollingTask {
}
