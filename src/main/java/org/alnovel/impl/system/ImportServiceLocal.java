package org.alnovel.impl.system;

public interface ImportServiceLocal {
}
