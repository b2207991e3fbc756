package org.alnovel.client.ui.layout;



// SKELETON
public class HeadLinkManager {
}
