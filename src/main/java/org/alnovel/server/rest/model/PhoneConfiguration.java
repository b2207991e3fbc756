package org.alnovel.server.rest.model;

/**
 * The phone settings
 */
public class PhoneConfiguration implements RestModel {
}
