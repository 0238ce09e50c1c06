/*
 * Lets the user pick the candidate font size with a slider and saves each change at once to the
 * "userinfo" preferences under "fontsize", which InputService reads when sizing candidate text.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

public class DisplaySetting extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.display);
		final SeekBar fontSizeBar = findViewById(R.id.fontsize);		
		// The bar counts from 15, so progress is the size minus 15; the default size 18 shows as
		// progress 3.
		fontSizeBar.setProgress(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize", 18)-15);
		final TextView tx = findViewById(R.id.fstext);
		tx.setText(String.format("%d",this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize", 18)));
		fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					TextView tx = findViewById(R.id.fstext);
					// Adds the 15 back, so progress 5 shows and stores 20; commit writes
					// synchronously on every move of the bar.
					tx.setText(String.format("%d",progress+15));
					DisplaySetting.this.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putInt("fontsize", progress+15).commit();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {					
				}

				public void onStopTrackingTouch(SeekBar seekBar) {					
				}
				
			
		});			
	}
	
}
