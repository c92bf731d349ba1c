/*
 * Holds one game's package name, version code and four float parameters, which Util.insert takes
 * to record a full row. It has only getters, so values never change after construction.
 */
package com.obneren.gametranscontrol.util;

/**
 * 支持3D的游戏参数: 包名、版本号和立体参数 X, Y, Z, W
 */
public class AppParams {
	private String pkgName;
	private int version;
	private float x;
	private float y;
	private float z;
	private float w;

	/**
	 * Values are stored as given, with no null or range check.
	 */
	public AppParams(String pkgName, int version, float x, float y, float z,
			float w) {
		this.pkgName = pkgName;
		this.version = version;
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getVersion() {
		return version;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getW() {
		return w;
	}
}
