package org.alnovel.client.ui.widgets;



// SKELETON
public class GoogleMapsHelper {
}
