package org.alnovel.client.ui;



// SKELETON
public abstract class ListPageTab<T> extends PageTab {
}
