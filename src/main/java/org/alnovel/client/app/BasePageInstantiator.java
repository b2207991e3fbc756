package org.alnovel.client.app;



// SKELETON
public abstract class BasePageInstantiator<A extends Enum<A> & PageAnchor<?>> {
}
