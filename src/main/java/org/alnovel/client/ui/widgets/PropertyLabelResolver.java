package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;

// SKELETON
public class PropertyLabelResolver<T extends Bean> implements LabelResolver<T> {
}
