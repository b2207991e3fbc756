package org.alnovel.client.utils;



// SKELETON
public class InNetwork implements CustomSecurityElement {
}
