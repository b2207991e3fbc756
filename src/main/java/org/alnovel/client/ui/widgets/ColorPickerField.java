package org.alnovel.client.ui.widgets;



// SKELETON
public class ColorPickerField extends Field<String> {
}
