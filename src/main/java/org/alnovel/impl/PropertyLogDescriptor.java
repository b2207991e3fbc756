package org.alnovel.impl;

import org.alnovel.model.Bean;

public class PropertyLogDescriptor<B extends Bean> {
}
