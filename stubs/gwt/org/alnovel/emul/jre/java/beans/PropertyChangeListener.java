/*
 * Stand-in for the browser: the JDK's java.beans.PropertyChangeListener, which GWT's emulation lacks. The server uses the
 * JDK's own interface.
 */
package java.beans;

import java.util.EventListener;

/**
 * Notified of the changes of a bean's properties
 */
public interface PropertyChangeListener extends EventListener {

    void propertyChange(PropertyChangeEvent event);
}
