package org.alnovel.model.system.operationfields;

public class CustomOperationFieldData {
}
