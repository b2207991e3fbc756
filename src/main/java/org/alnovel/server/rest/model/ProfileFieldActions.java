package org.alnovel.server.rest.model;

/**
 * The actions allowed over a profile field
 */
public class ProfileFieldActions implements RestModel {
}
