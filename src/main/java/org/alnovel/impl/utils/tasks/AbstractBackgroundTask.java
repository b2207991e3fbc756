package org.alnovel.impl.utils.tasks;


public abstract class AbstractBackgroundTask {
}
