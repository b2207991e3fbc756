/*
 * Adds what the edit operator profile view needs beyond OperatorData: two display strings and a
 * PhoneListData. It therefore also carries OperatorData's enablePrivacy flag and groups list. Its
 * own constants are typed on EditOperatorProfileData, while the inherited constants remain typed
 * on OperatorData.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.phones.PhoneListData;

/**
 * What is needed to show edit operator profile
 */
public class EditOperatorProfileData extends OperatorData {

    private static final long serialVersionUID = -1642161119L;

    public static final BasicProperty<String, EditOperatorProfileData> DISPLAY = new BasicProperty<>(EditOperatorProfileData.class, "display", String.class, EditOperatorProfileData::getDisplay, EditOperatorProfileData::setDisplay);
    public static final BasicProperty<String, EditOperatorProfileData> SHORT_DISPLAY = new BasicProperty<>(EditOperatorProfileData.class, "shortDisplay", String.class, EditOperatorProfileData::getShortDisplay, EditOperatorProfileData::setShortDisplay);
    public static final BasicProperty<PhoneListData, EditOperatorProfileData> PHONE_LIST_DATA = new BasicProperty<>(EditOperatorProfileData.class, "phoneListData", PhoneListData.class, EditOperatorProfileData::getPhoneListData, EditOperatorProfileData::setPhoneListData);

    /**
     * display and shortDisplay are two independent strings that both start null; neither is
     * derived from the other here.
     */
    private String display;
    private String shortDisplay;
    private PhoneListData phoneListData;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public PhoneListData getPhoneListData() {
        return phoneListData;
    }

    /**
     * Keeps the given PhoneListData reference, so later changes to that object are visible through
     * getPhoneListData.
     */
    public void setPhoneListData(final PhoneListData phoneListData) {
        this.phoneListData = phoneListData;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

}
