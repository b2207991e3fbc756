/*
 * Stand-in for the browser: the JDK's java.beans.PropertyChangeEvent, which GWT's emulation lacks, with the members that the
 * client calls. The server uses the JDK's own class.
 */
package java.beans;

import java.util.EventObject;

/**
 * The change of a bean's property: the bean, the property's name, its old and its new value
 */
public class PropertyChangeEvent extends EventObject {

    private final Object newValue;

    public PropertyChangeEvent(final Object source, final String propertyName, final Object oldValue, final Object newValue) {
        super(source);
        this.newValue = newValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
