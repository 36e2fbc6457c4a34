package com.nanco;

import android.content.Context;

/**
 * Stand-in for an ad SDK that no registry serves: the first screen calls it at start, and it does
 * nothing.
 */
public class Mz {

	public static void init(Context context) {
	}
}
