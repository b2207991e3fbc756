package org.alnovel.server.rest.model;

/**
 * The contact info settings of a full profile
 */
public class ContactInfoConfigurationForUserProfile implements RestModel {
}
