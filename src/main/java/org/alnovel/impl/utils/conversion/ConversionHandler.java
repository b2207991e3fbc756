package org.alnovel.impl.utils.conversion;


public interface ConversionHandler {
}
