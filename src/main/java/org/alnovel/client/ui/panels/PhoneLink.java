package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;

// SKELETON
public class PhoneLink extends Composite {
}
