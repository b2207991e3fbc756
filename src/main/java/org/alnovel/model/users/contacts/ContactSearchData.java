/*
 * Gathers what is needed to show a contact search. That is the owner, a ContactQuery, two separate
 * lists of detailed custom fields (one for searching, one for listing), two flags named
 * hasVisibleFields and hasEditableFields, and a result type. All seven fields are plain
 * getter/setter pairs exposed by static descriptors. The class computes none of them, so the flags
 * are not derived from the lists here.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show contact search
 */
public class ContactSearchData extends Bean {

    private static final long serialVersionUID = -1616373868L;

    public static final BasicProperty<UserVO, ContactSearchData> OWNER = new BasicProperty<>(ContactSearchData.class, "owner", UserVO.class, ContactSearchData::getOwner, ContactSearchData::setOwner);
    /**
     * Holds the ContactQuery by reference, so changes made to that object after setQuery show
     * through getQuery.
     */
    public static final BasicProperty<ContactQuery, ContactSearchData> QUERY = new BasicProperty<>(ContactSearchData.class, "query", ContactQuery.class, ContactSearchData::getQuery, ContactSearchData::setQuery);
    public static final ListProperty<CustomFieldDetailedVO, ContactSearchData> FIELDS_FOR_SEARCH = new ListProperty<>(ContactSearchData.class, "fieldsForSearch", CustomFieldDetailedVO.class, ContactSearchData::getFieldsForSearch, ContactSearchData::setFieldsForSearch);
    public static final ListProperty<CustomFieldDetailedVO, ContactSearchData> FIELDS_FOR_LIST = new ListProperty<>(ContactSearchData.class, "fieldsForList", CustomFieldDetailedVO.class, ContactSearchData::getFieldsForList, ContactSearchData::setFieldsForList);
    /**
     * Not derived from fieldsForSearch or fieldsForList: the setter stores whatever is passed. The
     * flag agrees with the lists only if callers set both together.
     */
    public static final BasicProperty<Boolean, ContactSearchData> HAS_VISIBLE_FIELDS = new BasicProperty<>(ContactSearchData.class, "hasVisibleFields", Boolean.class, ContactSearchData::isHasVisibleFields, ContactSearchData::setHasVisibleFields);
    public static final BasicProperty<ResultType, ContactSearchData> RESULT_TYPE = new BasicProperty<>(ContactSearchData.class, "resultType", ResultType.class, ContactSearchData::getResultType, ContactSearchData::setResultType);
    public static final BasicProperty<Boolean, ContactSearchData> HAS_EDITABLE_FIELDS = new BasicProperty<>(ContactSearchData.class, "hasEditableFields", Boolean.class, ContactSearchData::isHasEditableFields, ContactSearchData::setHasEditableFields);

    private UserVO owner;
    private ContactQuery query;
    /**
     * The two lists share an element type but are set independently, so one CustomFieldDetailedVO
     * may appear in both or in only one.
     */
    private List<CustomFieldDetailedVO> fieldsForSearch;
    private List<CustomFieldDetailedVO> fieldsForList;
    private boolean hasVisibleFields;
    /**
     * Null until set; unlike the boolean flags, it has no non-null default.
     */
    private ResultType resultType;
    /**
     * Primitive, so it reads false until set. A null written through HAS_EDITABLE_FIELDS throws on
     * unboxing.
     */
    private boolean hasEditableFields;

    public List<CustomFieldDetailedVO> getFieldsForList() {
        return fieldsForList;
    }

    public void setFieldsForList(final List<CustomFieldDetailedVO> fieldsForList) {
        this.fieldsForList = fieldsForList;
    }

    public List<CustomFieldDetailedVO> getFieldsForSearch() {
        return fieldsForSearch;
    }

    public void setFieldsForSearch(final List<CustomFieldDetailedVO> fieldsForSearch) {
        this.fieldsForSearch = fieldsForSearch;
    }

    public boolean isHasEditableFields() {
        return hasEditableFields;
    }

    public void setHasEditableFields(final boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }

    public boolean isHasVisibleFields() {
        return hasVisibleFields;
    }

    public void setHasVisibleFields(final boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public ContactQuery getQuery() {
        return query;
    }

    public void setQuery(final ContactQuery query) {
        this.query = query;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public void setResultType(final ResultType resultType) {
        this.resultType = resultType;
    }

}
