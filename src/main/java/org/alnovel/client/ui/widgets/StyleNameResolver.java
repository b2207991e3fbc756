package org.alnovel.client.ui.widgets;



// SKELETON
public interface StyleNameResolver<T> {
}
