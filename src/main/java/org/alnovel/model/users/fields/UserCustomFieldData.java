/*
 * Adds to the custom field display data, typed to UserCustomFieldDTO, one flag for whether
 * Elasticsearch is in use; it defaults to false and, like the other primitive flags, is exposed as
 * Boolean through its descriptor.
 */
package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to show user custom field
 */
public class UserCustomFieldData extends CustomFieldData<UserCustomFieldDTO> {

    private static final long serialVersionUID = -889773758L;

    public static final BasicProperty<Boolean, UserCustomFieldData> USING_ELASTICSEARCH = new BasicProperty<>(UserCustomFieldData.class, "usingElasticsearch", Boolean.class, UserCustomFieldData::isUsingElasticsearch, UserCustomFieldData::setUsingElasticsearch);

    private boolean usingElasticsearch;

    public boolean isUsingElasticsearch() {
        return usingElasticsearch;
    }

    public void setUsingElasticsearch(final boolean usingElasticsearch) {
        this.usingElasticsearch = usingElasticsearch;
    }

}
