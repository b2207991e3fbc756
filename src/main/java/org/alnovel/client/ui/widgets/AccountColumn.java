/*
 * Resolves the text for a table column that describes an account, checking in this order: the
 * operator's display when an operator property is set and its value is non-null, then a non-blank
 * name, then the display of the account's owner when that owner is a UserVO, then the account
 * type's name. If none of these applies, the text is null. Every constructor chains to the
 * three-property one, passing null for the properties it does not take. The variants that take a
 * MessageKey also set the translated heading.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class AccountColumn<T extends Bean> extends TextColumn<T> {

    /**
     * resolveText reads this without a null check, so every constructor must be given it.
     */
    private final Property<? extends AccountVO, ? super T> accountProperty;
    private final Property<OperatorVO, ? super T> operatorProperty;
    private final Property<String, ? super T> nameProperty;

    public AccountColumn(final MessageKey heading, final Property<? extends AccountVO, ? super T> accountProperty) {
        this(accountProperty);
        setHeading(Translation.message(heading));
    }

    public AccountColumn(final MessageKey heading, final Property<? extends AccountVO, ? super T> accountProperty, final Property<OperatorVO, ? super T> operatorProperty,
            final Property<String, ? super T> nameProperty) {
        this(accountProperty, operatorProperty, nameProperty);
        setHeading(Translation.message(heading));
    }

    public AccountColumn(final MessageKey heading, final Property<? extends AccountVO, ? super T> accountProperty, final Property<String, ? super T> nameProperty) {
        this(accountProperty, nameProperty);
        setHeading(Translation.message(heading));
    }

    public AccountColumn(final Property<? extends AccountVO, ? super T> accountProperty) {
        // The null is matched to the name property, so this ends in the three-property constructor
        // with both the operator and the name unset.
        this(accountProperty, null);
    }

    public AccountColumn(final Property<? extends AccountVO, ? super T> accountProperty, final Property<OperatorVO, ? super T> operatorProperty,
            final Property<String, ? super T> nameProperty) {
        this.accountProperty = accountProperty;
        this.operatorProperty = operatorProperty;
        this.nameProperty = nameProperty;
    }

    public AccountColumn(final Property<? extends AccountVO, ? super T> accountProperty, final Property<String, ? super T> nameProperty) {
        this(accountProperty, null, nameProperty);
    }

    @Override
    public String resolveText(final T record, final int index, final boolean last) {
        // Example: if the operator value is null and the name is "  ", the code skips both and
        // falls through to the account itself.
        if (operatorProperty != null) {
            final OperatorVO operator = record.get(operatorProperty);
            if (operator != null) {
                return operator.getDisplay();
            }
        }
        if (nameProperty != null) {
            final String name = record.get(nameProperty);
            if (StringHelper.isNotBlank(name)) {
                return name;
            }
        }
        final AccountVO account = record.get(accountProperty);
        if (account == null) {
            return null;
        } else if (account.getOwner() instanceof UserVO) {
            return ((UserVO) account.getOwner()).getDisplay();
        } else if (account.getType() != null) {
            return account.getType().getName();
        } else {
            return null;
        }
    }
}
