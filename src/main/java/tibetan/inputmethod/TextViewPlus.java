/*
 * Extends TextView so that, on every draw, its text is trimmed and drawn in the default bold
 * typeface. Three spaces are put in front of the text when signalWord matches it. The two
 * constructors that take attributes read the customFont attribute and try to load that font from
 * the assets fonts folder into fontface. onDraw itself applies Typeface.DEFAULT_BOLD before the
 * superclass paints.
 */
package tibetan.inputmethod;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus  extends TextView {
    private static final String TAG = "TextView";
    private Typeface fontface=null;
    
    // Combining marks that get leading spaces so they render visibly on their own
    private String[] signalWord = new String[]{
    		"\u0f18",
    		"\u0f19",
    		"\u0f35",
    		"\u0f37",
    		"\u0f39",
    		"\u0f3e",
    		"\u0f3f",
    		"\u0f71",
    		"\u0f72",
    		"\u0f73",
    		"\u0f74",
    		"\u0f75",
    		"\u0f76",
    		"\u0f77",
    		"\u0f78",
    		"\u0f79",
    		"\u0f7a",
    		"\u0f7b",
    		"\u0f7c",
    		"\u0f7d",
    		"\u0f7e",
    		"\u0f7f",
    		"\u0f80",
    		"\u0f81",
    		"\u0f82",
    		"\u0f83",
    		"\u0f84",
    		"\u0f86",
    		"\u0f87",
    		"\u0f90",
    		"\u0f91",
    		"\u0f92",
    		"\u0f93",
    		"\u0f94",
    		"\u0f95",
    		"\u0f96",
    		"\u0f97",
    		"\u0f99",
    		"\u0f9a",
    		"\u0f9b",
    		"\u0f9c",
    		"\u0f9d",
    		"\u0f9e",
    		"\u0f9f",
    		"\u0fa0",
    		"\u0fa1",
    		"\u0fa2",
    		"\u0fa3",
    		"\u0fa4",
    		"\u0fa5",
    		"\u0fa6",
    		"\u0fa7",
    		"\u0fa8",
    		"\u0fa9",
    		"\u0faa",
    		"\u0fab",
    		"\u0fac",
    		"\u0fad",
    		"\u0fae",
    		"\u0faf",
    		"\u0fb0",
    		"\u0fb1",
    		"\u0fb2",
    		"\u0fb3",
    		"\u0fb4",
    		"\u0fb5",
    		"\u0fb6",
    		"\u0fb7",
    		"\u0fb8",
    		"\u0fb9",
    		"\u0fba",
    		"\u0fbb",
    		"\u0fbc",
    		"\u0fc6"};
    
    public TextViewPlus(Context context) {
            super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
            super(context, attrs);
            setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setCustomFont(context, attrs);
    }

    /**
     * Reads the customFont value declared by the TextViewPlus styleable and passes it on. The
     * TypedArray is recycled only after the string has been read, because recycling releases its
     * storage.
     */
    private void setCustomFont(Context ctx, AttributeSet attrs) {
            TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
            String customFont = typedArray.getString(R.styleable.TextViewPlus_customFont);
            setCustomFont(ctx, customFont);
            typedArray.recycle();
    }

    /**
     * The name is resolved under fonts/, so a customFont of "a.ttf" loads fonts/a.ttf. When the
     * asset cannot be opened it logs the error, leaves fontface unchanged and returns false.
     */
    public boolean setCustomFont(Context ctx, String asset) {
            boolean ret=true;
            try {
                    fontface=Typeface.createFromAsset(ctx.getAssets(), "fonts/" + asset);
            } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface: "+e.getMessage());
                    ret=false;
            }
            return ret;
    }
    
	/**
	 * Tests the trimmed text against signalWord with InputService.contains. When that reports a
	 * match the result is three spaces followed by the trimmed text; otherwise it is just the
	 * trimmed text, so leading and trailing whitespace never reaches the screen.
	 */
	protected String checkString(String w)
	{
		if(InputService.contains(signalWord, w.trim()))
			return "   "+w.trim();
		return w.trim();	
	}

	protected void  onDraw(Canvas canvas)
	{
		// The text is rewritten before the superclass draws, so what appears is always the
		// checkString form of the current text.
		setText(checkString((String)getText()));
        setTypeface(Typeface.DEFAULT_BOLD);
        super.onDraw(canvas);
	}

}
