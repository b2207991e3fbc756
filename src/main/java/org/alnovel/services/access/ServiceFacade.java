package org.alnovel.services.access;

public interface ServiceFacade {

}
