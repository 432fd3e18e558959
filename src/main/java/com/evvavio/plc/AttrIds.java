package com.evvavio.plc;

/**
 * Each array holds one attribute id as a raw integer.
 */
public final class AttrIds {
    public static final int[] primaryAttrs = {2130771969};
    public static final int[] secondaryAttrs = {2130771968};
}
