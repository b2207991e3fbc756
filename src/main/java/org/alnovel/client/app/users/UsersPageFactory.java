/*
 * Builds users pages by first loading the GWT code fragment that holds the submodule's
 * instantiators, then passing the submodule, the page token and the callback to instantiate along
 * with that group's instantiators. The submodules are split into two groups, each behind its own
 * runAsync split point, so the first page of a group downloads its code and later pages reuse it.
 * Submodules outside both groups get a null page at once.
 */
package org.alnovel.client.app.users;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.users.addresses.AddressesPageInstantiator;
import org.alnovel.client.app.users.brokering.BrokeringPageInstantiator;
import org.alnovel.client.app.users.contactinfo.ContactInfosPageInstantiator;
import org.alnovel.client.app.users.contactinfofields.ContactInfoFieldsPageInstantiator;
import org.alnovel.client.app.users.fields.UsersFieldsPageInstantiator;
import org.alnovel.client.app.users.groups.GroupsPageInstantiator;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageInstantiator;
import org.alnovel.client.app.users.operators.OperatorsPageInstantiator;
import org.alnovel.client.app.users.products.ProductsPageInstantiator;
import org.alnovel.client.app.users.recordfields.RecordFieldsPageInstantiator;
import org.alnovel.client.app.users.records.RecordsPageInstantiator;
import org.alnovel.client.app.users.recordsections.RecordSectionsPageInstantiator;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageInstantiator;
import org.alnovel.client.app.users.references.ReferencesPageInstantiator;
import org.alnovel.client.app.users.users.UsersPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Factory for users pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class UsersPageFactory extends AbstractPageFactory<UsersSubmodule> {

    public UsersPageFactory() {
        super(UsersSubmodule.class);
    }

    @Override
    protected void build(final UsersSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // The case lists must match the instantiators passed in each branch. A submodule listed
        // here whose instantiator is missing from its branch, or the reverse, breaks that group.
        switch (submodule) {
            case USERS:
            case OPERATORS:
            case CONTACT_INFOS:
            case RECORDS:
            case REFERENCES:
            case ADDRESSES:
            case BROKERING:
            case OPERATOR_GROUPS:
                // The class literal names the split point. Code reached only from this onSuccess,
                // which includes all eight instantiators below, is loaded together with this
                // fragment.
                GWT.runAsync(UsersPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // The submodule, token and callback are captured from build and used only
                        // once the fragment has loaded, so the callback is answered
                        // asynchronously.
                        instantiate(submodule, pageToken, callback,
                                UsersPageInstantiator.instance(), OperatorsPageInstantiator.instance(), ContactInfosPageInstantiator.instance(), RecordsPageInstantiator.instance(), ReferencesPageInstantiator.instance(),
                                AddressesPageInstantiator.instance(), BrokeringPageInstantiator.instance(), OperatorGroupsPageInstantiator.instance());
                    }
                });
                // Without this break, control would fall into the second group and start a second
                // runAsync as well.
                break;
            case GROUPS:
            case PRODUCTS:
            case RECORD_TYPES:
            case CONTACT_INFO_FIELDS:
            case FIELDS:
            case RECORD_FIELDS:
            case RECORD_SECTIONS:
                // This second split point is named by GroupsPageInstantiator and covers the
                // configuration-like submodules.
                GWT.runAsync(GroupsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // These are the seven instantiators matching the seven cases above.
                        instantiate(submodule, pageToken, callback,
                                GroupsPageInstantiator.instance(), ProductsPageInstantiator.instance(), RecordTypesPageInstantiator.instance(), ContactInfoFieldsPageInstantiator.instance(),
                                UsersFieldsPageInstantiator.instance(), RecordFieldsPageInstantiator.instance(),
                                RecordSectionsPageInstantiator.instance());
                    }
                });
                break;
            // For example, CONTACT_FIELDS and BULK_ACTIONS have page anchors but land here, so
            // their callback gets null right away and nothing is downloaded.
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
