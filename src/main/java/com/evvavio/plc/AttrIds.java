package com.evvavio.plc;

/**
 * Each array holds one attribute id.
 */
public final class AttrIds {
    public static final int[] thickBorderAttrs = {R.attr.thickBorder};
    public static final int[] rowLimitAttrs = {R.attr.rowLimit};
}
