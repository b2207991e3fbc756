package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class RadioButtonGroupField<T> extends Field<T> {
}
