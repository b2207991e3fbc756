package org.alnovel.client.ui.widgets;



// SKELETON
public class SimpleOptionResolver<T> implements OptionResolver<T, T> {
}
