/*
 * TibetIme: the word engine behind WDEngine and the word import behind ImportEngine.
 * The dictionary is an SQLite file with the table words(word, freq). Text is kept as UTF-16,
 * as Java hands it over, and the engine's state lives here in the library.
 */
#include <jni.h>
#include <sqlite3.h>
#include <string.h>

#define MAXLEN 64
#define MAXRES 64
#define TSHEG 0x0F0B

typedef struct { jchar s[MAXLEN]; int n; } text;

/* The character that each key from 161 to 235 adds: codes 1-75 of the keyboards. */
static const jchar keychars[75] = {
	0x0F40, 0x0F41, 0x0F42, 0x0F44, 0x0F45, 0x0F46, 0x0F47, 0x0F49, 0x0F4F, 0x0F50,
	0x0F51, 0x0F53, 0x0F54, 0x0F55, 0x0F56, 0x0F58, 0x0F59, 0x0F5A, 0x0F5B, 0x0F5D,
	0x0F5E, 0x0F72, 0x0F74, 0x0F7A, 0x0F7C, 0x0F5F, 0x0F60, 0x0F61, 0x0F62, 0x0F63,
	0x0F64, 0x0F66, 0x0F67, 0x0F68, 0x0F90, 0x0F92, 0x0F94, 0x0F99, 0x0F9F, 0x0FA1,
	0x0FA3, 0x0FA4, 0x0FA6, 0x0FA8, 0x0FA9, 0x0FAD, 0x0FB1, 0x0FB2, 0x0FB3, 0x0FB7,
	0x0F20, 0x0F21, 0x0F22, 0x0F23, 0x0F24, 0x0F25, 0x0F26, 0x0F27, 0x0F28, 0x0F29,
	0x0F04, 0x0F05, 0x0F06, 0x0F07, 0x0F08, 0x0F09, 0x0F0A, 0x0F0D, 0x0F0E, 0x0F0F,
	0x0F10, 0x0F11, 0x0F14, 0x0F3C, 0x0F3D
};

static sqlite3 *db, *importdb;
static text comp, sel, res[MAXRES];
static int nres, displayed, legend, changefreq;
/* identity of the WDEngine that opened db: a stale engine's finalize leaves it open */
static jint owner;

static int read_text(JNIEnv *env, jstring js, text *t)
{
	const jchar *c = (*env)->GetStringChars(env, js, NULL);
	jsize len = (*env)->GetStringLength(env, js);
	for (t->n = 0; t->n < len && t->n < MAXLEN && c[t->n]; t->n++)
		t->s[t->n] = c[t->n];
	(*env)->ReleaseStringChars(env, js, c);
	return t->n;
}

static jint identity(JNIEnv *env, jobject o)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID m = (*env)->GetStaticMethodID(env, sys, "identityHashCode", "(Ljava/lang/Object;)I");
	return (*env)->CallStaticIntMethod(env, sys, m, o);
}

static sqlite3 *open_db(JNIEnv *env, jstring file)
{
	sqlite3 *h = NULL;
	const char *path = (*env)->GetStringUTFChars(env, file, NULL);
	if (path[0] && sqlite3_open_v2(path, &h, SQLITE_OPEN_READWRITE, NULL) != SQLITE_OK) {
		sqlite3_close(h);
		h = NULL;
	}
	(*env)->ReleaseStringUTFChars(env, file, path);
	return h;
}

/* Runs sql with t as ?1 and appends its first column to the results. */
static int run(sqlite3 *h, const char *sql, const text *t)
{
	sqlite3_stmt *st;
	int rc;
	if (!h || sqlite3_prepare_v2(h, sql, -1, &st, NULL) != SQLITE_OK)
		return SQLITE_ERROR;
	sqlite3_bind_text16(st, 1, t->s, t->n * 2, SQLITE_TRANSIENT);
	while ((rc = sqlite3_step(st)) == SQLITE_ROW && nres < MAXRES) {
		int n = sqlite3_column_bytes16(st, 0) / 2;
		const void *w = sqlite3_column_text16(st, 0);
		res[nres].n = n < MAXLEN ? n : MAXLEN;
		memcpy(res[nres].s, w, res[nres].n * 2);
		nres++;
	}
	sqlite3_finalize(st);
	return rc;
}

#define LONGER "FROM words WHERE length(word) > length(?1) AND substr(word, 1, length(?1)) = ?1 ORDER BY freq DESC, word"

/* The composition itself, then the longer words that begin with it. */
static void compose(void)
{
	nres = 0;
	if (comp.n == 0)
		return;
	res[nres++] = comp;
	run(db, "SELECT word " LONGER, &comp);
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_init(JNIEnv *env, jobject thiz, jstring dbfile)
{
	if (db)
		sqlite3_close(db);
	db = open_db(env, dbfile);
	owner = identity(env, thiz);
	comp.n = sel.n = nres = displayed = 0;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_finalize(JNIEnv *env, jobject thiz)
{
	if (db && identity(env, thiz) == owner) {
		sqlite3_close(db);
		db = NULL;
	}
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_cancel(JNIEnv *env, jobject thiz)
{
	comp.n = nres = 0;
}

JNIEXPORT jboolean JNICALL Java_tibetan_inputmethod_WDEngine_offerKey(JNIEnv *env, jobject thiz, jint key)
{
	if (key >= 161 && key <= 235) {
		if (comp.n < MAXLEN)
			comp.s[comp.n++] = keychars[key - 161];
		compose();
		return JNI_TRUE;
	}
	if (key == 160) {
		if (comp.n == 0) {
			res[0].s[0] = TSHEG;
			res[0].n = nres = 1;
		}
		return JNI_TRUE;
	}
	if (key == 32) {
		if (comp.n == 0) {
			nres = 0;
			return JNI_FALSE;
		}
		comp.n--;
		compose();
		return JNI_TRUE;
	}
	nres = 0;
	if (key == 33 && legend && sel.n > 0)
		run(db, "SELECT substr(word, length(?1) + 1) " LONGER, &sel);
	return key == 33 && nres > 0;
}

JNIEXPORT jobjectArray JNICALL Java_tibetan_inputmethod_WDEngine_result(JNIEnv *env, jobject thiz)
{
	jobjectArray a = (*env)->NewObjectArray(env, nres, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < nres; i++)
		(*env)->SetObjectArrayElement(env, a, i, (*env)->NewString(env, res[i].s, res[i].n));
	return a;
}

JNIEXPORT jstring JNICALL Java_tibetan_inputmethod_WDEngine_lastResults(JNIEnv *env, jobject thiz)
{
	jchar all[MAXRES * (MAXLEN + 1)];
	int n = 0;
	for (int i = 0; i < nres; i++) {
		memcpy(all + n, res[i].s, res[i].n * 2);
		n += res[i].n;
		all[n++] = '\n';
	}
	return (*env)->NewString(env, all, n);
}

JNIEXPORT jint JNICALL Java_tibetan_inputmethod_WDEngine_getLastDisplayed(JNIEnv *env, jobject thiz)
{
	return displayed;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_setLastDisplayed(JNIEnv *env, jobject thiz, jint v)
{
	displayed = v;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_SelectText(JNIEnv *env, jobject thiz, jstring t)
{
	read_text(env, t, &sel);
	comp.n = 0;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_IncWordSequenceEx(JNIEnv *env, jobject thiz, jstring w)
{
	text word;
	if (!changefreq || !db || read_text(env, w, &word) == 0)
		return;
	run(db, "UPDATE words SET freq = freq + 1 WHERE word = ?1", &word);
	if (sqlite3_changes(db) == 0)
		run(db, "INSERT INTO words(word, freq) VALUES(?1, 1)", &word);
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_setLegendModeEnable(JNIEnv *env, jobject thiz, jint enable)
{
	legend = enable;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_WDEngine_setChangeWordFreqEnable(JNIEnv *env, jobject thiz, jint enable)
{
	changefreq = enable;
}

JNIEXPORT jboolean JNICALL Java_tibetan_inputmethod_ImportEngine_OpenImeDB(JNIEnv *env, jobject thiz, jstring file)
{
	sqlite3_stmt *st;
	if (importdb)
		sqlite3_close(importdb);
	importdb = open_db(env, file);
	if (importdb && sqlite3_prepare_v2(importdb, "SELECT word, freq FROM words", -1, &st, NULL) == SQLITE_OK) {
		sqlite3_finalize(st);
		return JNI_TRUE;
	}
	sqlite3_close(importdb);
	importdb = NULL;
	return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_tibetan_inputmethod_ImportEngine_ImportWords(JNIEnv *env, jobject thiz, jstring w)
{
	text word;
	int from = 0;
	read_text(env, w, &word);
	while (from < word.n && word.s[from] <= ' ')
		from++;
	while (word.n > from && word.s[word.n - 1] <= ' ')
		word.n--;
	word.n -= from;
	memmove(word.s, word.s + from, word.n * 2);
	if (!importdb || word.n == 0)
		return 1;
	run(importdb, "INSERT OR IGNORE INTO words(word, freq) VALUES(?1, 1)", &word);
	return sqlite3_changes(importdb) == 1 ? 0 : 1;
}

JNIEXPORT void JNICALL Java_tibetan_inputmethod_ImportEngine_CloseImeDB(JNIEnv *env, jobject thiz)
{
	sqlite3_close(importdb);
	importdb = NULL;
}
