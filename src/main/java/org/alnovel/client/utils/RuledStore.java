package org.alnovel.client.utils;



// SKELETON
public class RuledStore<E> {
}
