package org.alnovel.client.ui.widgets;

import java.util.Set;

// SKELETON
public class MultiSelectionField<T> extends AbstractSelectionField<T, Set<T>> {
}
