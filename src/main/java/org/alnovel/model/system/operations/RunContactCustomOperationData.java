package org.alnovel.model.system.operations;

public class RunContactCustomOperationData {
}
