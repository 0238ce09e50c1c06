/*
 * Shows the settings menu as a two-line list and routes each tap either to a sub-page activity or
 * to a confirmation that clears all stored preferences. onCreate fills titles and subtitles from
 * string resources, and the anonymous adapter reads them by position. onItemClick turns the item
 * id back into a position to index subsettings. The three arrays are parallel, so an entry added
 * to one needs a matching entry at the same index in the others.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class TibetanSetting extends Activity implements OnItemClickListener {
	
	private String[] titles;
	private String[] subtitles;
    /**
     * Activity opened for each list position, matched by index with titles. Index 2 is never
     * started from here, because onItemClick handles that position itself.
     */
    private Class<?>[] subsettings=new Class<?>[]{
    		InputSetting.class,
    		DisplaySetting.class,
    		InputSetting.class,
    		UpdateApp.class,
    		Help.class,
    		About.class,
    		UserDBSetting.class
    };
    
    public void onCreate(Bundle b)
    {
    	super.onCreate(b);
    	setContentView(R.layout.setting);
    	
    	titles=new String[]{
    			getString(R.string.input_setting),
    			getString(R.string.display_setting),
    			getString(R.string.reset_all_setting),
    			getString(R.string.update_setting),
    			getString(R.string.help),
    			getString(R.string.about),
    			getString(R.string.word_db_setting)
    	};
    	subtitles=new String[]{
    			getString(R.string.input_setting_desc),
    			getString(R.string.display_setting_desc),
    			getString(R.string.reset_all_setting_desc),
    			getString(R.string.update_setting_desc),
    			getString(R.string.help_desc),
    			getString(R.string.about_desc),
    			getString(R.string.word_db_setting_desc)
    	};
    	
    	((ListView)findViewById(R.id.list)).setAdapter(new BaseAdapter(){

			// Returns null for every row; getView reads titles and subtitles directly instead.
			public Object getItem(int position) {
				return null;
			}

			// item ids are the position offset by 100
			public long getItemId(int position) {
				return position+100;
			}

			// Reuses the recycled row view when one is given, inflating listitem2line only when
			// convertView is null.
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null)
					convertView=LayoutInflater.from(TibetanSetting.this).inflate(R.layout.listitem2line, null);
				((TextView)convertView.findViewById(R.id.title)).setText(titles[position]);
				((TextView)convertView.findViewById(R.id.subtitle)).setText(subtitles[position]);
				return convertView;
			}

			// The row count comes from titles, so subtitles must be at least as long.
			public int getCount() {
				return titles.length;
			}
    		
    	});
    	
    	((ListView)findViewById(R.id.list)).setOnItemClickListener(this);
    	
    }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the third entry resets all settings instead of opening a sub page
		if(id==100+2)
		{
			// Only the Yes button acts. It clears every key in "userinfo", including those read by
			// InputSetting, UpdateApp and UserDBSetting, so they fall back to their defaults the
			// next time they are read.
			AlertDialog.Builder msgbox=new AlertDialog.Builder(this);
			msgbox.setIcon(R.drawable.icon);
			msgbox.setTitle(getString(R.string.app_name));
			msgbox.setMessage(subtitles[2]+"?");
			msgbox.setNeutralButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					TibetanSetting.this.getSharedPreferences("userinfo", MODE_PRIVATE).edit().clear().commit();
				}
		    });
			msgbox.setNegativeButton(getString(R.string.no), null);
			msgbox.show();
		}
		else
		{
			// Subtracting the 100 added in getItemId recovers the position, so id 103 opens
			// subsettings[3], UpdateApp.
			Intent subsetting=new Intent(this,subsettings[(int)(id-100)]);
			startActivity(subsetting);
		}
	}
    

}
