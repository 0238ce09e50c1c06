/*
 * Runs the input method: it copies a packaged database into app storage, opens a WDEngine on it,
 * and routes every key from the KeyboardView through onKey. onKey either handles a key itself
 * (keyboard switches, space, newline, symbols) or offers it to the engine and redraws the
 * candidate strip from engine.result(). Tapping a candidate goes through commitText or
 * commitText2, which commit to the editor, tell the engine of the selection and call onKey(-127)
 * so the strip is rebuilt. A toggle button opens a larger panel listing results after those
 * already in the strip. Shared state lives in the engine, the keyboardView tree and the "userinfo"
 * preferences.
 */
package tibetan.inputmethod;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class InputService extends InputMethodService implements KeyboardView.OnKeyboardActionListener,View.OnClickListener {
	
	/**
	 * Root of the inflated input layout; the strip, the expanded panel and its toggle are all
	 * looked up inside it, so methods using it need onCreateInputView to have run.
	 */
	protected View keyboardView ;
	 protected KeyboardView inputView;
	 /**
	  * Filled with four layouts in onInitializeInterface; resetKeyboard indexes into it, so only 0
	  * to 3 are valid.
	  */
	 protected Keyboard[] keyboards;
	 private String DATABASES_DIR = "/data/data/tibetan.inputmethod/databases";
	 private String DATABASE_NAME="mydb.db";
	  /**
	   * The one-row candidate strip; null until onCreateInputView, which is why resetEngine checks
	   * it before touching any view.
	   */
	  protected LinearLayout candidate;
	 

	  /**
	   * Returns the path of the database file, first copying R.raw.mydb there if the file does not
	   * exist yet; an existing file is returned as is and never overwritten. On any copy failure
	   * the partial file is deleted and an empty string is returned.
	   */
	  private String  copyFile(String des)
	  { 
	   	  
	    //要复制的文件目录
	    File dir = new File(DATABASES_DIR);      
	    //判断目录是否存在，不存在则创建目录
	    if(!dir.exists())
	    {                              
	      try {
				dir.mkdir();		
	    	   }
	      	catch(Exception e)
	      	{
	    	   e.printStackTrace();		  
	      	}
	    }
	    //目标文件
	    File file = new File(dir,DATABASE_NAME);  
	    
	    if(file.exists())
	    {
	    	return file.getAbsolutePath();	    	
	    }
	    
	    InputStream is = null;
	    OutputStream os = null;
	    try
	    {        
	      //加载需要复制的文件
	      is = getResources().openRawResource(R.raw.mydb);
	     
	      //输出流
	      os = new FileOutputStream(file);   
	      //缓冲区buffer
	       byte[] buffer = new byte [1024]; 
	      //用来读取文件的长度
	      int length = 0;  
	      //读写文件
	      while( (length=is.read(buffer)) != -1)
	      {  
	    	  // Writes only the bytes read in this pass, since the last chunk is usually shorter
	    	  // than 1024.
	    	  os.write(buffer,0,length);      
	      }  
	      //操作完之后别忘记关闭文件流
	      is.close();      
	      os.flush();      
	      os.close();        
	    }
	    catch(Exception ep)
	    { 
	      Log.e("tag",ep.getMessage());  
	      //关闭文件流并删除不完整的文件，下次启动时重新复制
	      try { if(os!=null) os.close(); } catch(Exception e) {}
	      try { if(is!=null) is.close(); } catch(Exception e) {}
	      // Deleting matters because the exists check above would otherwise hand back a truncated
	      // database on the next start instead of copying again.
	      file.delete();
	    	return "";
	    }
	    return file.getAbsolutePath();
	    
	  }
	
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        
	    }
		
	    @Override
	    public void onCreate() {
	        super.onCreate();
	        // The copy must finish before the engine is built, since the engine is given the
	        // resulting path, or "" if the copy failed.
	        String db=this.copyFile(DATABASE_NAME);
	        engine = new WDEngine(db);
	        // Forces the frequency flag to false on every service start, so commitText skips
	        // IncWordSequenceEx and resetEngine passes 0 to setChangeWordFreqEnable until
	        // something sets it true.
	        this.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean("WordChangeWordFreq", false).commit();
	     
	    }
	    @Override
	    public void onInitializeInterface() {
	        
	    	// Indexes 0 to 3 here match the numbers onKey and onStartInputView pass to
	    	// resetKeyboard.
	    	keyboards = new Keyboard[4];
	    	keyboards[0] = new Keyboard(this, R.xml.tibetboard1);
	    	keyboards[1] = new Keyboard(this, R.xml.tibetboard2);
	    	keyboards[2] = new Keyboard(this, R.xml.tibetboard3);
	        keyboards[3] = new Keyboard(this, R.xml.tibetboard4);
	        	        	       	       
	    }

	    @Override
	    public View onCreateInputView() 
	    { 
	        	        
	        keyboardView =  getLayoutInflater().inflate(R.layout.input, null);
	        inputView = keyboardView.findViewById(R.id.keyboard);
	        candidate=keyboardView.findViewById(R.id.candidate);
	    	// The toggle button sends its clicks to onClick below.
	    	keyboardView.findViewById(R.id.switchselect).setOnClickListener(this);
	    
	        inputView.setOnKeyboardActionListener(this);
	        return keyboardView;
	    }
	    /**
	     * Toggles the expanded result panel. Opening it sizes the panel to the keyboard's current
	     * height, splits engine.lastResults() on newlines and lays them out from
	     * engine.getLastDisplayed(), the count setCandidate stored, so words already in the strip
	     * are not repeated; the panel is then scrolled back to its start.
	     */
	    public void onClick(View view)
	    {    
	    	
	    	
	    	
	    	if (keyboardView.findViewById(R.id.selecter).getVisibility()==View.VISIBLE)
	    	{	
	    		keyboardView.findViewById(R.id.selecter).setVisibility(View.GONE);
	    		
	    		keyboardView.findViewById(R.id.switchselect).setBackgroundResource(R.drawable.xx);
	    	}
	    	else
	    	{
	    	      keyboardView.findViewById(R.id.selecter).setVisibility(View.VISIBLE);
	    	      keyboardView.findViewById(R.id.switchselect).setBackgroundResource(R.drawable.oo);
	    	        	  	    	    	 	        	          
	    	      keyboardView.findViewById(R.id.selecter).getLayoutParams().height=inputView.getHeight();
	    	       String[] ls=engine.lastResults().split("\n");   	       		   	
	    	       int pos=engine.getLastDisplayed();
        	       setAllResult(ls,pos);
       	           //scroll back to the top
        	       keyboardView.findViewById(R.id.selecter).scrollTo(0,0);
		    }

	    }
	    @Override
	    public View onCreateCandidatesView() {
	        // Returning null means the framework shows no separate candidates area; candidates
	        // live inside the input view instead.
	        return null;
	    }
	    
	    @Override
	    public void onStartInput(EditorInfo attribute, boolean restarting) { 
	    	super.onStartInput(attribute, restarting);	           
	    }
	    @Override
	    public void onFinishInput() {
	        super.onFinishInput();
	        // Clears the engine and hides candidate views whenever the editor connection ends.
	        resetEngine();
	        
	        
	    }

	
	    @Override
	    public void onStartInputView(EditorInfo attribute, boolean restarting) {
	        super.onStartInputView(attribute, restarting);   
	        // Each new input view starts on keyboard 0; closing() dismisses any popup keyboard
	        // left open, and resetEngine then clears leftover candidates.
	        resetKeyboard(0);       	      
	        inputView.closing();	       	  
	        resetEngine();
	    }

	    @Override
	    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
	                                  int newSelStart, int newSelEnd,
	                                  int candidatesStart, int candidatesEnd) {
	        	        

	    }



	    @Override
	    public void onDisplayCompletions(CompletionInfo[] completions) {
	    }
	    /**
	     * Indexed by keyCode-100 for codes 100 to 124 in onKey, so it must keep 25 entries; for
	     * example code 105 commits "6".
	     */
	    private String[] znSymbols={"1","2","3","4","5","6","7","8","9","0","@","+","-","*","/","=","%","(","《","\"","?","!","￥","…","~"};
	    protected WDEngine engine;
	    /**
	     * Remembers the last choice between keyboards 0 and 1 so code -20003 can return to it from
	     * keyboard 2 or 3.
	     */
	    private int keyboardIndex;
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {     	    
	        return super.onKeyDown(keyCode, event);
	    }

	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	
	        return super.onKeyUp(keyCode, event);
	    }
	    /**
	     * checkString pads a trimmed word with three leading spaces when it equals one of these
	     * single characters from the Unicode Tibetan block.
	     */
	    private String[] signalWord={"\u0f18","\u0f19","\u0f35","\u0f37","\u0f39","\u0f3e","\u0f3f","\u0f71",
	            "\u0f72","\u0f73","\u0f74","\u0f75","\u0f76","\u0f77","\u0f78","\u0f79","\u0f7a","\u0f7b",
	            "\u0f7c","\u0f7d","\u0f7e","\u0f7f","\u0f80","\u0f81","\u0f82","\u0f83","\u0f84","\u0f86",
	            "\u0f87","\u0f90","\u0f91","\u0f92","\u0f93","\u0f94","\u0f95","\u0f96","\u0f97","\u0f99",
	            "\u0f9a","\u0f9b","\u0f9c","\u0f9d","\u0f9e","\u0f9f","\u0fa0","\u0fa1","\u0fa2","\u0fa3",
	            "\u0fa4","\u0fa5","\u0fa6","\u0fa7","\u0fa8","\u0fa9","\u0faa","\u0fab","\u0fac","\u0fad",
	            "\u0fae","\u0faf","\u0fb0","\u0fb1","\u0fb2","\u0fb3","\u0fb4","\u0fb5","\u0fb6","\u0fb7",
	            "\u0fb8","\u0fb9","\u0fba","\u0fbb","\u0fbc","\u0fc6"};
	    /**
	     * Handles one key and returns whether it was consumed. Codes -19999 to -20003 switch
	     * keyboards, 30000 and -3 commit a space and a newline, 117, 118 and 122 show symbol
	     * choices in the strip, 100 to 124 commit from znSymbols, and all other codes go to the
	     * engine. Without an input connection nothing happens and false is returned.
	     */
	    public boolean onKey(int keyCode)
	    { 
	    	boolean res=false;
	        InputConnection ic = getCurrentInputConnection();
	        if (ic == null)return res;
	        if (keyCode==-19999)
	        {	        			        
	        	keyboardIndex=1;
	        	resetKeyboard(keyboardIndex);
	        	res=true;
	        }
	        else if (keyCode==-20000)
	        {
	        	keyboardIndex=0;
	        	resetKeyboard(keyboardIndex);
	        	res=true;
	        }	 
	        else if (keyCode==-20002)
	        {
	        	resetKeyboard(2);
	        	res=true;
	        }
	        else if (keyCode==-20001)
	        {
	        	resetKeyboard(3);
	        	res=true;
	        }	        
	        else if (keyCode==-20003)
	        {
	        	resetKeyboard(keyboardIndex);
	        	res=true;
	        }	        
	        else if (keyCode==30000)
	        {
	        	ic.commitText(" ", 1);
	        	res=true;
	        }
	        else if (keyCode==-3)
	        {
	        	ic.commitText("\n", 1);
	        	res=true;
	        }
	        else if (keyCode==117)
	        {
	        	// Codes 117, 118 and 122 lie inside 100 to 124, so these checks must stay before
	        	// that range test or those keys would commit from znSymbols instead.
	        	setCandidate(new String[]{"(", ")"});
	        	res=true;
	        }
	        else if (keyCode==118)
	        {
	        	setCandidate(new String[]{"《", "》"});
	        	res=true;
	        }
	        else if (keyCode==122)
	        {
	        	setCandidate(new String[]{"￥", "$", "£"});
	        	res=true;
	        }
	        else	if (keyCode>=100 && keyCode<=124)
	        {
	        	ic.commitText(znSymbols[keyCode-100], 1);
	        	// A direct symbol commit also ends any pending composition in the engine.
	        	resetEngine();
	        	res=true;
	        }	        
	        else
	        {
	        	// Codes 26 to 50 switch back to keyboard 0 before reaching the engine.
	        	if (keyCode>=26 && keyCode<=50 )
	        	{
	        		keyboardIndex=0;
		        	resetKeyboard(keyboardIndex);	        		
	        	}
	        	// The engine receives the code shifted by 160; its return value says whether it
	        	// used the key, which decides the delete fallback below.
	        	res=engine.offerKey(keyCode+160);
	        	String [] result=engine.result();
	        	// Code 0 with results commits the first candidate: one equal to "་" after trimming
	        	// is committed alone, anything else goes through commitText2, which appends "་".
	        	if (keyCode==0 && result.length>0)
	        	{	        		
	        		if (result[0].trim().equalsIgnoreCase("་"))
    	    		{   		    			    			    		
	        			commitText(result[0].trim());     			
	        		
	        		}	    			    			    		
	        		else
	        		{	        			
	        			commitText2(result[0]);
	        		}
	        		res=true;
	        	}
	        	else
	        	{
			    	if (result.length!=0)
			    	{				    	
			    		// On keyboard 2 a single result is committed straight to the editor
			    		// without showing the strip, and false is returned at once, skipping the
			    		// delete fallback.
			    		if (inputView.getKeyboard()==keyboards[2] && result.length==1)
			    		{
			    			ic.commitText(result[0], 1);
			    			resetEngine();
			    			return false;
			    		}
			    		// New results close the expanded panel so it does not keep a stale list
			    		// behind the refreshed strip.
			    		if (keyboardView.findViewById(R.id.selecter).getVisibility()==View.VISIBLE)
				    	{	
				    		keyboardView.findViewById(R.id.selecter).setVisibility(View.GONE);
				    		keyboardView.findViewById(R.id.switchselect).setBackgroundResource(R.drawable.xx);
				    	}		    	
			    		setCandidate(result);				    			    		
			    	}
			    	else
			    	{	
			    		// With no results the toggle is hidden, the engine and strip are reset and
			    		// any composing text in the editor is finalized.
			    		keyboardView.findViewById(R.id.switchselect).setVisibility(View.GONE);  
			    		resetEngine();
			    		ic.finishComposingText();
			    	}
		        	if ( !res)
		    	    {
			    	   // Only when the engine did not use -128 is one character before the cursor
			    	   // deleted.
			    	   if (keyCode==-128){
			    			ic.deleteSurroundingText(1, 0);
			    			res=true;
			    		}
		    	    }
		    	
	        	}
	        }
	        return res;		        
	    }
	    /**
	     * index must lie within engine.result(); the chosen word then follows the same path as a
	     * tapped candidate.
	     */
	    public void selectWord(int index)
	    {
	    	commitText(engine.result()[index]);
	    }
	   
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Only the primary code is used; the alternative codes array is ignored.
			onKey(primaryCode);
		}

		public void setLastDisplayed(int pos)
		{
			// The same engine value setCandidate writes and onClick reads to place the expanded
			// panel.
			engine.setLastDisplayed(pos);
		}
				
		@Override public void onText(CharSequence text) { }
		@Override public void onPress(int primaryCode) { }
        @Override public void onRelease(int primaryCode) { }
		@Override public void swipeDown() { }
		@Override public void swipeLeft() { }
		@Override public void swipeRight() { }
		@Override public void swipeUp() { }

		
		/**
		 * Clears the engine and reapplies two preference switches: "WordLegend" (true when unset)
		 * is passed as 1 or 0 to setLegendModeEnable, and "WordChangeWordFreq" (true when unset,
		 * but forced false in onCreate) to setChangeWordFreqEnable. Once the input view exists it
		 * also hides the panel and the toggle and empties the strip.
		 */
		protected void resetEngine() {			
			engine.reset();
			if (getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("WordLegend", true))
			{

				engine.setLegendModeEnable(1);

			}
			else
			{			
				engine.setLegendModeEnable(0);			
				
			}
			if (getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("WordChangeWordFreq", true))
			{
								
				engine.setChangeWordFreqEnable(1);
				
			}
			else
			{
				
				engine.setChangeWordFreqEnable(0);
				
				
			}
			
			if (candidate!=null)
			{
				keyboardView.findViewById(R.id.selecter).setVisibility(View.GONE);
				deleteAllView(candidate);
				keyboardView.findViewById(R.id.switchselect).setVisibility(View.GONE);  
					
			}
			 
	    }
		
		 /**
	     * 切换输入面板使用的键盘
	     */
	    protected void resetKeyboard(int index) {    	
	        // index must be 0 to 3, matching the keyboards array.
	        inputView.setKeyboard(keyboards[index]);   
	    }



	    /**
	     * Removes children from last to first so each removeViewAt index stays valid while the
	     * layout shrinks.
	     */
	    protected void deleteAllView(LinearLayout L)
	    {
	    	int h= L.getChildCount();
	    	for(int i=h-1;i>=0;i--)
	    	{
	    		  L.removeViewAt(i);
	    	}
	    }
	    /**
	     * Fills the expanded panel with rows of buttons for result[pos] onward. Items collect into
	     * a row until the next one would make row count times the widest width so far exceed the
	     * panel width, or five are already pending; then the row is flushed. For example with
	     * width 720 and every word measuring 120, items 0 to 4 fit (600), and at item 5 the
	     * five-item limit flushes them as one row.
	     */
	    protected void setAllResult(String[] result,int pos)
	    {
	    	TextView v = new TextView(this);    	
	    	v.setTextSize(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize",18));
	    	Paint f=v.getPaint();    
	    	LinearLayout list=keyboardView.findViewById(R.id.result);
	    	deleteAllView(list);
	    	if ( result.length==0)return;
	    	// When pos is not below the length, the panel stays empty after being cleared.
	    	if (result.length>pos)
	    	{
	    		int width=keyboardView.getWidth();
	    		int maxword=0;
	    		int lastshow=pos;
	    		LinearLayout row;
	    		int lastcount=5;
	    		int rlen=result.length;
	    		// A trailing entry that is blank after trimming is left out of every row.
	    		if (result[rlen-1].trim().equalsIgnoreCase(""))rlen--;
	    		for (int i=pos;i<rlen;i++)
	    		{
	    			int w=(int)f.measureText(result[i])+50;
	    			if (maxword<w)maxword=w;    			
	    			// maxword is never reset between rows, so one wide word narrows every later
	    			// row.
	    			if ((i-lastshow+1 )*maxword>width || (i-lastshow )>=5)
	    			{
		    			row=new LinearLayout(this);
	    				LayoutParams lytp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);     			
		    			row.setLayoutParams(lytp);            	
		    			row.setOrientation(LinearLayout.HORIZONTAL); 
		    			for (int ii=lastshow;ii<i;ii++)
		    			{	    				
		    				Button v1 = new Button(this);
		    				LinearLayout.LayoutParams lytp2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1.0f);  	
		    				v1.setLayoutParams(lytp2);
		    				v1.setPadding(4, 4, 4, 4);	    				
		    				v1.setSingleLine();    		
		    				v1.setGravity(Gravity.CENTER); 	    				
		    				v1.setTextSize(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize", 18));
		    				v1.setTextColor(Color.BLACK);
		    				v1.setText(checkString(result[ii]));
		    				v1.setBackgroundResource(R.drawable.candidatebg);
		    				v1.setOnClickListener(new View.OnClickListener() {
	    						public void onClick(View v) 
		    					{    	
	    							commitText(((TextView)v).getText().toString());
		    					}
							    });    				    		
		    				row.addView(v1);   				
		    			}
		    			// lastcount records the size of the row just flushed; the final row is
		    			// padded to that size below.
		    			lastcount=i-lastshow;
		    			lastshow=i;	    		
		    			list.addView(row);
	    			}
	    		}
	    		int ln=rlen-1;	    			    		
	    		if (lastshow<=ln)
	    		{
	    			row=new LinearLayout(this);
	    			LayoutParams lytp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);     			
	    			row.setLayoutParams(lytp);            	
	    			row.setOrientation(LinearLayout.HORIZONTAL); 
	    			
	    			// Runs to at least lastshow+lastcount-1, so the final row gets blank buttons
	    			// up to the previous row's size, or five when no row was flushed; two
	    			// leftovers after a five-item row give two words and three blanks.
	    			for (int i=lastshow;i<=Math.max(lastshow+lastcount-1, ln);i++)
	    			{	
	    					Button v1 = new Button(this);
	    					LinearLayout.LayoutParams lytp2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1.0f);  	
	    					v1.setLayoutParams(lytp2);
	    					v1.setPadding(4, 4, 4, 4);	    				
	    					v1.setSingleLine();    		
	    					v1.setGravity(Gravity.CENTER); 	    				
	    					v1.setTextSize(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize", 18));
	    					v1.setTextColor(Color.BLACK);
	    					v1.setBackgroundResource(R.drawable.candidatebg);
	    					// Only real items get a click handler; the padding buttons do nothing
	    					// when tapped.
	    					if (i<=ln)
	    					{
	    						v1.setText(checkString(result[i]));
	    						v1.setOnClickListener(new View.OnClickListener() {	    					
	    						public void onClick(View v) 
	    						{  		
	    							commitText(((TextView)v).getText().toString());
	    						}
	    					    });
	    					}
	    					else
	    						v1.setText("");
	    					row.addView(v1);	    			
	    				}
	    			list.addView(row);
	    		}
	    	}
	    	
	    }
	    /**
	     * Returns the right edge of the text bounds (left offset plus width), not the advance
	     * width that measureText gives.
	     */
	    public int getTextWidth(String text, Paint paint) {
	        Rect bounds = new Rect();
	        paint.getTextBounds(text, 0, text.length(), bounds);
	        return bounds.left + bounds.width();
	    }
	    /**
	     * Builds the one-row strip from the first results: it counts how many of up to five fit
	     * when every cell is as wide as the widest counted word (text width plus 50), then makes
	     * min(width/maxword, 5) equal cells, filling the first sx with words and leaving the rest
	     * blank. For example width 600 and three words of 150 give sx 3 and four cells, the last
	     * one blank.
	     */
	    @SuppressLint("ResourceAsColor") protected void setCandidate(String[] result)
	    {
	    	deleteAllView(candidate);
	    
	    	int width=candidate.getWidth();
	    	int maxword=0;
	    	int i;
	    	TextView v = new TextView(this);
	    	v.setTextSize(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize", 18));
	    	Paint f=v.getPaint();
	    	for ( i=0;(i<result.length && i<5);i++)
	    	{
	    	   	int w=getTextWidth(result[i],f)+50;
	    		if (maxword<w)maxword=w;    		
	    		if ((i+1)*maxword>width)
	    		{    				    			
	    			break;
	    		}
	    	}    	
	    	int sx=i;
	    	// When even the first word is wider than the strip, one word is shown in a single
	    	// full-width cell.
	    	if (sx==0){ sx=1;maxword=width;}
	    	
	    	int realcount=0;
	    	for (int ii=0;ii<Math.min(width/maxword, 5);ii++)
	    	{
	    		final TextView v1 = new TextView(this);
	    		LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT,1.0f);    		    			    		    		
	    		v1.setSingleLine();
	    		v1.setLayoutParams(lytp);
	    		v1.setPadding(6, 4, 6, 4);
	    		v1.setGravity(Gravity.CENTER); 
	    		v1.setTextSize(this.getSharedPreferences("userinfo", MODE_PRIVATE).getInt("fontsize",18));
	    		v1.setTextColor(Color.BLACK);
	    		if (ii<sx)
	    		{
	    			v1.setText(checkString(result[ii]));
	    			realcount++;    							  
	    			v1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) 
					{
						commitText(v1.getText().toString());										
					}
					});
	    		}	    		
	    		else
	    		{
	    			v1.setText("");
	    		}
	    		candidate.addView(v1);
	    	}
	    	// The toggle appears only when more results exist than were placed in the strip.
	    	if (sx<result.length || sx==10)
	    	{
	    		keyboardView.findViewById(R.id.switchselect).setVisibility(View.VISIBLE);   
	    		keyboardView.findViewById(R.id.switchselect).setBackgroundResource(R.drawable.xx);	    		
	    	}
	    	else
	    		keyboardView.findViewById(R.id.switchselect).setVisibility(View.GONE);   
	    	
	       // realcount is the number of words shown; onClick later uses it as the starting
	       // position of the expanded panel.
	       engine.setLastDisplayed(realcount);		    			    				
	    } 
	    
	    /**
	     * Returns the trimmed word, with three leading spaces when it matches an entry of
	     * signalWord.
	     */
	    protected String checkString(String word)
	    {	
	    		return contains(signalWord, word.trim())?"   "+word.trim():word.trim();    		    
	    }
	    /**
	     * Tells the engine of the selection and reruns onKey(-127) without committing anything to
	     * the editor.
	     */
	    protected void commitText(String word,int nouser)
	    {
	    	engine.SelectText(word);	    	
	    	onKey(-127);
	    }
	    public static boolean contains(String[] stringArray, String source) {
	        return Arrays.asList(stringArray).contains(source);
	    }
	    /**
	     * Emits two uppercase hex digits per byte in array order; & 0xFF keeps negative bytes in 0
	     * to 255, so {0x0A, (byte)0xFF} gives "0AFF".
	     */
	    public static String Bytes2HexString(byte[] b) {
	        String ret = "";
	        for (int i = 0; i < b.length; i++) {
	          String hex = Integer.toHexString(b[i] & 0xFF);
	          if (hex.length() == 1) {
	            hex = '0' + hex;
	          }
	          ret += hex.toUpperCase();
	        }
	        return ret;
	      }
	    /**
	     * Commits the trimmed word, raises its frequency when the preference is on, tells the
	     * engine of the selection with a "\0" terminator, then feeds -127 through onKey so the
	     * strip is rebuilt from the engine's new results or cleared when there are none.
	     */
	    protected void commitText(String word)
	    {
	    	InputConnection ic = getCurrentInputConnection();  
	    	String s=word.trim()	    			    	;
	    	if (getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("WordChangeWordFreq", false))
			{				
	    		engine.IncWordSequenceEx(s+"\0");  
			}
	    	ic.commitText(s, 1);
	    	engine.SelectText(s+"\0");    //选择操作	   	
	    	onKey(-127);    //状态重置
	    	
	    }
	    protected void commitText2(String word)
	    {
	    	InputConnection ic = getCurrentInputConnection();  
	    	// The "་" mark is appended for the commit and the selection, while the frequency
	    	// update below uses the word without it.
	    	String s=word.trim()+"་";	    	
	    	if (this.getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("WordChangeWordFreq", false))
			{
	    		engine.IncWordSequenceEx(word.trim()+"\0");  
			}
	    	ic.commitText(s, 1);
	    	engine.SelectText(s+"\0");    //选择操作	   	
	    	onKey(-127);    //状态重置	 
	    	
	    }
}
