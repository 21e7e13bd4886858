/*
 * Builds the score-service package key: the app's package name, with MM appended on the MM
 * channel, also kept in a static field.
 */
package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.util.LocaleUtil;

public final class PackageNames {
	protected static String packageName = null;

	public static String resolvePackageName(final Context ctx) {
		packageName = ctx.getPackageName();
		if (LocaleUtil.isMmChannel()) {
			packageName += "MM";
		}

		return packageName;
	}
}
