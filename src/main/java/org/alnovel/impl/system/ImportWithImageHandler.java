package org.alnovel.impl.system;

public interface ImportWithImageHandler<DTO, D, IF, E> {
}
