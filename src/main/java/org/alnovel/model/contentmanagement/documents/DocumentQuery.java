/*
 * Holds the filters of a document search on top of QueryParameters: a range of shared or
 * individual documents, an enabled flag, sets of categories, groups and brokers, and one user.
 * Every filter is a nullable field with a getter, a setter and a BasicProperty or SetProperty
 * constant. The class only stores them and leaves their meaning, such as how an empty set differs
 * from a null one, to the code that runs the search.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters of a search for documents
 */
public class DocumentQuery extends QueryParameters {

    private static final long serialVersionUID = 480305147837540507L;

    /**
     * The three set fields use SetProperty and the rest use BasicProperty, so the property kind
     * must change if a field's collection type does.
     */
    public static final BasicProperty<DocumentRange, DocumentQuery> DOCUMENT_RANGE = new BasicProperty<>(DocumentQuery.class, "documentRange", DocumentRange.class, DocumentQuery::getDocumentRange, DocumentQuery::setDocumentRange);
    public static final BasicProperty<Boolean, DocumentQuery> ENABLED = new BasicProperty<>(DocumentQuery.class, "enabled", Boolean.class, DocumentQuery::getEnabled, DocumentQuery::setEnabled);
    public static final SetProperty<DocumentCategoryVO, DocumentQuery> CATEGORIES = new SetProperty<>(DocumentQuery.class, "categories", DocumentCategoryVO.class, DocumentQuery::getCategories, DocumentQuery::setCategories);
    public static final SetProperty<BasicGroupVO, DocumentQuery> GROUPS = new SetProperty<>(DocumentQuery.class, "groups", BasicGroupVO.class, DocumentQuery::getGroups, DocumentQuery::setGroups);
    public static final SetProperty<UserVO, DocumentQuery> BROKERS = new SetProperty<>(DocumentQuery.class, "brokers", UserVO.class, DocumentQuery::getBrokers, DocumentQuery::setBrokers);
    public static final BasicProperty<UserVO, DocumentQuery> USER = new BasicProperty<>(DocumentQuery.class, "user", UserVO.class, DocumentQuery::getUser, DocumentQuery::setUser);

    private DocumentRange documentRange;
    /**
     * A Boolean rather than the boolean of DocumentDTO, so it has three states: null, true and
     * false.
     */
    private Boolean enabled;
    /**
     * Sets drop duplicates according to the element type's equality, and each set is stored as
     * given, without copying.
     */
    private Set<DocumentCategoryVO> categories;
    private Set<BasicGroupVO> groups;
    private Set<UserVO> brokers;
    private UserVO user;

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public Set<DocumentCategoryVO> getCategories() {
        return categories;
    }

    public DocumentRange getDocumentRange() {
        return documentRange;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public UserVO getUser() {
        return user;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public void setCategories(final Set<DocumentCategoryVO> categories) {
        this.categories = categories;
    }

    public void setDocumentRange(final DocumentRange documentRange) {
        this.documentRange = documentRange;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
