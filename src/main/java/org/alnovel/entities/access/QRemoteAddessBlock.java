package org.alnovel.entities.access;

public class QRemoteAddessBlock {

}
