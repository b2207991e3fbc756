package org.alnovel.client.ui.widgets;

import java.util.List;

// SKELETON
public abstract class AbstractMultiSelectionWrapperField<T> extends Field<List<T>> {
}
