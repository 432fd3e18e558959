/*
 * Converts dp to pixels and rounds half up: 9dp at density 1.5 gives 13.5 + 0.5, so 14.
 */
package com.evvavio.plc.util;

import android.content.Context;

public final class DensityUtil {
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (0.5F + dp * scale);
	}
}
