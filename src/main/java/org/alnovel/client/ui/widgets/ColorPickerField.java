package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class ColorPickerField extends Field<String> {
}
