package org.alnovel.model.system.networks;

public class NetworkSearchData {
}
