package org.alnovel.client.ui.widgets;



// SKELETON
public class WidgetField extends Field<Object> {
}
