package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class LabelItemValueField<T> extends Field<T> {
}
