/*
 * A Bean grouping the owner user, the current reference as a GeneralReferenceVO, a
 * GeneralReferenceQuery, a list of reference levels and two flags for setting and editing. Unlike
 * GeneralReferenceData, it extends Bean rather than EntityData, so it declares its own editable
 * field and accessors, and EDITABLE binds to those. Each value has a getter, a setter and a static
 * descriptor. Nothing validates a value or derives one value from another.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show general reference search
 */
public class GeneralReferenceSearchData extends Bean {

    private static final long serialVersionUID = -232569657L;

    public static final BasicProperty<UserVO, GeneralReferenceSearchData> OWNER = new BasicProperty<>(GeneralReferenceSearchData.class, "owner", UserVO.class, GeneralReferenceSearchData::getOwner, GeneralReferenceSearchData::setOwner);
    public static final BasicProperty<GeneralReferenceVO, GeneralReferenceSearchData> CURRENT = new BasicProperty<>(GeneralReferenceSearchData.class, "current", GeneralReferenceVO.class, GeneralReferenceSearchData::getCurrent, GeneralReferenceSearchData::setCurrent);
    public static final BasicProperty<GeneralReferenceQuery, GeneralReferenceSearchData> QUERY = new BasicProperty<>(GeneralReferenceSearchData.class, "query", GeneralReferenceQuery.class, GeneralReferenceSearchData::getQuery, GeneralReferenceSearchData::setQuery);
    public static final ListProperty<ReferenceLevel, GeneralReferenceSearchData> REFERENCE_LEVELS = new ListProperty<>(GeneralReferenceSearchData.class, "referenceLevels", ReferenceLevel.class, GeneralReferenceSearchData::getReferenceLevels, GeneralReferenceSearchData::setReferenceLevels);
    /**
     * CAN_SET_REFERENCE and EDITABLE box these primitives; a null written through either throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, GeneralReferenceSearchData> CAN_SET_REFERENCE = new BasicProperty<>(GeneralReferenceSearchData.class, "canSetReference", Boolean.class, GeneralReferenceSearchData::isCanSetReference, GeneralReferenceSearchData::setCanSetReference);
    public static final BasicProperty<Boolean, GeneralReferenceSearchData> EDITABLE = new BasicProperty<>(GeneralReferenceSearchData.class, "editable", Boolean.class, GeneralReferenceSearchData::isEditable, GeneralReferenceSearchData::setEditable);

    private UserVO owner;
    /**
     * Holds whatever reference is set, null included; nothing here ties it to owner or query.
     */
    private GeneralReferenceVO current;
    private GeneralReferenceQuery query;
    /**
     * The list is kept by reference, not copied; an empty list and null are both accepted.
     */
    private List<ReferenceLevel> referenceLevels;
    /**
     * Both flags start false and read false until their setters are called.
     */
    private boolean canSetReference;
    private boolean editable;

    public boolean isCanSetReference() {
        return canSetReference;
    }

    public void setCanSetReference(final boolean canSetReference) {
        this.canSetReference = canSetReference;
    }

    public GeneralReferenceVO getCurrent() {
        return current;
    }

    public void setCurrent(final GeneralReferenceVO current) {
        this.current = current;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public GeneralReferenceQuery getQuery() {
        return query;
    }

    public void setQuery(final GeneralReferenceQuery query) {
        this.query = query;
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return referenceLevels;
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        this.referenceLevels = referenceLevels;
    }

}
