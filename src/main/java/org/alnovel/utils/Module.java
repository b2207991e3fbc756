package org.alnovel.utils;

/**
 * The modules of the application. Each one has its sub-modules, and the translations of its message keys.
 */
public enum Module {

    ACCESS, BANKING, CONTENT_MANAGEMENT, GENERAL, MARKETPLACE, MESSAGING, MOBILE, SYSTEM, USERS;
}
