/*
 * Abstract form of a product's settings for one access client type: a PrincipalTypeVO naming the
 * type, plus six boolean switches for view, manage, activate, block, unblock and unassign. Each
 * value has a getter, a setter and a static BasicProperty constant that bundles its name, class
 * and accessors. The flags are independent of one another; nothing here makes one flag imply
 * another, such as manage implying view.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * The data of product access client that is saved
 */
public abstract class ProductAccessClientDTO extends EntityDTO {

    /**
     * Fixes the serialization version; changing it breaks reading of streams written under the old
     * value.
     */
    private static final long serialVersionUID = 944466115L;

    public static final BasicProperty<PrincipalTypeVO, ProductAccessClientDTO> ACCESS_CLIENT_TYPE = new BasicProperty<>(ProductAccessClientDTO.class, "accessClientType", PrincipalTypeVO.class, ProductAccessClientDTO::getAccessClientType, ProductAccessClientDTO::setAccessClientType);
    /**
     * The flag descriptors use Boolean.class while the accessors take and return primitive
     * boolean. Values are therefore boxed on the way out and unboxed on the way in, and a null
     * Boolean handed to a setter throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ProductAccessClientDTO> VIEW = new BasicProperty<>(ProductAccessClientDTO.class, "view", Boolean.class, ProductAccessClientDTO::isView, ProductAccessClientDTO::setView);
    public static final BasicProperty<Boolean, ProductAccessClientDTO> MANAGE = new BasicProperty<>(ProductAccessClientDTO.class, "manage", Boolean.class, ProductAccessClientDTO::isManage, ProductAccessClientDTO::setManage);
    public static final BasicProperty<Boolean, ProductAccessClientDTO> ACTIVATE = new BasicProperty<>(ProductAccessClientDTO.class, "activate", Boolean.class, ProductAccessClientDTO::isActivate, ProductAccessClientDTO::setActivate);
    public static final BasicProperty<Boolean, ProductAccessClientDTO> BLOCK = new BasicProperty<>(ProductAccessClientDTO.class, "block", Boolean.class, ProductAccessClientDTO::isBlock, ProductAccessClientDTO::setBlock);
    public static final BasicProperty<Boolean, ProductAccessClientDTO> UNBLOCK = new BasicProperty<>(ProductAccessClientDTO.class, "unblock", Boolean.class, ProductAccessClientDTO::isUnblock, ProductAccessClientDTO::setUnblock);
    public static final BasicProperty<Boolean, ProductAccessClientDTO> UNASSIGN = new BasicProperty<>(ProductAccessClientDTO.class, "unassign", Boolean.class, ProductAccessClientDTO::isUnassign, ProductAccessClientDTO::setUnassign);

    private PrincipalTypeVO accessClientType;
    /**
     * All six flags start false and cannot be null, while accessClientType starts null.
     */
    private boolean view;
    private boolean manage;
    private boolean activate;
    private boolean block;
    private boolean unblock;
    private boolean unassign;

    /**
     * Returns null until setAccessClientType has been called.
     */
    public PrincipalTypeVO getAccessClientType() {
        return accessClientType;
    }

    public void setAccessClientType(final PrincipalTypeVO accessClientType) {
        this.accessClientType = accessClientType;
    }

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public boolean isUnassign() {
        return unassign;
    }

    public void setUnassign(final boolean unassign) {
        this.unassign = unassign;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public boolean isView() {
        return view;
    }

    /**
     * Setting view to false leaves manage and the other flags as they were.
     */
    public void setView(final boolean view) {
        this.view = view;
    }

}
