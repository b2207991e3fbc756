package org.alnovel.client.utils;



// SKELETON
public class RequireAll implements CustomSecurityElement {
}
