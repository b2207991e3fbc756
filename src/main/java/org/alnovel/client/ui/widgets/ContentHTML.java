package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;

// SKELETON
public class ContentHTML extends HTML {
}
