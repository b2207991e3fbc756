package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlexTable;

// SKELETON
public class SimpleTable extends FlexTable {
}
