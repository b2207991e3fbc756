package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

// SKELETON
public class LineBreak extends Widget {
}
