package org.alnovel.impl.utils.validation;


public class Property {
}
