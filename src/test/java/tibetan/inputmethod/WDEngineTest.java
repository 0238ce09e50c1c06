/*
 * Tests the native WDEngine directly, on its own copy of the dictionary made before each test, so
 * frequency changes never reach the file under src or another test. Keys are offered one at a
 * time: result() gives the current candidates, cancel() clears the composition, and the enable
 * switches decide whether association after a selection and frequency updates happen.
 */
package tibetan.inputmethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The word engine of the native library, on a copy of the dictionary. Keys are InputService's code + 160. */
@RunWith(RobolectricTestRunner.class)
public class WDEngineTest {
	/**
	 * TSHEG, BA, O and DA are the service's codes 0, 15, 25 and 11 plus 160, while DELETE and
	 * SELECTED are offered as they are.
	 */
	static final int TSHEG = 160, DELETE = 32, SELECTED = 33, BA = 175, O = 185, DA = 171;
	static final String[] BOD = { "བོད", "བོད་ཡིག", "བོད་སྐད", "བོད་པ", "བོད་མི" };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	WDEngine engine;

	@Before
	public void open() throws Exception {
		File db = new File(tmp.getRoot(), "mydb.db");
		// A new copy each time, so every test starts from the dictionary's own frequencies.
		Files.copy(new File("src/main/res/raw/mydb.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		engine = new WDEngine(db.getPath());
	}

	/**
	 * Each of these keys must be accepted, or the test fails at that key.
	 */
	void type(int... keys) {
		for (int key : keys)
			assertTrue(engine.offerKey(key));
	}

	@Test
	public void lettersComposeThenLongerWordsFollowMostFrequentFirst() {
		type(BA, O, DA);
		assertArrayEquals(BOD, engine.result());
		// lastResults gives the same candidates, each followed by a newline, including the last.
		assertEquals(String.join("\n", BOD) + "\n", engine.lastResults());
	}

	@Test
	public void tshegIsALoneResultOnlyWhenNothingIsComposed() {
		// With nothing composed, a tsheg is offered as the only result.
		type(TSHEG);
		assertArrayEquals(new String[] { "་" }, engine.result());
		engine.cancel();
		type(BA, O, DA, TSHEG);
		assertArrayEquals(BOD, engine.result());
	}

	@Test
	public void deleteDropsTheLastLetterUntilNothingIsLeft() {
		// Three letters and one delete leave བོ. Two more deletes empty the composition, and a
		// delete with nothing left is refused.
		type(BA, O, DA, DELETE);
		assertEquals("བོ", engine.result()[0]);
		type(DELETE, DELETE);
		assertEquals(0, engine.result().length);
		assertFalse(engine.offerKey(DELETE));
	}

	@Test
	public void associationOffersTheRestOfWordsAfterTheSelectionOnlyWhileOn() {
		type(BA);
		// Only the text before the NUL is the selection, and association lists the rest of each
		// word that starts with it.
		engine.SelectText("བོད་\0ignored");
		engine.setLegendModeEnable(1);
		engine.offerKey(SELECTED);
		assertArrayEquals(new String[] { "ཡིག", "སྐད", "པ", "མི" }, engine.result());
		engine.setLegendModeEnable(0);
		engine.offerKey(SELECTED);
		// With association off, the same selection gives no results.
		assertEquals(0, engine.result().length);
		// the selection cleared the composition
		assertFalse(engine.offerKey(DELETE));
	}

	@Test
	public void otherKeysGiveNoResults() {
		type(BA);
		// Code 5 is refused and clears the candidates, even though BA was composed.
		assertFalse(engine.offerKey(5));
		assertEquals(0, engine.result().length);
	}

	@Test
	public void frequencyChangesOnlyWhileOn() {
		engine.setChangeWordFreqEnable(0);
		// With updates off, the word is not added and the five candidates stay as they were.
		engine.IncWordSequenceEx("བོད་ཀ\0");
		type(BA, O, DA);
		assertArrayEquals(BOD, engine.result());
		engine.setChangeWordFreqEnable(1);
		engine.IncWordSequenceEx("བོད་ཀ\0");
		// Six increments move བོད་མི above བོད་པ. The word added after updates were turned on
		// comes last, making six candidates.
		for (int i = 0; i < 6; i++)
			engine.IncWordSequenceEx("བོད་མི\0");
		engine.cancel();
		type(BA, O, DA);
		assertArrayEquals(new String[] { "བོད", "བོད་ཡིག", "བོད་སྐད", "བོད་མི", "བོད་པ", "བོད་ཀ" }, engine.result());
	}

	@Test
	public void withoutADictionaryOnlyTheTypedTextIsOffered() {
		// Re-initialising on an empty path, and then on a file never created, leaves the composed
		// letters as the only result.
		engine.init("");
		type(BA, O, DA);
		assertArrayEquals(new String[] { "བོད" }, engine.result());
		engine.init(new File(tmp.getRoot(), "missing.db").getPath());
		type(BA);
		assertArrayEquals(new String[] { "བ" }, engine.result());
	}
}
