/*
 * Shows a one-row checklist of input options and keeps each row's checked state in the private
 * "userinfo" preferences. onCreate builds the list and restores row 0 from the key at
 * settingField[0], which defaults to checked. It then registers the activity as the click
 * listener, and onItemClick writes the row's new state back under the key at the same index.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class InputSetting extends Activity implements OnItemClickListener {

	/**
	 * Preference keys indexed by list position. onItemClick uses the clicked position directly as
	 * the index, so the row order must match this array.
	 */
	private String[] settingField=new String[]{
    		"WordLegend",
    		"WordChangeWordFreq"
    };

    
	public void onCreate(Bundle bundle)
	{
	    super.onCreate(bundle);
	    setContentView(R.layout.setting);
	    setTitle(getString(R.string.input_setting));
	    ((ListView)findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,
	    		android.R.layout.simple_list_item_multiple_choice,
	    		new String[]{
	    			getString(R.string.enable_word_legend),
	    		}));
	    ((ListView)findViewById(R.id.list)).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    SharedPreferences privatePreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
	    ((ListView)findViewById(R.id.list)).setItemChecked(0, privatePreferences.getBoolean(this.settingField[0], true));
	    ((ListView)findViewById(R.id.list)).setOnItemClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences.Editor privatePreferences = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
		privatePreferences.putBoolean(settingField[position], ((ListView) findViewById(R.id.list)).isItemChecked(position)).commit();
	}

}
