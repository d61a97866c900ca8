package com.tencent.tmgp.qyz3d;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
