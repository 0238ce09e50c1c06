package tibetan.inputmethod;

public class ImportEngine {

	static {
		// Loaded once with the class, before any native method below can run.
		System.loadLibrary("TibetIme");
	}

	public native boolean OpenImeDB(String strSQLiteDBFile);

	/**
	 * 导入词库
	 * 
	 * @param strTextDBFile
	 *            文本词库文件名
	 * @return 返回导入词条数
	 */
	public native int ImportWords(String strTextDBFile);

	public native void CloseImeDB();

}
