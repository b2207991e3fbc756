package org.alnovel.model.system.networks;

public interface InitialCustomField {
}
