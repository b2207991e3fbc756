package org.alnovel.entities.system;

/**
 * An entity whose network is set directly, rather than taken from another entity
 */
public interface DefinesNetwork {

    Network getNetwork();

    void setNetwork(Network network);
}
