/*
 * Shows the help page in a WebView, choosing the asset file by the sjk string resource.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Help extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.help);
		// Only a value equal to "cn", ignoring case, loads help.htm; "bo" and any other value load
		// help_bo.htm.
		if (getString(R.string.sjk).equalsIgnoreCase("cn"))
		{
			WebView webView = findViewById(R.id.web);
			webView.loadUrl("file:///android_asset/help.htm");
			
		}
		else if (getString(R.string.sjk).equalsIgnoreCase("bo"))
		{
			WebView webView = findViewById(R.id.web);
			webView.loadUrl("file:///android_asset/help_bo.htm");
		}
		else
		{
			WebView webView = findViewById(R.id.web);
			webView.loadUrl("file:///android_asset/help_bo.htm");			
		}
		
	}
	
}
