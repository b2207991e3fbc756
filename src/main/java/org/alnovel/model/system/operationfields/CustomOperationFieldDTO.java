package org.alnovel.model.system.operationfields;

public class CustomOperationFieldDTO {
}
