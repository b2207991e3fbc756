package org.alnovel.client.ui.widgets;



// SKELETON
public class ValueOptionResolver<T> extends SimpleOptionResolver<T> {
}
