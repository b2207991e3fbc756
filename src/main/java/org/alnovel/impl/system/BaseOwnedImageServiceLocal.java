package org.alnovel.impl.system;

public interface BaseOwnedImageServiceLocal<O, I, NP> {
}
