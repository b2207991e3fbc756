package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;

// SKELETON
public class DisabledPropertyStyleNameResolver<T extends Bean> implements StyleNameResolver<T> {
}
