package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;

// SKELETON
public class IconLabel extends Composite {
}
