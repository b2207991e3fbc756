/*
 * Parameters for searching the history of one account: the account, a set of custom field values
 * to filter by and a boolean flag, on top of BaseTransferQuery. copyPropertiesTo moves filters
 * into another query by walking the descriptors that Property.all reports for this class, so what
 * gets copied is exactly that descriptor list rather than a hand-written set of fields. Each field
 * has its own public static descriptor, and the set is stored by reference.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;

/**
 * Parameters to search the history of an account
 */
public class AccountHistoryQuery extends BaseTransferQuery {

    private static final long serialVersionUID = -673261396L;

    public static final BasicProperty<AccountVO, AccountHistoryQuery> ACCOUNT = new BasicProperty<>(AccountHistoryQuery.class, "account", AccountVO.class, AccountHistoryQuery::getAccount, AccountHistoryQuery::setAccount);
    public static final SetProperty<CustomFieldValueForSearchDTO, AccountHistoryQuery> CUSTOM_VALUES = new SetProperty<>(AccountHistoryQuery.class, "customValues", CustomFieldValueForSearchDTO.class, AccountHistoryQuery::getCustomValues, AccountHistoryQuery::setCustomValues);
    public static final BasicProperty<Boolean, AccountHistoryQuery> USERS_WITH_IMAGE = new BasicProperty<>(AccountHistoryQuery.class, "usersWithImage", Boolean.class, AccountHistoryQuery::isUsersWithImage, AccountHistoryQuery::setUsersWithImage);

    private AccountVO account;
    private Set<CustomFieldValueForSearchDTO> customValues;
    /**
     * Primitive, so false until set and never null despite its Boolean descriptor.
     */
    private boolean usersWithImage;

    public AccountVO getAccount() {
        return account;
    }

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return customValues;
    }

    public boolean isUsersWithImage() {
        return usersWithImage;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        this.customValues = customValues;
    }

    public void setUsersWithImage(final boolean usersWithImage) {
        this.usersWithImage = usersWithImage;
    }

    /**
     * Copies the filters of this query to the given one
     */
    public void copyPropertiesTo(final AccountHistoryQuery other) {
        // Reads each reported descriptor's value from this query and writes it into other,
        // replacing what other held for that descriptor; other must not be null once any
        // descriptor is returned.
        for (final Property<?, ?> property : Property.all(AccountHistoryQuery.class)) {
            other.set(property, get(property));
        }
    }
}
