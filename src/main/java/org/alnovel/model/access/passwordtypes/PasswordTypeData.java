/*
 * Extends EntityData over PasswordTypeDTO with a minimum and maximum bcrypt strength, a list of
 * PasswordMode values and a list of CustomScriptVO entries.
 */
package org.alnovel.model.access.passwordtypes;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;

public class PasswordTypeData extends EntityData<PasswordTypeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Plain ints that default to 0. Nothing here checks that the minimum does not exceed the
     * maximum, or that a PasswordTypeDTO's bcryptStrength falls between them.
     */
    private int maxBCryptStrength;
    private int minBCryptStrength;
    /**
     * Both lists start empty rather than null, and their setters keep the given list itself.
     */
    private List<PasswordMode> modes = new ArrayList<>();
    private List<CustomScriptVO> scripts = new ArrayList<>();

    public int getMaxBCryptStrength() {
        return maxBCryptStrength;
    }

    public void setMaxBCryptStrength(final int maxBCryptStrength) {
        this.maxBCryptStrength = maxBCryptStrength;
    }

    public int getMinBCryptStrength() {
        return minBCryptStrength;
    }

    public void setMinBCryptStrength(final int minBCryptStrength) {
        this.minBCryptStrength = minBCryptStrength;
    }

    public List<PasswordMode> getModes() {
        return modes;
    }

    public void setModes(final List<PasswordMode> modes) {
        this.modes = modes;
    }

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }

}
