/*
 * Wraps one content-provider table of per-app rows, and reads installed apps' version codes from
 * PackageManager. The database methods match rows on both package name and version code, using the
 * same "pkgName=? AND version=?" selection built from PROJECTION, so a version code from
 * getPkgVersion is normally passed with the package name. The supported column is written as 0 by
 * the two-argument insert and 2 by the AppParams insert, while IsStereo reads the stereo flag
 * back. A null resolver makes each database method return -1 (null for queryDB) before the
 * provider is touched.
 */
package com.obneren.gametranscontrol.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class Util {
	public static final String TAG = "xue";
	
	/**
	 * Column names in provider order; each COLUMN_* constant is an index into this array and also
	 * a cursor column position, because queries pass PROJECTION as their projection, so the two
	 * must be changed together.
	 */
	public static final String[] PROJECTION = new String[] {
			"_id", "pkgName",
			"version", "supported",
			"shortName",
			"IsStereo",
			"X",
			"Y",
			"Z",
			"W",
			"Other", 
			};
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_PKG_NAME = 1;
	public static final int COLUMN_VERSION = 2;
	public static final int COLUMN_SUPPORTED = 3;
	public static final int COLUMN_SHORT_NAME = 4;
	public static final int COLUMN_IS_STEREO = 5;
	public static final int COLUMN_X = 6;
	public static final int COLUMN_Y = 7;
	public static final int COLUMN_Z = 8;
	public static final int COLUMN_W = 9;
	public static final int COLUMN_OTHER = 10;
	private static final Uri CONTENT_URI = Uri
			.parse("content://com.obneren.gametranscontrol.provider.GamesProvider/apps");

	/**
	 * Changes only the supported column of rows matching both package and version, and returns the
	 * provider's count of updated rows, or -1 without a resolver.
	 */
	public static int update(ContentResolver contentResolver, String pkgName,
			int versionCode, int isSupported) {
		String where = PROJECTION[COLUMN_PKG_NAME] + "=? AND "
				+ PROJECTION[COLUMN_VERSION] + "=?";
		// Selection arguments are strings, so a version code such as 42 is passed as "42" to fill
		// the second placeholder.
		String[] selectionArgs = { pkgName, versionCode + "" };
		ContentValues values = new ContentValues();
		values.put(Util.PROJECTION[Util.COLUMN_SUPPORTED], isSupported); // 是否支持3D
		if(null == contentResolver) {
			return -1;
		}
		return contentResolver.update(CONTENT_URI, values, where,
				selectionArgs);
	}

	/**
	 * 
	 * 把不支持3D的包名、版本号插入数据库中
	 * 
	 * @param pkgName
	 *            包名
	 * @param versionInt
	 *            版本号
	 */
	public static int insert(ContentResolver contentResolver, String pkgName,
			int versionInt) {

		ContentValues values = new ContentValues();
		values.put(Util.PROJECTION[Util.COLUMN_SUPPORTED], 0); // 是否支持3D
		values.put(Util.PROJECTION[Util.COLUMN_PKG_NAME], pkgName);
		values.put(Util.PROJECTION[Util.COLUMN_VERSION], versionInt);
		values.put(Util.PROJECTION[Util.COLUMN_SHORT_NAME], "");
		// Logs before the resolver check, so it also logs when nothing is inserted.
		Log.e(TAG, "insert() pkgName:" + pkgName);
		if(null == contentResolver) {
			return -1;
		} else {
			contentResolver.insert(CONTENT_URI, values);
		}
		// The Uri returned by insert is not read, so 1 only means the insert call was made.
		return 1;
	}

	/**
	 * 
	 * 把支持3D的游戏参数插入数据库中
	 * 
	 * @param appParam
	 *            游戏参数
	 */
	public static int insert(ContentResolver contentResolver,AppParams appParam) {
		// A null AppParams returns -1 before the resolver is checked.
		if(appParam==null) return -1;
		ContentValues values = new ContentValues();
		//支持3D
		values.put(Util.PROJECTION[Util.COLUMN_SUPPORTED], 2); 
		values.put(Util.PROJECTION[Util.COLUMN_PKG_NAME], appParam.getPkgName());
		values.put(Util.PROJECTION[Util.COLUMN_VERSION], appParam.getVersion());
		// Marks the row as stereo, so a later IsStereo call for this package and version returns
		// 1.
		values.put(Util.PROJECTION[Util.COLUMN_IS_STEREO], 1);
		values.put(Util.PROJECTION[Util.COLUMN_SHORT_NAME], "");
		values.put(Util.PROJECTION[Util.COLUMN_X], appParam.getX());
		values.put(Util.PROJECTION[Util.COLUMN_Y], appParam.getY());
		values.put(Util.PROJECTION[Util.COLUMN_Z], appParam.getZ());
		values.put(Util.PROJECTION[Util.COLUMN_W], appParam.getW());
		Log.e(TAG, "insert() pkgName:" + appParam.getPkgName());
		if(null == contentResolver) {
			return -1;
		} else {
			contentResolver.insert(CONTENT_URI, values);
		}
		return 1;
	}

	/**
	 * 
	 * 删除数据库中的一项
	 * 
	 * @param pkgName
	 *            包名
	 * @param versionInt
	 *            版本号
	 * @return 删除的行数
	 */
	public static int delete(ContentResolver contentResolver, String pkgName,
			int versionInt) {
		String where = PROJECTION[COLUMN_PKG_NAME] + "=? AND "
				+ PROJECTION[COLUMN_VERSION] + "=?";
		String[] selectionArgs = { pkgName, versionInt + "" };
		Log.e(TAG, "delete() pkgName:" + pkgName);
		if(null == contentResolver) {
			return -1;
		}
		// Returns the number of deleted rows; 0 if no row had both this package name and version.
		return contentResolver.delete(CONTENT_URI, where, selectionArgs);
	}

	/**
	 * 更新当前游戏的短名称
	 * 
	 * @param pkgName
	 *            当前的包名
	 * @param versionCode
	 *            版本号
	 * @param columnID
	 *            要更新的列名
	 * @param shortName
	 *            新的游戏名，（或其他值）
	 * @return
	 */
	public static int update(ContentResolver contentResolver, String pkgName,
			int versionCode, int columnID, String shortName) {
		String where = PROJECTION[COLUMN_PKG_NAME] + "=? AND "
				+ PROJECTION[COLUMN_VERSION] + "=?";
		
		String[] selectionArgs = { pkgName, versionCode + "" };
		ContentValues values = new ContentValues();
		// columnID indexes PROJECTION, so it must be one of the COLUMN_* values 0 to 10, otherwise
		// ArrayIndexOutOfBoundsException; the value is stored as a string whichever column is
		// chosen.
		values.put(PROJECTION[columnID], shortName); // 游戏短名
		if(null == contentResolver) {
			return -1;
		}
		
		return contentResolver.update(CONTENT_URI, values, where,
				selectionArgs);
	}

	/**
	 * Returns the cursor still open, so the caller must close it; columns follow the COLUMN_*
	 * indexes.
	 */
	public static Cursor queryDB(ContentResolver contentResolver,String pkgName,int versionCode) {
		String where = PROJECTION[COLUMN_PKG_NAME] + "=? AND "
				+ PROJECTION[COLUMN_VERSION] + "=?";
		String[] selectionArgs = { pkgName, versionCode + "" };
		if(null == contentResolver) {
			return null;
		}
		
		return contentResolver.query(CONTENT_URI, PROJECTION, where,
				selectionArgs,null);
	}

	/**
	 * @param contentResolver
	 * @param pkgName
	 * @param versionCode
	 * @return 是否支持Stereo
	 */
	public static int IsStereo(ContentResolver contentResolver, String pkgName,
			int versionCode) {
		String where = PROJECTION[COLUMN_PKG_NAME] + "=? AND "
				+ PROJECTION[COLUMN_VERSION] + "=?";
		String[] selectionArgs = { pkgName, versionCode + "" };
		if(null == contentResolver) {
			return -1;
		}
		
		Cursor query = contentResolver.query(CONTENT_URI, PROJECTION, where,
				selectionArgs, null);
		// Only the first matching row is read; with no match the method returns 0, the same value
		// as a row stored as 2D.
		if (query.moveToFirst()) {
			//是否支持3DGame 1==3D  0==2D
			int IsStereo = query.getInt(COLUMN_IS_STEREO);
			query.close();
			return IsStereo;
		}
		query.close();
		return 0;
	}
	
	/*****
	 * 获取游戏版本号
	 * @param context 
	 * @param pkgName
	 * @return
	 */
	public static int getPkgVersion(Context context,String pkgName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkginfo = null;
		try {
			pkginfo = pm.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An uninstalled package yields version 0, which matches stored rows only if one was
			// inserted with version 0.
			return 0;
		}
		return pkginfo.versionCode;
	}
	
	/*****
	 * 获取本软件版本号
	 * @param context
	 * @return
	 */
	public static int getPkgVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkginfo = null;
		try {
			// Looks up the package name written here rather than the calling context's own
			// package.
			pkginfo = pm.getPackageInfo("com.obneren.gametranscontrol", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkginfo.versionCode;
	}
}
