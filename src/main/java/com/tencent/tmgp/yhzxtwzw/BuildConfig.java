package com.tencent.tmgp.yhzxtwzw;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
