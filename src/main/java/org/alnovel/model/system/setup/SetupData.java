package org.alnovel.model.system.setup;

public class SetupData {
}
