/*
 * Shows an update page with a button and a checkbox. The button only shows a toast. The checkbox
 * mirrors the AutoNotice flag in the "userinfo" preferences, defaulting to checked, and each click
 * on it commits the new state.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.Toast;

public class UpdateApp extends Activity implements OnClickListener {
	public void onCreate(Bundle bundle)
	{
	    super.onCreate(bundle);
	    setContentView(R.layout.update);
	    ((CheckBox)findViewById(R.id.noticeme)).setChecked(getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("AutoNotice", true));
	    findViewById(R.id.updateme).setOnClickListener(this);
	    findViewById(R.id.noticeme).setOnClickListener(this);
	}
	
	public void onClick(View v)
	{
		// Both views share this listener, so the handler branches on the clicked view's id.
		if(v.getId()==R.id.updateme)
		{
			Toast.makeText(this, getString(R.string.already_newest_version), Toast.LENGTH_SHORT).show();
		}
		else if(v.getId()==R.id.noticeme)
		{
			SharedPreferences.Editor privatePreferences = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
			privatePreferences.putBoolean("AutoNotice", ((CheckBox)findViewById(R.id.noticeme)).isChecked()).commit();
		}
	}
	
}
