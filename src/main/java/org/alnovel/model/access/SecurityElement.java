package org.alnovel.model.access;

public interface SecurityElement {

}
