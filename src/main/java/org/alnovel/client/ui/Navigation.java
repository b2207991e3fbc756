package org.alnovel.client.ui;



// SKELETON
public class Navigation {
}
