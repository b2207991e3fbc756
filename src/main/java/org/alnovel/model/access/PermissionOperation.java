package org.alnovel.model.access;

public class PermissionOperation {

}
