package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;

// SKELETON
public class ProfileLinkColumn<T extends Bean> extends WidgetColumn<T> {
}
