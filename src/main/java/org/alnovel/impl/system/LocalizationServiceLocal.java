package org.alnovel.impl.system;

public interface LocalizationServiceLocal {
}
