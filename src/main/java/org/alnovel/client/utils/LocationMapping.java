package org.alnovel.client.utils;



// SKELETON
public class LocationMapping {
}
