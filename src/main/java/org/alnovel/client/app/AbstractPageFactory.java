package org.alnovel.client.app;

import org.alnovel.utils.Submodule;

// SKELETON
public abstract class AbstractPageFactory<S extends Enum<S> & Submodule> {
}
