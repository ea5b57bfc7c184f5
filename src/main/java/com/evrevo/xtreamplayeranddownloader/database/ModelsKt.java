/*
 * Maps a boolean to an int: true gives 1, false gives 0.
 */
package com.evrevo.xtreamplayeranddownloader.database;

public final class ModelsKt {
	public static final int toDbInt(boolean z) {
		return z ? 1 : 0;
	}
}
