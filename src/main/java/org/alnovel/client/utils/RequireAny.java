package org.alnovel.client.utils;



// SKELETON
public class RequireAny implements CustomSecurityElement {
}
