package org.alnovel.client.ui.widgets;



// SKELETON
public class TimeZoneSelectionField extends SingleSelectionField<String> {
}
