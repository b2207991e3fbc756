/*
 * Abstract base record linking a TokenPrincipalTypeVO with five boolean flags: activate, block,
 * unblock, cancel and personalize. Only subclass instances exist, such as ProductMyTokenTypeDTO,
 * which adds an enable flag. The descriptors here are declared against this base type, so their
 * accessor references accept any subclass instance.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * The data of product token type that is saved
 */
public abstract class ProductTokenTypeDTO extends EntityDTO {

    /**
     * Serialization id of this base class; serialized subclass instances record it too, so
     * changing it stops those from being read back.
     */
    private static final long serialVersionUID = 16274420L;

    /**
     * The only object-valued descriptor here; the token type is null until set.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, ProductTokenTypeDTO> TOKEN_TYPE = new BasicProperty<>(ProductTokenTypeDTO.class, "tokenType", TokenPrincipalTypeVO.class, ProductTokenTypeDTO::getTokenType, ProductTokenTypeDTO::setTokenType);
    /**
     * The five flag descriptors are Boolean while the accessors are primitive: reads box the
     * value, and writing null through the setter reference throws a NullPointerException on
     * unboxing.
     */
    public static final BasicProperty<Boolean, ProductTokenTypeDTO> ACTIVATE = new BasicProperty<>(ProductTokenTypeDTO.class, "activate", Boolean.class, ProductTokenTypeDTO::isActivate, ProductTokenTypeDTO::setActivate);
    public static final BasicProperty<Boolean, ProductTokenTypeDTO> BLOCK = new BasicProperty<>(ProductTokenTypeDTO.class, "block", Boolean.class, ProductTokenTypeDTO::isBlock, ProductTokenTypeDTO::setBlock);
    public static final BasicProperty<Boolean, ProductTokenTypeDTO> UNBLOCK = new BasicProperty<>(ProductTokenTypeDTO.class, "unblock", Boolean.class, ProductTokenTypeDTO::isUnblock, ProductTokenTypeDTO::setUnblock);
    public static final BasicProperty<Boolean, ProductTokenTypeDTO> CANCEL = new BasicProperty<>(ProductTokenTypeDTO.class, "cancel", Boolean.class, ProductTokenTypeDTO::isCancel, ProductTokenTypeDTO::setCancel);
    public static final BasicProperty<Boolean, ProductTokenTypeDTO> PERSONALIZE = new BasicProperty<>(ProductTokenTypeDTO.class, "personalize", Boolean.class, ProductTokenTypeDTO::isPersonalize, ProductTokenTypeDTO::setPersonalize);

    private TokenPrincipalTypeVO tokenType;
    /**
     * All five flags start false and are independent; for example block and unblock can both be
     * true at once, since no setter checks the others.
     */
    private boolean activate;
    private boolean block;
    private boolean unblock;
    private boolean cancel;
    private boolean personalize;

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

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isPersonalize() {
        return personalize;
    }

    public void setPersonalize(final boolean personalize) {
        this.personalize = personalize;
    }

    public TokenPrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

}
