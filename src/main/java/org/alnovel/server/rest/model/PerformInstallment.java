package org.alnovel.server.rest.model;

/**
 * An installment of a scheduled payment to perform
 */
public class PerformInstallment implements RestModel {
}
