/*
 * Drives InputService through Start, which binds it to an EditText, and checks what each key press
 * leaves in the editor, on the candidate strip, in the panel of further candidates and on the
 * keyboard shown. Codes go in as strings, which Start parses back into codes. Codes 15, 25 and 11
 * spell བོད and are WDEngineTest's BA, O and DA minus 160. Every test gets a new service from
 * start().
 */
package tibetan.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The input method as the start joins it: keys pressed as the keyboard sends them. */
@RunWith(RobolectricTestRunner.class)
public class InputServiceTest {
	/**
	 * Service, editor and input view, rebuilt before each test.
	 */
	Start ime;

	@Before
	public void start() {
		ime = Start.input();
	}

	/**
	 * Each code goes through Start.press as its decimal string, so it is taken as a code and never
	 * looked up as a label.
	 */
	void press(int... codes) {
		for (int code : codes)
			ime.press(String.valueOf(code));
	}

	View view(int id) {
		return ime.view.findViewById(id);
	}

	@Test
	public void lettersShowCandidatesATapCommitsOneAndTshegCommitsTheFirst() {
		// Composing བོད fills the strip with five candidates, and tapping child 1 commits the
		// second of them.
		press(15, 25, 11);
		assertEquals(Arrays.asList("བོད", "བོད་ཡིག", "བོད་སྐད", "བོད་པ", "བོད་མི"), ime.strip());
		ime.service.candidate.getChildAt(1).performClick();
		assertEquals("བོད་ཡིག", ime.text());
		// Tsheg (code 0) commits the first candidate, བོད, and then adds a tsheg to it.
		press(15, 25, 11, 0);
		assertEquals("བོད་ཡིགབོད་", ime.text());
		// nothing composed: a lone tsheg
		press(0);
		assertEquals("བོད་ཡིགབོད་་", ime.text());
	}

	@Test
	public void deleteDropsTheLastLetterThenTheCharacterBeforeTheCursor() {
		// After བོད་ is committed, 15 and 25 compose བོ, and -128 drops the last letter, leaving
		// བ.
		press(15, 25, 11, 0, 15, 25, -128);
		assertEquals("བ", ime.strip().get(0));
		assertEquals("བོད་", ime.text());
		// The first delete drops the last composed letter. With nothing composed, the second
		// removes the tsheg before the cursor.
		press(-128, -128);
		assertEquals("བོད", ime.text());
		assertEquals(0, ime.strip().size());
	}

	@Test
	public void controlKeysSwitchKeyboardsAndOtherBoardsCommitAtOnce() {
		// -19999 switches to keyboard 1.
		press(-19999);
		assertSame(ime.service.keyboards[1], ime.service.inputView.getKeyboard());
		// A letter on keyboard 1 brings back keyboard 0 and starts composing.
		press(26);
		assertSame(ime.service.keyboards[0], ime.service.inputView.getKeyboard());
		assertEquals("ཟ", ime.strip().get(0));
		// -128 clears ཟ. The next two codes step from keyboard 0 to keyboard 1 and then to
		// keyboard 2.
		press(-128, -19999, -20002);
		assertSame(ime.service.keyboards[2], ime.service.inputView.getKeyboard());
		// Keys on keyboard 2 reach the editor at once, with no candidates.
		press(51, 61);
		assertEquals("༠༄", ime.text());
		press(-20003);
		assertSame(ime.service.keyboards[1], ime.service.inputView.getKeyboard());
		// On keyboard 3, 100 commits 1 at once, while 122 offers three choices on the strip
		// instead.
		press(-20001, 100, 122);
		assertSame(ime.service.keyboards[3], ime.service.inputView.getKeyboard());
		assertEquals(Arrays.asList("￥", "$", "£"), ime.strip());
		// Tapping index 2 commits £ after the 1 that 100 committed.
		ime.service.candidate.getChildAt(2).performClick();
		assertEquals("༠༄1£", ime.text());
		press(-20000);
		assertSame(ime.service.keyboards[0], ime.service.inputView.getKeyboard());
	}

	@Test
	@Config(shadows = UserDBSettingTest.ReadError.class)
	public void aCopyThatFailsPartwayLeavesNoDatabase() {
		// Starts from no database, so only the copy made by input() could leave one behind.
		UserDBSettingTest.DB.delete();
		Start.input();
		assertFalse(UserDBSettingTest.DB.exists());
	}

	@Test
	public void spaceAndEnter() {
		// 30000 gives a space and -3 a newline.
		press(30000, -3);
		assertEquals(" \n", ime.text());
	}

	@Test
	public void switchButtonOpensThePanelWithTheCandidatesLeftOverAndClosesIt() {
		press(15);
		// A single letter has more candidates than the strip can show, and the rest go to the
		// panel.
		String[] results = ime.service.engine.result();
		int shown = ime.strip().size();
		assertTrue(shown < results.length);
		// The button appears only when candidates are left over.
		View button = view(R.id.switchselect);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The first tap opens the panel, and its first cell holds results[shown], the first
		// candidate the strip could not fit.
		button.performClick();
		assertEquals(View.VISIBLE, view(R.id.selecter).getVisibility());
		LinearLayout firstRow = (LinearLayout) ((LinearLayout) view(R.id.result)).getChildAt(0);
		assertEquals(results[shown], ((TextView) firstRow.getChildAt(0)).getText().toString());
		button.performClick();
		assertEquals(View.GONE, view(R.id.selecter).getVisibility());
		// The panel is reopened so that a tap on a cell can be shown to commit that candidate and
		// close the panel.
		button.performClick();
		firstRow.getChildAt(0).performClick();
		assertEquals(results[shown], ime.text());
		assertEquals(View.GONE, view(R.id.selecter).getVisibility());
	}

	@Test
	public void switchButtonIsShownOnlyWhenCandidatesAreLeftOver() {
		// The five candidates of བོད all fit on the strip, so nothing is left over.
		press(15, 25, 11);
		assertEquals(ime.service.engine.result().length, ime.strip().size());
		assertEquals(View.GONE, view(R.id.switchselect).getVisibility());
	}

	@Test
	public void aCommitIsFollowedByWordAssociation() {
		// Composes བཀྲ and commits it with a tsheg. The strip then offers continuations instead of
		// going empty.
		press(15, 1, 48, 0);
		assertEquals("བཀྲ་", ime.text());
		assertEquals(Arrays.asList("ཤིས", "ཤིས་བདེ་ལེགས"), ime.strip());
	}

	@Test
	public void selectWordCommitsTheCandidateAtIndex() {
		press(15, 25, 11);
		// Index 2 is the third candidate.
		ime.service.selectWord(2);
		assertEquals("བོད་སྐད", ime.text());
	}

	@Test
	public void letterKeysAddTheirLabelsAndOnlyControlKeysMatchTheMask() {
		// The mask comes from resources, and it must flag exactly the codes below 0 or above 124.
		int mask = ime.service.getResources().getInteger(R.integer.contrl_key_class);
		for (int board = 0; board < 4; board++) {
			for (Keyboard.Key key : ime.service.keyboards[board].getKeys()) {
				int code = key.codes[0];
				boolean control = code < 0 || code > 124;
				assertEquals(control, (code & mask) != 0);
				// Codes 117, 118 and 122 are left out of the label check, and 122 has already been
				// shown to offer a strip of choices.
				if (control || code == 117 || code == 118 || code == 122)
					continue;
				// Keyboard 3 commits at once, so its label is read from the editor, which is
				// cleared first.
				if (board == 3) {
					ime.editor.setText("");
					press(code);
					assertEquals(key.label.toString(), ime.text());
					continue;
				}
				// The other keyboards compose through the engine at code + 160, so the first
				// result must be the key's label alone.
				ime.service.engine.cancel();
				ime.service.engine.offerKey(code + 160);
				assertEquals(key.label.toString(), ime.service.engine.result()[0]);
			}
			ime.service.inputView.setKeyboard(ime.service.keyboards[board]);
			// Each keyboard is drawn once on a bitmap, so every layout goes through the view's
			// drawing.
			ime.service.inputView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
		}
	}
}
