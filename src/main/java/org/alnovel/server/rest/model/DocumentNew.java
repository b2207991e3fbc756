package org.alnovel.server.rest.model;

/**
 * A new document
 */
public class DocumentNew extends DocumentManage implements RestModel {
}
