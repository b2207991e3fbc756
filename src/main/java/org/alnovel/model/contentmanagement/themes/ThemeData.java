/*
 * Editing data for one theme: it adds a single builtin flag, with its descriptor, to the generic
 * EntityData wrapper over ThemeDTO.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * The data to edit a theme
 */
public class ThemeData extends EntityData<ThemeDTO> {

    private static final long serialVersionUID = -533804545093122083L;

    /**
     * The descriptor is typed Boolean while the accessors use primitive boolean. The setter
     * reference therefore unboxes, and passing it null throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ThemeData> BUILTIN = new BasicProperty<>(ThemeData.class, "builtin", Boolean.class, ThemeData::isBuiltin, ThemeData::setBuiltin);

    private boolean builtin;

    public boolean isBuiltin() {
        return builtin;
    }

    public void setBuiltin(final boolean builtin) {
        this.builtin = builtin;
    }
}
