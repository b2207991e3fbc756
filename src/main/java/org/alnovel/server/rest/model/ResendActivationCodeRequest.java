package org.alnovel.server.rest.model;

/**
 * A request to send again the activation code of a trusted device
 */
public class ResendActivationCodeRequest extends BaseActivationCodeRequest implements RestModel {
}
