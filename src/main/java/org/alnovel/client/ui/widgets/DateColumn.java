package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;

// SKELETON
public class DateColumn<T extends Bean> extends TextColumn<T> {
}
