package org.alnovel.impl.system;

public class BaseImportHandlerImpl<DTO, D, IF, E> {
}
