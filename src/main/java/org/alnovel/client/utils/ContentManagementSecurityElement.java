package org.alnovel.client.utils;



// SKELETON
public class ContentManagementSecurityElement implements CustomSecurityElement {
}
