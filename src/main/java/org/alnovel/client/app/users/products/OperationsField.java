package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * The operations a product grants over something, one check box each. When there is a view
 * operation, the others need it: without it they are unchecked and disabled.
 */
public class OperationsField<E extends Enum<E>> extends CheckBoxGroupField<E> {

    /**
     * Creates the field offering the given operations, the first of which is usually the view one
     */
    @SafeVarargs
    public static <E extends Enum<E>> OperationsField<E> create(final MessageKey label, final E viewOperation, final E... operations) {
        final OperationsField<E> field = new OperationsField<>(viewOperation);
        field.setLabel(Translation.message(label));
        field.setOptions(Arrays.asList(operations));
        return field;
    }

    /**
     * Creates the field offering the given operations, none of which depends on another
     */
    @SafeVarargs
    public static <E extends Enum<E>> OperationsField<E> create(final MessageKey label, final E... operations) {
        return create(label, null, operations);
    }

    private final E viewOperation;

    private OperationsField(final E viewOperation) {
        this.viewOperation = viewOperation;
        addChangeHandler(event -> updateFields());
    }

    /**
     * Returns the check box of the given operation, or null when it isn't offered
     */
    public CheckableImage<E> getCheckable(final E operation) {
        for (final ImageCheckBox<E> checkBox : getCheckBoxes()) {
            if (checkBox.getValue() == operation) {
                return checkBox;
            }
        }
        return null;
    }

    /**
     * Unchecks and disables the other operations when the view one isn't checked, and enables them
     * otherwise
     */
    public void updateFields() {
        final CheckableImage<E> view = viewOperation == null ? null : getCheckable(viewOperation);
        final boolean viewChecked = view == null || view.isChecked();
        for (final ImageCheckBox<E> checkBox : getCheckBoxes()) {
            if (checkBox.getValue() != viewOperation) {
                if (!viewChecked) {
                    checkBox.setChecked(false);
                }
                checkBox.setEnabled(viewChecked && isEnabled());
            }
        }
    }

    /**
     * Checks the given operations
     */
    public void setValue(final Collection<E> value) {
        setValue(value == null ? null : new LinkedHashSet<>(value));
    }

    @Override
    protected void doSetValue(final Set<E> value) {
        super.doSetValue(value);
        updateFields();
    }
}
