package org.alnovel.impl.system;

public interface CustomOperationActionServiceLocal {
}
