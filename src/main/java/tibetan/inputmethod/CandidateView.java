/*
 * Holds the state of a candidate strip view: colour and size values read from resources, one Paint
 * set up from them, the current suggestion list and a list of measured CandidateItem entries. Both
 * constructors run the same setup; one serves inflation with attributes and the other also keeps
 * the InputService reference. setSuggestions always goes through clear first, so the item list,
 * the selection and the suggestion list are reset together and the view is asked to redraw.
 */
package tibetan.inputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CandidateView extends View{
	 //---------------候选词条-----------------
    protected class CandidateItem  {
        public String suggestion;
        public int width;
        public int textWidth;
        public int index;
        /**
         * Measures the suggestion with the given Paint and stores the cell width as text width
         * plus gap, never below 60 pixels; for example text 40 with gap 10 gives 50, raised to 60,
         * while text 80 with gap 10 gives 90.
         */
        public CandidateItem(int index, String suggestion, Paint paint, int gap) {
            this.index = index;
            this.suggestion = suggestion;
            this.textWidth = (int)paint.measureText(suggestion);
            int len = this.textWidth + gap;
            if (len <= 60) len = 60;
            this.width = len;
        }
    }
		
	//---------------成员变量-------------------
    protected InputService service;
    /**
     * Shared by every instance as the "no suggestions" value, so code must replace suggestions
     * rather than add to it while it points here.
     */
    protected static final List<String> EMPTY_LIST = new ArrayList<String>();
    protected LinkedList<CandidateItem> candidates;
    
    protected int gap = 0;
    protected int padding = 0;
    protected int textSize = 0;
    protected int bkColor = 0;
    protected int normalColor = 0;
    protected int recommandColor = 0;
    protected int otherColor = 0;
    protected List<String> suggestions;
    /**
     * -1 means no candidate is selected; clear restores it.
     */
    protected int selectedIndex = -1;
    protected Paint paint;
    
    //-------------构造函数----------------------
    public CandidateView(Context cxt, AttributeSet as){
    	// Same setup as the InputService constructor, but service stays null until setInputService
    	// is called.
    	super(cxt, as);
    	Resources res = cxt.getResources();
    	bkColor =res.getColor(R.color.candidate_background);
 	    normalColor =res.getColor(R.color.candidate_normal);
 	   recommandColor =res.getColor(R.color.candidate_recommended);
 	   otherColor =res.getColor(R.color.candidate_other);
 	   gap = res.getDimensionPixelSize(R.dimen.candidate_gap);
 	   padding =res.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
 	   textSize = res.getDimensionPixelSize(R.dimen.candidate_font_height);
 	   paint = new Paint();
 	   paint.setColor(normalColor);
 	   paint.setAntiAlias(true);
 	   paint.setTextSize(textSize);
 	   paint.setStrokeWidth(0);
 	   paint.setStyle(Paint.Style.FILL);
 	   suggestions = EMPTY_LIST;
 	   candidates = new LinkedList<CandidateItem>(); 
    }
    public CandidateView(InputService inputService) {
        super(inputService);
        service =inputService;
        Resources r =inputService.getResources();
	   bkColor = r.getColor(R.color.candidate_background);
	    normalColor = r.getColor(R.color.candidate_normal);
	   recommandColor = r.getColor(R.color.candidate_recommended);
	   otherColor = r.getColor(R.color.candidate_other);
	   gap = r.getDimensionPixelSize(R.dimen.candidate_gap);
	   padding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
	   textSize = r.getDimensionPixelSize(R.dimen.candidate_font_height);
	   paint = new Paint();
	   paint.setColor(normalColor);
	   paint.setAntiAlias(true);
	   paint.setTextSize(textSize);
	   paint.setStrokeWidth(0);
	   paint.setStyle(Paint.Style.FILL);
	   suggestions = EMPTY_LIST;
	   candidates = new LinkedList<CandidateItem>(); 
    }

    public void setInputService(InputService inputService) {
        this.service = inputService;
    }
    
    public void setSuggestions(List<String> ls) {
    	clear();
    	// A null list leaves suggestions as the EMPTY_LIST set by clear; otherwise the caller's
    	// list is copied, so later changes to it do not reach this view.
    	if (ls != null)
    		suggestions = new ArrayList<String>(ls);
    }
    
    public void clear() {
        candidates.clear();
        suggestions = EMPTY_LIST;
        selectedIndex = -1;
        invalidate();
    }
}
