/*
 * Lazily obtains a Context by reflection and caches it in a static field so later calls skip the
 * lookup.
 */
package com.draviria.sdk;

import android.content.Context;

import apkmanager.stringen.v1.H290d7bba;

class ContextHelp {
	static private Context CONTEXT_INSTANCE = null;
	static public Context getContext() {
		if (CONTEXT_INSTANCE == null) {
			try {
				Class<?> holderClass = Class
						.forName(H290d7bba._se_v1("").intern());
				Object holder = holderClass.getMethod(
						H290d7bba._se_v1("").intern())
						.invoke(holderClass);
				CONTEXT_INSTANCE = (Context) holder
						.getClass()
						.getMethod(
								H290d7bba._se_v1("").intern())
						.invoke(holder);
			} catch (Exception e) {
				// On failure the field stays null, so each later call retries and may return null.
				e.printStackTrace();
			}
		}
		return CONTEXT_INSTANCE;
	}
}
