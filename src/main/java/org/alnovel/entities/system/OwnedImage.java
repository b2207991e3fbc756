package org.alnovel.entities.system;

public class OwnedImage<O> {
}
