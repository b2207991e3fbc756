package org.alnovel.impl.access;

public interface AccessClientServiceLocal {

}
