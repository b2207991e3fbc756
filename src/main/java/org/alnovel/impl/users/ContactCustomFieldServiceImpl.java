/*
 * Lists the custom fields of contacts through the product accessor of a contact list's owner.
 * listEditable and listVisible go through the private list method, which starts from the fields
 * the owner's products flag with a given path and keeps only enabled ones. When the viewer is
 * someone other than the owner, it also requires that the viewer manage the owner and that the
 * viewer's user management products flag the field as well. listInSearch narrows the visible
 * fields by their show-in-search flag. Results are sorted by the fields' natural order, while
 * listAll sorts in the query instead.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QProductMyContactField;
import org.alnovel.entities.users.QProductUserContactField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the local service of contact custom fields
 */
@Service
public class ContactCustomFieldServiceImpl extends BaseServiceImpl implements ContactCustomFieldServiceLocal {

    /**
     * Query root shared by the queries of this service.
     */
    private static final QContactCustomField $ = QContactCustomField.contactCustomField;

    @Override
    public List<ContactCustomField> listAll() {
        // Sorts in the query by the order column, then by name when orders are equal.
        return from($).orderBy($.order.asc(), $.name.asc()).list($);
    }

    @Override
    public List<ContactCustomField> listEditable(final User owner) {
        return list(owner, QProductMyContactField.productMyContactField.editable, QProductUserContactField.productUserContactField.editable);
    }

    @Override
    public List<ContactCustomField> listEnabled(final User owner) {
        // Enabled fields depend only on the owner's own products; the logged user is not checked
        // here, unlike in listEditable and listVisible.
        return sorted(productsHandler.getAccessor(owner).product().getMyContactFields().keysSet(QProductMyContactField.productMyContactField.enabled));
    }

    @Override
    public List<ContactCustomField> listInSearch(final User owner) {
        // Builds on listVisible, so it inherits its viewer checks, including the empty result for
        // an owner the viewer does not manage.
        return listVisible(owner).stream().filter(ContactCustomField::isShowInSearch).collect(Collectors.toList());
    }

    @Override
    public List<ContactCustomField> listVisible(final User owner) {
        return list(owner, QProductMyContactField.productMyContactField.visible, QProductUserContactField.productUserContactField.visible);
    }

    /**
     * The owner's enabled fields which its products set with the given path. When someone else looks at them, they are also
     * limited to those that the other user's management products set with the given path for managed users.
     */
    private List<ContactCustomField> list(final User owner, final BooleanPath myPath, final Path<Boolean> userPath) {
        final Set<ContactCustomField> fields = new HashSet<>(productsHandler.getAccessor(owner).product().getMyContactFields().keysSet(myPath));
        // Intersecting with listEnabled drops fields that are flagged visible or editable but not
        // enabled.
        fields.retainAll(listEnabled(owner));
        if (!owner.equals(getLoggedUser())) {
            // A viewer who does not manage the owner gets nothing, whatever the owner's products
            // allow.
            if (!getSessionData().manages(owner)) {
                return Collections.emptyList();
            }
            // Example: the owner's products make A and B visible and the viewer's management
            // products make only B visible, so only B is returned.
            fields.retainAll(getSessionData().getProducts().userManagement().getUserContactFields().keysSet(userPath));
        }
        return sorted(fields);
    }

    private List<ContactCustomField> sorted(final Collection<ContactCustomField> fields) {
        // Relies on the natural ordering of ContactCustomField, so sorting throws at run time if
        // the type is not comparable.
        return fields.stream().sorted().collect(Collectors.toList());
    }
}
