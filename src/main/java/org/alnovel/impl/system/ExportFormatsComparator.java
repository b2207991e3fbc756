package org.alnovel.impl.system;

import java.util.Comparator;

import org.alnovel.entities.system.ExportFormat;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;

/**
 * A comparator which orders export formats by first the built-in entities (in the same order of {@link BuiltInExportFormat}), then global,
 * then network-specific
 */
public class ExportFormatsComparator implements Comparator<ExportFormat> {

    /**
     * The comparator holds no state, so one shared instance serves all callers.
     */
    private static ExportFormatsComparator INSTANCE = new ExportFormatsComparator();

    public static ExportFormatsComparator getInstance() {
        return INSTANCE;
    }

    private ExportFormatsComparator() {
    }

    @Override
    public int compare(ExportFormat c1, ExportFormat c2) {
        // Built-in formats always sort first, in the declaration order of BuiltInExportFormat,
        // because enum compareTo follows ordinal order.
        BuiltInExportFormat c1Builtin = BuiltInExportFormat.getByInternalName(c1.getInternalName());
        BuiltInExportFormat c2Builtin = BuiltInExportFormat.getByInternalName(c2.getInternalName());
        if (c1Builtin != null && c2Builtin == null) {
            return -1;
        } else if (c2Builtin != null && c1Builtin == null) {
            return 1;
        } else if (c1Builtin != null && c2Builtin != null) {
            return c1Builtin.compareTo(c2Builtin);
        }

        // Among non-built-in formats, a null network marks a global format, which sorts before
        // network-specific ones; ties are broken by name.
        boolean c1Global = c1.getNetwork() == null;
        boolean c2Global = c2.getNetwork() == null;
        if (c1Global && !c2Global) {
            return -1;
        } else if (c2Global && !c1Global) {
            return 1;
        }

        // Both are global or both are network-specific
        return c1.getName().compareTo(c2.getName());
    }

}
