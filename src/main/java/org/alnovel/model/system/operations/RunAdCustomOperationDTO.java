package org.alnovel.model.system.operations;

public class RunAdCustomOperationDTO {
}
