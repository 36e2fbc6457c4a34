package com.nanco;

import android.content.Context;

/**
 * Stand-in for an ad SDK that no registry serves: the first screen calls it at start, and it does
 * nothing.
 */
public class A {

	public static void f(Context context) {
	}
}
