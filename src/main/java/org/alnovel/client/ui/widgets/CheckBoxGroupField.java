package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import java.util.Set;

// SKELETON
public class CheckBoxGroupField<T> extends Field<Set<T>> {
}
