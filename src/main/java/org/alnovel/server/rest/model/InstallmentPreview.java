package org.alnovel.server.rest.model;

/**
 * The preview of an installment of a scheduled payment
 */
public class InstallmentPreview implements RestModel {
}
