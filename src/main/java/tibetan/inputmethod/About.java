/*
 * Shows the about layout as this activity's whole screen and does nothing else.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

}
