package org.alnovel.client.app;



// SKELETON
public class Pages {
}
