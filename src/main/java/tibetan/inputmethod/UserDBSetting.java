/*
 * Lets the user import contact display names into the word database used by the input method.
 * onCreate shows the stored import total, makes sure the bundled database has been copied out of
 * raw resources, and keeps its path in db. onClick opens that path with ImportEngine, offers each
 * non-empty name and counts the ones accepted. It then shows the running total and this run's
 * count. The running total lives under ImportCount in the "userinfo" preferences and is increased
 * once per accepted name.
 */
package tibetan.inputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UserDBSetting extends Activity implements OnClickListener {

	private String DATABASES_DIR = "/data/data/tibetan.inputmethod/databases";
	private String DATABASE_NAME = "mydb.db";
	/**
	 * Path returned by copyFile. It is empty when the copy failed, and onClick passes it to
	 * OpenImeDB as it is.
	 */
	private String db="";
	
    public void onCreate(Bundle b)
    {
    	super.onCreate(b);
    	setContentView(R.layout.dbupdate);
    	((TextView)findViewById(R.id.imported)).setText(String.format("\u5df2\u5bfc\u5165\u901a\u8baf\u5f55\u8bcd\u5e93%d\u4e2a", 
    			getSharedPreferences("userinfo", MODE_PRIVATE).getLong("ImportCount", 0)));
    	db=copyFile(DATABASE_NAME);
    	findViewById(R.id.update).setOnClickListener(this);
    }
    
	// copies the bundled word database into the app's database directory once
	private String copyFile(String filename) 
	{
		String dbfile = "";
		File f = new File(DATABASES_DIR);
		// mkdir creates only the last directory level and reports failure by returning false
		// rather than by throwing.
		if(!f.exists())
		{
			try {
				f.mkdir();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		File db=new File(f,DATABASE_NAME);
		// An existing file is reused as it is, so the resource is copied only until one copy
		// succeeds.
		if(db.exists())
		{
			dbfile=db.getAbsolutePath();
		}
		else
		{
			InputStream assetsDB=null;
			OutputStream dbOut=null;
			try {
				assetsDB=getResources().openRawResource(R.raw.mydb);
				dbOut = new FileOutputStream(db);
				// Copies in 1 KB chunks. read returns -1 at the end of the stream, and each write
				// uses the count actually read, so the last partial chunk is not padded.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = assetsDB.read(buffer))!=-1) 
				{
					dbOut.write(buffer, 0, length);
				}
				assetsDB.close();
				dbOut.flush();
				dbOut.close();
				dbfile=db.getAbsolutePath();
				
			}
			catch(Exception e)
			{
				// An empty path signals failure to the caller. The streams are closed and the
				// partial copy is removed, so that the next start copies again.
				dbfile="";				
				Log.e("tag", e.getMessage());
				try { if(dbOut!=null) dbOut.close(); } catch(Exception c) {}
				try { if(assetsDB!=null) assetsDB.close(); } catch(Exception c) {}
				db.delete();
			}
		}
		return dbfile;
	}    

	public void onClick(View v) {
		ImportEngine engine=new ImportEngine();
		int CurrCount=0;
		// When the database cannot be opened nothing is imported, but the dialog still appears and
		// reports zero.
		if(engine.OpenImeDB(db))
		{
			ContentResolver cr=getContentResolver();
			Cursor cur=cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			while(cur.moveToNext())
			{
				int index=cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				String name=cur.getString(index);
				if(name!=null&&name.length()>0)
				{
					// Names are trimmed and given a trailing NUL before being passed on. A return
					// value of 0 counts as imported; any other value skips the name.
					int estate=engine.ImportWords(name.trim()+"\0");
					if(estate==0){
						CurrCount++;
						// Reads and commits the total again for every accepted name, so the stored
						// count already includes each accepted name before the next one is tried.
						getSharedPreferences("userinfo", MODE_PRIVATE).edit().putLong("ImportCount", getSharedPreferences("userinfo", MODE_PRIVATE).getLong("ImportCount", 0)+1).commit();

					}
				}
			}
			cur.close();
			engine.CloseImeDB();
		}		
    	((TextView)findViewById(R.id.imported)).setText(String.format(getString(R.string.already_import_count), 
    			getSharedPreferences("userinfo", MODE_PRIVATE).getLong("ImportCount", 0)));
    	new AlertDialog.Builder(this)
    	.setTitle(getString(R.string.import_contacts))
    	.setMessage(String.format(getString(R.string.curr_import_count),CurrCount))
    	.setCancelable(false)
    	.setNegativeButton(getString(R.string.ok), 
    			new DialogInterface.OnClickListener(){
	
					public void onClick(DialogInterface dialog, int which) {
					}
    		
    			}).show();
		
	}    
}
