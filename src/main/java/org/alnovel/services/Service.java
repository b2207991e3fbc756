package org.alnovel.services;

/**
 * Marks the interfaces of the services that the browser client, the REST API and the other channels call through the service
 * invoker. Each method declares its transaction level with {@link org.alnovel.model.utils.Transaction}.
 */
public interface Service {
}
