package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;

// SKELETON
public abstract class Menu extends Composite {
}
