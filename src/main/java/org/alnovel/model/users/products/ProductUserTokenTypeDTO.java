/*
 * Extends a product's saved token-type settings with four on/off permissions: view, create,
 * initialize and change dates. Each permission is a primitive boolean field with an is/set pair.
 * Each also has a static descriptor that binds its name string, Boolean type, getter and setter,
 * so code working through the descriptors reaches the same fields as code calling the accessors.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product user token type that is saved
 */
public class ProductUserTokenTypeDTO extends ProductTokenTypeDTO {

    /**
     * If instances go through Java serialization, data written under a different value of this
     * number fails to read back.
     */
    private static final long serialVersionUID = -1962512603L;

    /**
     * The compiler checks the method references but not the name strings, so renaming a field or
     * accessor means editing its descriptor's string by hand.
     */
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> VIEW = new BasicProperty<>(ProductUserTokenTypeDTO.class, "view", Boolean.class, ProductUserTokenTypeDTO::isView, ProductUserTokenTypeDTO::setView);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> CREATE = new BasicProperty<>(ProductUserTokenTypeDTO.class, "create", Boolean.class, ProductUserTokenTypeDTO::isCreate, ProductUserTokenTypeDTO::setCreate);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> INITIALIZE = new BasicProperty<>(ProductUserTokenTypeDTO.class, "initialize", Boolean.class, ProductUserTokenTypeDTO::isInitialize, ProductUserTokenTypeDTO::setInitialize);
    public static final BasicProperty<Boolean, ProductUserTokenTypeDTO> CHANGE_DATES = new BasicProperty<>(ProductUserTokenTypeDTO.class, "changeDates", Boolean.class, ProductUserTokenTypeDTO::isChangeDates, ProductUserTokenTypeDTO::setChangeDates);

    /**
     * All four flags are primitives, so a new instance has every flag false and none can be null.
     */
    private boolean view;
    private boolean create;
    private boolean initialize;
    private boolean changeDates;

    public boolean isChangeDates() {
        return changeDates;
    }

    public void setChangeDates(final boolean changeDates) {
        this.changeDates = changeDates;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public boolean isInitialize() {
        return initialize;
    }

    public void setInitialize(final boolean initialize) {
        this.initialize = initialize;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
