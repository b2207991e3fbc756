package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class CheckBoxWrapperField<T> extends Field<T> {
}
