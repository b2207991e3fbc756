package org.alnovel.impl.system;

public interface BaseImageServiceLocal<I, NP> {
}
