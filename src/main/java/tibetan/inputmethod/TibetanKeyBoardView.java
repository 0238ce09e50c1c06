/*
 * Replaces the stock KeyboardView painting with its own. It fills the board background, then draws
 * each key's state-list background, chosen by key class, with the label or icon centred on top.
 * Both constructors allocate keybg and textclrs before calling init, which fills them and loads
 * the text paint, the board background and the control-key bit mask from resources. onDraw reads
 * those fields and the current keyboard's key list on every frame.
 */
package tibetan.inputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.Iterator;
import java.util.List;

public class TibetanKeyBoardView extends KeyboardView {

	protected Paint paint;
	protected StateListDrawable []keybg;
	protected int [][] textclrs;
	protected Drawable board_bg;
	protected int contrl_key_class;
	
    public TibetanKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keybg=new StateListDrawable[3];
        textclrs=new int[2][2];
        init(context);
    }

    public TibetanKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        keybg=new StateListDrawable[3];
        textclrs=new int[2][2];
        init(context);
    }

	/**
	 * Converts dp to pixels using the display density, rounding to the nearest pixel by adding 0.5
	 * before truncating. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
	 */
	public static int dip2px(Context context, float dpValue) {  
        float scale=context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue*scale+0.5f);  
	}  
	
	/**
	 * Uses the same rounding as dip2px but with scaledDensity, so the 16 sp key text follows the
	 * user's font-size setting.
	 */
	public int sp2px(Context context,float spValue)
	{
		float fontscale=context.getResources().getDisplayMetrics().scaledDensity;
		return (int)(spValue*fontscale+0.5f);
	}
	
    protected void init(Context context) {
        Resources res=context.getResources();
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(sp2px(context,16));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Align.CENTER);
        paint.setAlpha(255);
        // text colours indexed by [key style][pressed]
        textclrs[0][0]=Color.BLACK;
        textclrs[0][1]=Color.WHITE;
        textclrs[1][0]=Color.WHITE;
        textclrs[1][1]=Color.BLACK;
        
        // The casts require each of these drawable resources to be a state list. keybg[0] serves
        // ordinary keys, keybg[1] control keys, and keybg[2] the key whose code is -20000.
        keybg[0]=(StateListDrawable)res.getDrawable(R.drawable.icon_normal_state_bg);
        keybg[1]=(StateListDrawable)res.getDrawable(R.drawable.icon_state_bg);
        keybg[2]=(StateListDrawable)res.getDrawable(R.drawable.icon_instate_bg);
        
        board_bg=res.getDrawable(R.drawable.board_bg);
        keybg[0].setVisible(true, true);
        keybg[1].setVisible(true, true);
        keybg[2].setVisible(true, true);
        board_bg.setVisible(true, true);
        
        // Bit mask that onDraw tests against each key's first code. Any shared bit marks the key
        // as a control key.
        contrl_key_class=res.getInteger(R.integer.contrl_key_class);
    }

    public void onDraw(Canvas canvas) {
        int px=this.getPaddingLeft();
        int py=this.getPaddingTop();
        // The background is stretched over the whole canvas before any key is drawn, so the keys
        // paint on top of it.
        board_bg.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        board_bg.draw(canvas);
        canvas.getClipBounds();
        Keyboard kbd=getKeyboard();
        
        List<Key> keys=kbd.getKeys();
        Iterator<Key> iter=keys.iterator();

    	while(iter.hasNext())
    	{
            Key k=iter.next();
            // control keys use the second style, key code -20000 its own background
            int sid=((k.codes[0]&contrl_key_class)!=0)?1:0;
            StateListDrawable cbg=keybg[sid];
            if(k.codes[0]==-20000)
            	cbg=keybg[2];
            int [] states=k.getCurrentDrawableState();
                cbg.setState(states);
                // Moves the origin to the key's top-left corner plus padding, so the background,
                // label and icon below use key-local coordinates. The move is reversed at the end
                // of the loop body; without that, every following key would be offset.
                canvas.translate(k.x+px, k.y+py);
                // Leaves a 2-pixel inset on the left and top, and a 4-pixel gap before the key's
                // right and bottom edges.
                cbg.setBounds(2, 2, k.width-4, k.height-4);
                cbg.draw(canvas);
                // Uses column 0 when the key reports no drawable states and column 1 otherwise.
                // For a pressed control key (sid 1) this picks textclrs[1][1], black.
                int tclr=textclrs[sid][(states.length==0)?0:1];
                if(k.label!=null)
                {
                	String cs=k.label.toString();
            		paint.setColor(tclr);
            		// Horizontally the padding terms cancel, so x is about k.width/2. The baseline
            		// is lowered by half of text size minus descent so the glyphs sit roughly
            		// centred vertically.
            		canvas.drawText(cs, (k.width-px*2)/2+px, ((k.height-py*2)/2+py)+(paint.getTextSize()-paint.descent())/2, paint);
                }
                else if(k.icon!=null){
                	// Centres the icon by its intrinsic size. For example, a 100-pixel key with a
                	// 40-pixel icon and no padding gives ix = 30. A temporary translate, undone
                	// after drawing, places the icon there.
                	int ix=(k.width-px*2-k.icon.getIntrinsicWidth())/2+px;
                	int iy=(k.height-py*2-k.icon.getIntrinsicHeight())/2+py;
                	canvas.translate(ix, iy);
                	k.icon.setBounds(0,0,k.icon.getIntrinsicWidth(),k.icon.getIntrinsicHeight());
                	k.icon.draw(canvas);
	                canvas.translate(-ix,-iy);
                }
                canvas.translate(-(k.x+px), -(k.y+py));
                
        }
    }
}
