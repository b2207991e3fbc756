package org.alnovel.model.system.operations;

public class CustomOperationActionDTO {
}
