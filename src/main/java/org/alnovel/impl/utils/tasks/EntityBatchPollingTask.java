package org.alnovel.impl.utils.tasks;


public abstract class EntityBatchPollingTask<E> implements PollingTask {
}
