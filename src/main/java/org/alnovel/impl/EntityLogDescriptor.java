package org.alnovel.impl;

import org.alnovel.model.Bean;

public class EntityLogDescriptor<B extends Bean> {
}
