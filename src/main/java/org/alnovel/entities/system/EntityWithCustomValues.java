package org.alnovel.entities.system;

public interface EntityWithCustomValues<CF, C, PV, V> {
}
