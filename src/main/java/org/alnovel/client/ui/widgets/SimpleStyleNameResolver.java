package org.alnovel.client.ui.widgets;



// SKELETON
public class SimpleStyleNameResolver<T> implements StyleNameResolver<T> {
}
