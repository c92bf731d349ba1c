/*
 * Runs Util's database helpers under Robolectric, with each test inserting its own rows and
 * reading them back through Util.queryDB. The helpers row and count wrap queryDB, so a test can
 * check either a single row or the number of matches for a package and version. Together the tests
 * fix the column values Util writes, the counts it returns, and the -1 or null it returns when the
 * resolver is null.
 */
package com.obneren.gametranscontrol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Util through the app's own ContentResolver, which reaches GamesProvider as the manifest registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	/**
	 * Fails the test if no row matches; the caller must close the returned cursor.
	 */
	private Cursor row(String pkgName, int version) {
		Cursor c = Util.queryDB(resolver, pkgName, version);
		assertTrue(c.moveToFirst());
		return c;
	}

	/**
	 * Closes the cursor itself and only reports how many rows match; for example, it returns 0 for
	 * version 38 after only 37 was inserted.
	 */
	private int count(String pkgName, int version) {
		Cursor c = Util.queryDB(resolver, pkgName, version);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void insertRecordsGameWithout3D() {
		// The two-argument insert returns 1 and stores supported as 0 for a game recorded without
		// parameters.
		assertEquals(1, Util.insert(resolver, "com.game.flat", 37));
		Cursor c = row("com.game.flat", 37);
		assertEquals(0, c.getInt(Util.COLUMN_SUPPORTED));
		assertEquals("com.game.flat", c.getString(Util.COLUMN_PKG_NAME));
		assertEquals(37, c.getInt(Util.COLUMN_VERSION));
		c.close();
		assertEquals(0, count("com.game.flat", 38));
	}

	@Test
	public void insertRecords3DGameParams() {
		// Inserting AppParams sets supported to 2 and IsStereo to 1 and copies X to W; a delta of
		// 0 works because 1f to 4f are exact floats.
		assertEquals(1, Util.insert(resolver, new AppParams("com.game.deep", 5, 1f, 2f, 3f, 4f)));
		Cursor c = row("com.game.deep", 5);
		assertEquals(2, c.getInt(Util.COLUMN_SUPPORTED));
		assertEquals(1, c.getInt(Util.COLUMN_IS_STEREO));
		assertEquals(1f, c.getFloat(Util.COLUMN_X), 0);
		assertEquals(2f, c.getFloat(Util.COLUMN_Y), 0);
		assertEquals(3f, c.getFloat(Util.COLUMN_Z), 0);
		assertEquals(4f, c.getFloat(Util.COLUMN_W), 0);
		c.close();
	}

	@Test
	public void updateChangesSupported() {
		Util.insert(resolver, "com.game.flat", 37);
		// update returns the number of rows changed; here exactly one row goes from 0 to 2.
		assertEquals(1, Util.update(resolver, "com.game.flat", 37, 2));
		Cursor c = row("com.game.flat", 37);
		assertEquals(2, c.getInt(Util.COLUMN_SUPPORTED));
		c.close();
	}

	@Test
	public void updateWritesTheColumnAtTheIndex() {
		Util.insert(resolver, "com.game.flat", 37);
		// This overload picks the column by its index constant, so SHORT_NAME and OTHER each
		// receive a text value.
		assertEquals(1, Util.update(resolver, "com.game.flat", 37, Util.COLUMN_SHORT_NAME, "Flat"));
		assertEquals(1, Util.update(resolver, "com.game.flat", 37, Util.COLUMN_OTHER, "note"));
		Cursor c = row("com.game.flat", 37);
		assertEquals("Flat", c.getString(Util.COLUMN_SHORT_NAME));
		assertEquals("note", c.getString(Util.COLUMN_OTHER));
		c.close();
	}

	@Test
	public void deleteRemovesTheRow() {
		Util.insert(resolver, "com.game.flat", 37);
		assertEquals(1, Util.delete(resolver, "com.game.flat", 37));
		// A second delete finds nothing and returns 0; -1 is kept for a null resolver.
		assertEquals(0, Util.delete(resolver, "com.game.flat", 37));
		assertEquals(0, count("com.game.flat", 37));
	}

	@Test
	public void isStereoReadsTheRow() {
		Util.insert(resolver, "com.game.flat", 37);
		Util.insert(resolver, new AppParams("com.game.deep", 5, 1f, 2f, 3f, 4f));
		assertEquals(1, Util.IsStereo(resolver, "com.game.deep", 5));
		assertEquals(0, Util.IsStereo(resolver, "com.game.flat", 37));
		// A package with no row reads as 0, the same as a row recorded without stereo.
		assertEquals(0, Util.IsStereo(resolver, "com.game.none", 1));
	}

	@Test
	public void getPkgVersionReadsInstalledPackages() {
		// The one-argument form reads the app's own version code, which the test expects to be 1.
		assertEquals(1, Util.getPkgVersion(app));
		PackageInfo game = new PackageInfo();
		game.packageName = "com.game.deep";
		game.versionCode = 5;
		// Registers the package with the shadow PackageManager so it can be looked up by name; a
		// name that is not installed yields 0.
		shadowOf(app.getPackageManager()).installPackage(game);
		assertEquals(5, Util.getPkgVersion(app, "com.game.deep"));
		assertEquals(0, Util.getPkgVersion(app, "com.game.absent"));
	}

	@Test
	public void errorPaths() {
		// With a null resolver, each helper returns -1 (queryDB returns null) instead of throwing.
		assertEquals(-1, Util.insert(null, "com.game.flat", 37));
		assertEquals(-1, Util.insert(null, new AppParams("com.game.deep", 5, 1f, 2f, 3f, 4f)));
		assertEquals(-1, Util.insert(resolver, null));
		assertEquals(-1, Util.update(null, "com.game.flat", 37, 2));
		assertEquals(-1, Util.update(null, "com.game.flat", 37, Util.COLUMN_SHORT_NAME, "Flat"));
		assertEquals(-1, Util.delete(null, "com.game.flat", 37));
		assertEquals(-1, Util.IsStereo(null, "com.game.flat", 37));
		assertNull(Util.queryDB(null, "com.game.flat", 37));
		// With a working resolver and no matching row, both update forms give 0, which keeps
		// "nothing matched" apart from the -1 failure.
		assertEquals(0, Util.update(resolver, "com.game.none", 1, 2));
		assertEquals(0, Util.update(resolver, "com.game.none", 1, Util.COLUMN_SHORT_NAME, "None"));
	}
}
