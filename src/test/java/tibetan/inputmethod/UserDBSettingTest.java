/*
 * Runs UserDBSetting's contact import against a fake contacts cursor and the real database path.
 * It checks the counts shown on screen and in the dialog, and that names imported this way are
 * offered later while typing. The ReadError shadow, also used by InputServiceTest, makes the
 * bundled dictionary fail partway, so a copy that breaks can be shown to leave no file. device()
 * and removeDatabase() keep DB absent before and after every test.
 */
package tibetan.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Contacts' names into the word database, from TibetanSetting's seventh row. */
@RunWith(RobolectricTestRunner.class)
public class UserDBSettingTest {
	/**
	 * The word database file, the one that both this import and the input method started through
	 * Start read and copy into.
	 */
	static final File DB = new File("/data/data/tibetan.inputmethod/databases/mydb.db");

	/** The device's contacts: a cursor over their display names. */
	static class Contacts extends BaseCursor {
		/**
		 * Rows returned in order, one display name each.
		 */
		final String[] names;
		/**
		 * Starts before the first row, so the first moveToNext lands on index 0.
		 */
		int position = -1;

		Contacts(String... names) {
			this.names = names;
		}

		@Override
		public boolean moveToNext() {
			// Gives true for each name and then false, so the import loop stops after names.length
			// rows.
			return ++position < names.length;
		}

		@Override
		public int getColumnIndex(String column) {
			// Only the display name column exists, at index 0, and any other column is reported
			// missing with -1.
			return ContactsContract.Contacts.DISPLAY_NAME.equals(column) ? 0 : -1;
		}

		@Override
		public String getString(int column) {
			// The column index is not used, since the only column is the name.
			return names[position];
		}

		@Override
		public void close() {
		}
	}

	/** The bundled dictionary gives a read error after its first kilobyte. */
	@Implements(Resources.class)
	public static class ReadError extends ShadowResources {
		@Implementation
		protected InputStream openRawResource(int id) {
			return new InputStream() {
				int read;

				@Override
				public int read() throws IOException {
					// Post-increment makes the first 1024 reads give zero bytes and the 1025th
					// throw.
					if (read++ == 1024)
						throw new IOException("read error");
					return 0;
				}
			};
		}
	}

	@Before
	public void device() {
		// the app's data folder, which a device has before the app runs
		DB.getParentFile().getParentFile().mkdirs();
		// Every test starts with no database, so a copy or an import has to create it.
		DB.delete();
	}

	@After
	public void removeDatabase() {
		// Removes whatever a test created, so the next test class does not open it.
		DB.delete();
	}

	UserDBSetting importContacts(String... names) {
		// Opens the screen with the intent from TibetanSetting's row 6, the way a user reaches it.
		UserDBSetting screen = Robolectric.buildActivity(UserDBSetting.class, SettingsTest.clickRow(6)).setup().get();
		// The fake cursor answers queries for the contacts URI.
		shadowOf(screen.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new Contacts(names));
		screen.findViewById(R.id.update).performClick();
		return screen;
	}

	String message() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void contactNamesAreImportedCountedAndThenOfferedWhileTyping() {
		// Five names, among them one padded with spaces, one blank and one repeated, are expected
		// to count as 2.
		UserDBSetting screen = importContacts("ཚེ་རིང", " བསོད་ནམས ", "བོད", " ", "ཚེ་རིང");
		// The screen's total and the dialog's count for this import both read 2.
		assertEquals("已导入通讯录词库2个", ((TextView) screen.findViewById(R.id.imported)).getText().toString());
		assertEquals("本次导入2个", message());
		Start ime = Start.input();
		// Two letters that start ཚེ་རིང, so an imported name can be checked among the engine's
		// results.
		for (String key : new String[] { "18", "24" })
			ime.press(key);
		assertTrue(Arrays.asList(ime.service.engine.result()).contains("ཚེ་རིང"));
	}

	@Test
	public void withoutAWordTableNothingIsImported() throws Exception {
		DB.getParentFile().mkdir();
		// A file that exists but holds no word table, so the import finds nowhere to insert.
		Files.write(DB.toPath(), "not a database".getBytes());
		UserDBSetting screen = importContacts("ཚེ་རིང");
		assertEquals("已导入通讯录词库0个", ((TextView) screen.findViewById(R.id.imported)).getText().toString());
		assertEquals("本次导入0个", message());
	}

	@Test
	@Config(shadows = ReadError.class)
	public void aCopyThatFailsPartwayLeavesNoDatabase() {
		// The import has to copy the dictionary first, and the read error in that copy must leave
		// no partial file.
		importContacts("ཚེ་རིང");
		assertFalse(DB.exists());
	}
}
