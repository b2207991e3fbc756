package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;

// SKELETON
public class PageHeading extends Composite {
}
