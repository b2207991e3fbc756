package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public abstract class AbstractDropdownWidgetField<T> extends Field<T> {
}
