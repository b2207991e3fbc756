package org.alnovel.server.rest.model;

/**
 * An agreement with its content
 */
public class AgreementWithContent implements RestModel {
}
