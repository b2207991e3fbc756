package org.alnovel.model.system.extensionpoints;

/**
 * An event that runs the extension points listening to it
 */
public interface ExtensionPointEvent {

    String name();
}
