package tibetan.inputmethod;

public class ImportEngine {

	static {
		// Loaded once with the class, before any native method below can run.
		System.loadLibrary("TibetIme");
	}

	public native boolean OpenImeDB(String strSQLiteDBFile);

	/**
	 * 导入词条
	 * 
	 * @param word
	 *            词条，以 "\0" 结尾
	 * @return 导入成功返回 0，词条为空或已存在返回非 0
	 */
	public native int ImportWords(String word);

	public native void CloseImeDB();

}
