package org.alnovel.client.app;

import com.google.gwt.core.client.RunAsyncCallback;

// SKELETON
public abstract class AbstractRunAsyncCallback implements RunAsyncCallback {
}
