package org.alnovel.client.app;

import org.alnovel.utils.Submodule;

// SKELETON
public interface PageAnchor<S extends Submodule> {
}
