/*
 * Collects what an image upload needs: the target, the uploading user, a guest key and the custom
 * field involved, each with a property descriptor, plus a map of named attributes. getAttribute
 * and setAttribute read and write that map by name.
 */
package org.alnovel.model.system.images;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Parameters to upload a temporary image. The attributes are kept on the server only.
 */
public class NewTempImageParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, NewTempImageParams> CUSTOM_FIELD = new BasicProperty<>(NewTempImageParams.class, "customField", CustomFieldVO.class, NewTempImageParams::getCustomField, NewTempImageParams::setCustomField);
    public static final BasicProperty<String, NewTempImageParams> GUEST_KEY = new BasicProperty<>(NewTempImageParams.class, "guestKey", String.class, NewTempImageParams::getGuestKey, NewTempImageParams::setGuestKey);
    public static final BasicProperty<TempImageTarget, NewTempImageParams> TARGET = new BasicProperty<>(NewTempImageParams.class, "target", TempImageTarget.class, NewTempImageParams::getTarget, NewTempImageParams::setTarget);
    public static final BasicProperty<BasicUserVO, NewTempImageParams> USER = new BasicProperty<>(NewTempImageParams.class, "user", BasicUserVO.class, NewTempImageParams::getUser, NewTempImageParams::setUser);

    /**
     * Starts as an empty HashMap, so getAttribute and setAttribute work on a new instance; unlike
     * the other four fields, it has no property descriptor.
     */
    private Map<String, Object> attributes = new HashMap<>();
    private CustomFieldVO customField;
    private String guestKey;
    private TempImageTarget target;
    private BasicUserVO user;

    /**
     * Returns the live map, so entries added through it are seen by getAttribute.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public String getGuestKey() {
        return guestKey;
    }

    public TempImageTarget getTarget() {
        return target;
    }

    public BasicUserVO getUser() {
        return user;
    }

    /**
     * Replaces the whole map, so later getAttribute and setAttribute calls act on the new one;
     * with null, both throw NullPointerException.
     */
    public void setAttributes(final Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

    public void setGuestKey(final String guestKey) {
        this.guestKey = guestKey;
    }

    public void setTarget(final TempImageTarget target) {
        this.target = target;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

    /**
     * Returns null both when the name is absent and when null was stored under it.
     */
    public Object getAttribute(final String name) {
        return attributes.get(name);
    }

    /**
     * A second call with the same name replaces the first value: setAttribute("a", 1) then
     * setAttribute("a", 2) leaves getAttribute("a") at 2.
     */
    public void setAttribute(final String name, final Object value) {
        attributes.put(name, value);
    }
}
