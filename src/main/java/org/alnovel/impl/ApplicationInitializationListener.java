package org.alnovel.impl;

/**
 * A bean which initializes data once the application is started. In a cluster, it runs in a single node.
 */
public interface ApplicationInitializationListener {

    /**
     * Runs as system, in a read-write transaction
     */
    void onApplicationInitialization();

}
