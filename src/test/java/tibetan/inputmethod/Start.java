package tibetan.inputmethod;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start. Robolectric plays the device: this class does the system's part for InputService,
 * presses the keys of -Dkeys (labels or codes, separated by spaces), printing the candidate strip
 * after each key and the editor's text at the end, then opens TibetanSetting as the launcher does
 * and prints its rows. Run: mvn -q test -Dtest=Start -Dkeys="15 25 11 0"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	InputService service;
	EditText editor;
	View view;

	/** Creates InputService and binds it to an editor, as the system does when a field gets focus. */
	static Start input() {
		// the app's data folder, which a device has before the app runs
		new File("/data/data/tibetan.inputmethod").mkdirs();
		Start s = new Start();
		s.service = Robolectric.setupService(InputService.class);
		s.service.onInitializeInterface();
		s.view = s.service.onCreateInputView();
		s.editor = new EditText(RuntimeEnvironment.getApplication());
		EditorInfo info = new EditorInfo();
		s.service.onCreateInputMethodInterface().bindInput(new InputBinding(s.editor.onCreateInputConnection(info), null, 0, 0));
		s.service.onStartInput(info, false);
		s.service.onStartInputView(info, false);
		int width = s.service.getResources().getDisplayMetrics().widthPixels;
		s.view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		s.view.layout(0, 0, width, s.view.getMeasuredHeight());
		return s;
	}

	/** Presses a key given by its code or by its label on any keyboard. */
	void press(String key) {
		int code;
		try {
			code = Integer.parseInt(key);
		} catch (NumberFormatException e) {
			code = codeOf(key);
		}
		service.onKey(code, new int[] { code });
	}

	int codeOf(String label) {
		for (Keyboard k : service.keyboards)
			for (Keyboard.Key key : k.getKeys())
				if (label.equals(String.valueOf(key.label)))
					return key.codes[0];
		throw new IllegalArgumentException("no key " + label);
	}

	/** The candidates that the strip shows. */
	List<String> strip() {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < service.candidate.getChildCount(); i++) {
			String t = ((TextView) service.candidate.getChildAt(i)).getText().toString();
			if (t.length() > 0)
				shown.add(t);
		}
		return shown;
	}

	String text() {
		return editor.getText().toString();
	}

	@Test
	public void run() throws Exception {
		Start ime = input();
		for (String key : System.getProperty("keys", "").trim().split("\\s+"))
			if (key.length() > 0) {
				ime.press(key);
				System.out.println(key + "\tstrip: " + String.join(" | ", ime.strip())
						+ (ime.view.findViewById(R.id.switchselect).getVisibility() == View.VISIBLE ? "  [更多]" : ""));
			}
		System.out.println("editor: " + ime.text());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("tibetan.inputmethod");
		ListView rows = (ListView) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
				.setup().get().findViewById(R.id.list);
		System.out.println(launch.getComponent().getShortClassName() + ":");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText() + " - " + ((TextView) row.findViewById(R.id.subtitle)).getText());
		}
	}
}
