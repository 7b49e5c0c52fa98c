/*
 * Wraps the loaded Properties: getString returns null for a missing key, and getInt then throws
 * NullPointerException.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * The channel settings, read from assets/developer_config.properties.
 */
public class SDKParams {

	private final Properties params;

	public SDKParams(Properties params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.getProperty(key);
	}

	public int getInt(String key) {
		return Integer.parseInt(getString(key).trim());
	}
}
