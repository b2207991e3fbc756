package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import java.util.List;

// SKELETON
public abstract class AbstractMultiSelectionWrapperField<T> extends Field<List<T>> {
}
