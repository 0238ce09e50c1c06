/*
 * Wraps the native TibetIme library, which the static block loads once when the class is
 * initialised, and keeps the database path so the engine can be rebuilt. The constructor that
 * takes a path initialises the native side with it. reset runs init again on the stored path and
 * then calls cancel.
 */
package tibetan.inputmethod;

public class WDEngine {

	
	private String FDbfile;
	static
	{
		System.loadLibrary("TibetIme");
	}

	public WDEngine() {
		FDbfile = "";
	}

	public WDEngine(String dbfile) {
		FDbfile = dbfile;
		init(dbfile);
	}

	public native void init(String dbfile);

	protected native void finalize();

	public native boolean hasOutput();

	public native String[] result();
	
	public native String lastResults();
	
	public native int getLastDisplayed();
	
	public native void setLastDisplayed(int v);
	
	public native String output();

	public native boolean offerKey(int key);

	public native void start();
	
	public native void cancel();
	
	public native void IncWordSequenceEx(String w);
	
	public native void SelectText(String text);
	
	public native void setLegendModeEnable(int enable);
	
	public native void setChangeWordFreqEnable(int enable);

	public void reset() {
		init(FDbfile);
		cancel();
	}
}
