package org.alnovel.client.ui.widgets;

import java.util.Set;

// SKELETON
public class NoticeAddedField<T> extends Field<Set<T>> {
}
