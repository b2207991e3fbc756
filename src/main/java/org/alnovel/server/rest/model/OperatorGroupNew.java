package org.alnovel.server.rest.model;

/**
 * A new operator group
 */
public class OperatorGroupNew extends OperatorGroupManage implements RestModel {
}
