package org.alnovel.client.ui.widgets;



// SKELETON
public enum HourMode {
}
