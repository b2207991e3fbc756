package org.alnovel.model.system.operations;

public interface HasCustomOperationActions {
}
