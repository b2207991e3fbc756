/*
 * Groups one user with a list of advertisement interest views and a manage flag, each settable by
 * accessor or by its property constant.
 */
package org.alnovel.model.marketplace.interests;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The advertisement interests of a user
 */
public class UserAdInterestsListData extends Bean {

    private static final long serialVersionUID = -87092087067915625L;

    public static final BasicProperty<UserVO, UserAdInterestsListData> USER = new BasicProperty<>(UserAdInterestsListData.class, "user", UserVO.class, UserAdInterestsListData::getUser, UserAdInterestsListData::setUser);
    /**
     * Holds the lighter AdInterestVO, not the DTO, so entries carry only owner, ad type, category
     * and keywords.
     */
    public static final ListProperty<AdInterestVO, UserAdInterestsListData> AD_INTERESTS = new ListProperty<>(UserAdInterestsListData.class, "adInterests", AdInterestVO.class, UserAdInterestsListData::getAdInterests, UserAdInterestsListData::setAdInterests);
    public static final BasicProperty<Boolean, UserAdInterestsListData> MANAGE = new BasicProperty<>(UserAdInterestsListData.class, "manage", Boolean.class, UserAdInterestsListData::isManage, UserAdInterestsListData::setManage);

    private UserVO user;
    /**
     * Null until set; the setter keeps the passed list itself, not a copy.
     */
    private List<AdInterestVO> adInterests;
    /**
     * A primitive, false by default; its Boolean constant boxes the value on read, and a null
     * write through that constant fails on unboxing.
     */
    private boolean manage;

    public List<AdInterestVO> getAdInterests() {
        return adInterests;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isManage() {
        return manage;
    }

    public void setAdInterests(final List<AdInterestVO> adInterests) {
        this.adInterests = adInterests;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
