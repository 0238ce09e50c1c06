/*
 * Opens TibetanSetting and the screens its rows lead to, each through Robolectric's full activity
 * lifecycle. It checks what they show and what they write to the userinfo preferences. Several
 * tests then start the input method through Start to see that a stored setting takes effect there.
 * clickRow builds a new TibetanSetting on each call, so the intent it returns can come only from
 * that click.
 */
package tibetan.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** TibetanSetting, opened as the launcher opens it, and the screens of its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The preferences file that the settings screens write to and that the tests read back.
	 */
	static SharedPreferences userinfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * setup() runs create, start and resume, so the layout and its listeners exist before the test
	 * touches them.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Clicks a row of TibetanSetting and returns the intent that it starts, null for none. */
	static Intent clickRow(int position) {
		// A new TibetanSetting on each call keeps activities started by earlier clicks from
		// showing up as this click's intent.
		TibetanSetting setting = open(TibetanSetting.class);
		ListView list = (ListView) setting.findViewById(R.id.list);
		// The row view comes from the adapter, as the list would build it, and it is passed with
		// its position and id to the click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		// Gives null when the row starts no activity, as row 2 does.
		return shadowOf(setting).getNextStartedActivity();
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		// The order follows the rows, and null marks row 2, which opens a dialog in place of a
		// screen.
		Class<?>[] screens = { InputSetting.class, DisplaySetting.class, null, UpdateApp.class, Help.class, About.class, UserDBSetting.class };
		for (int row = 0; row < screens.length; row++) {
			Intent started = clickRow(row);
			if (screens[row] == null) {
				assertNull(started);
				continue;
			}
			assertEquals(screens[row].getName(), started.getComponent().getClassName());
			// Each screen is built with the intent that started it and must not finish itself when
			// it opens.
			Activity screen = Robolectric.buildActivity(screens[row].asSubclass(Activity.class), started).setup().get();
			assertFalse(screen.isFinishing());
		}
		About about = open(About.class);
		ViewGroup shown = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// Resource ids compared in order with the texts of the layout's first four children.
		int[] lines = { R.string.app_name, R.string.version, R.string.website, R.string.copyrigth };
		for (int i = 0; i < lines.length; i++)
			assertEquals(about.getString(lines[i]), ((TextView) shown.getChildAt(i)).getText().toString());
	}

	@Test
	public void resetDialogClearsUserinfoOnYesAndKeepsItOnNo() {
		// A non-default value, so the test can tell whether the dialog cleared the file.
		userinfo().edit().putBoolean("WordLegend", false).commit();
		clickRow(2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work that the click posted to the main looper before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(userinfo().getBoolean("WordLegend", true));
		clickRow(2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The neutral button empties userinfo completely, not just this key.
		assertTrue(userinfo().getAll().isEmpty());
	}

	@Test
	public void wordAssociationTurnedOffInInputSettingIsNotOffered() {
		InputSetting setting = open(InputSetting.class);
		ListView list = (ListView) setting.findViewById(R.id.list);
		// Row 0 toggles WordLegend, whose default read here is true.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The default passed is true, so false here can only mean the click stored false.
		assertFalse(userinfo().getBoolean("WordLegend", true));
		Start ime = Start.input();
		for (String key : new String[] { "15", "25", "11", "0" })
			ime.press(key);
		// Committing བོད་ with association off leaves the strip empty, where InputServiceTest
		// shows continuations after a commit.
		assertEquals("བོད་", ime.text());
		assertEquals(0, ime.strip().size());
	}

	@Test
	public void fontSizeSetInDisplaySettingSizesTheStrip() {
		DisplaySetting setting = open(DisplaySetting.class);
		((SeekBar) setting.findViewById(R.id.fontsize)).setProgress(10);
		assertEquals("25", ((TextView) setting.findViewById(R.id.fstext)).getText().toString());
		// The default of 18 differs from 25, so the assert passes only if the value was written.
		assertEquals(25, userinfo().getInt("fontsize", 18));
		Start ime = Start.input();
		ime.press("15");
		// The stored size counts in sp, so the strip's text size is compared in pixels after
		// converting it for this display.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, ime.service.getResources().getDisplayMetrics());
		assertEquals(px, ((TextView) ime.service.candidate.getChildAt(0)).getTextSize(), 0.01f);
	}

	@Test
	public void updateShowsTheNewestMessageAndStoresAutoNotice() {
		UpdateApp update = open(UpdateApp.class);
		// With no newer version, the update button shows only the already-newest toast.
		update.findViewById(R.id.updateme).performClick();
		assertEquals(update.getString(R.string.already_newest_version), ShadowToast.getTextOfLatestToast());
		// The notice button stores AutoNotice as false, which the default of true here cannot
		// hide.
		update.findViewById(R.id.noticeme).performClick();
		assertFalse(userinfo().getBoolean("AutoNotice", true));
	}

	@Test
	public void helpShowsTheChinesePage() {
		// The default locale loads the Chinese help page from the assets.
		assertEquals("file:///android_asset/help.htm", shadowOf((WebView) open(Help.class).findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "bo")
	public void helpShowsTheTibetanPageForBo() {
		// Under the bo qualifier, the Tibetan help page is loaded instead.
		assertEquals("file:///android_asset/help_bo.htm", shadowOf((WebView) open(Help.class).findViewById(R.id.web)).getLastLoadedUrl());
	}
}
