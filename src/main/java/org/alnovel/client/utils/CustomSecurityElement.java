package org.alnovel.client.utils;

import org.alnovel.model.access.SecurityElement;

// SKELETON
public interface CustomSecurityElement extends SecurityElement {
}
