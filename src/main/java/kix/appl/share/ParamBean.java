/*
 * Loads mail and alert settings from a Java properties file into one object and caches that object
 * per caller-chosen key in a static map. getInstance is the entry point: on the first call for a
 * key it constructs a bean, whose constructor runs init to read the file, convert each value and
 * store it through the setters. Later calls with the same key return that cached bean unchanged.
 * The getters and setters expose the fields, and the setters can also overwrite values after
 * loading.
 */
package kix.appl.share;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 設定事項クラス
 * 
 */
public class ParamBean {

    /**
     * Cache shared by all callers, keyed by the pParamBeanKey passed to getInstance; entries are
     * added but never removed.
     */
    private static Map<String, ParamBean> beanMap = new HashMap<String, ParamBean>();

    /**
     * 送信先アドレス
     */
    public static final String KEY_送信先アドレス = "mail.send.address";

    /**
     * 送信元アドレス
     */
    public static final String KEY_送信元アドレス = "mail.from.address";

    /**
     * SMTPサーバー
     */
    public static final String KEY_SMTPサーバー = "mail.smtp.host";

    /**
     * SSL使う
     */
    public static final String KEY_useSSL = "mail.smtp.ssl";

    /**
     * ポート番号
     */
    public static final String KEY_ポート番号 = "mail.smtp.port";

    /**
     * SMTP認証
     */
    public static final String KEY_SMTP認証 = "mail.smtp.auth";

    /**
     * From文字列
     */
    public static final String KEY_From = "mail.from.name";

    /**
     * サーバーログインID
     */
    public static final String KEY_ID = "mail.server.id";

    /**
     * サーバーログインパスワード
     */
    public static final String KEY_PWD = "mail.server.pwd";

    /**
     * インターバル（秒）
     */
    public static final String KEY_インターバル = "action.interval.second";

    /**
     * スクリーンショット送信
     */
    public static final String KEY_スクリーンショット送信 = "action.screen.send";

    /**
     * インストールパス
     */
    public static final String KEY_インストールパス = "install.path";

    /**
     * 監視対象ファイル名
     */
    public static final String KEY_監視対象ファイル名 = "sound.file";

    /**
     * メールタイトル
     */
    public static final String KEY_メールタイトル = "mail.title";

    /**
     * メール本文
     */
    public static final String KEY_メール本文 = "mail.text";

    /**
     * ライセンスキー
     */
    public static final String KEY_ライセンスキー = "key.license";

    /**
     * スクリーンショットのファイル名のデフォルト部分
     */
    public static final String SCREENFILENAME = "screenshot_alertwatcher_";

    /**
     * Recipient list built by splitting the comma-separated property; init stores a fresh
     * ArrayList here.
     */
    private List<String> _送信先アドレス;

    private String _送信元アドレス;

    private String _SMTPサーバー;

    private boolean _useSSL;

    private int _ポート番号;

    private boolean _SMTP認証;

    private String _From;

    private String _ID;

    private String _PWD;

    private int _インターバル;

    private String _スクリーンショット送信;

    /**
     * Built by init from the install path and sound file name, and not checked for existence.
     */
    private File _監視対象ファイル;

    private String _メールタイトル;

    private String _メール本文;

    /**
     * init never assigns this field, so it stays null until set_スクリーンショットファイル名 is called.
     */
    private String _スクリーンショットファイル名;

    /**
     * The empty default lasts only until init runs, which replaces it with the property value, or
     * null if the key is absent.
     */
    private String _ライセンスキー = "";

    /**
     * プロパティファイルからの読み込み。
     * 
     * @param pプロパティファイル
     * @param pParamBeanKey 
     * @throws Exception
     */
    public static ParamBean getInstance(final File pプロパティファイル,
        final String pParamBeanKey) throws Exception {

        // The file is read only the first time a key is seen; a later call with the same key but a
        // different file still gets the bean loaded from the first file.
        if(!beanMap.containsKey(pParamBeanKey)){
            // If the constructor throws, nothing is stored, so the next call with that key tries
            // to load again.
            beanMap.put(pParamBeanKey, new ParamBean(pプロパティファイル));
        }

        // Returns the shared cached instance, so changes made through its setters are seen by
        // every caller using the same key.
        return beanMap.get(pParamBeanKey);
    }

    /**
     * 設定クラスを生成します。
     * 
     * @param pプロパティファイル
     * @throws Exception 
     */
    ParamBean(final File pプロパティファイル) throws Exception {
        // Package-private, so code outside this package obtains instances only through getInstance
        // and its cache.
        init(pプロパティファイル);
    }

    /**
     * プロパティファイルを読込ます。
     * 
     * @param pプロパティファイル
     * @throws Exception
     */
    void init(final File pプロパティファイル) throws Exception {

        // The whole file is loaded before any field is set; if a later conversion throws, the
        // exception propagates out of the constructor and the half-filled bean is never cached.
        Properties prop = new Properties();
        // try-with-resources closes the reader even when load fails; a missing file makes the
        // FileReader constructor throw FileNotFoundException.
        try (FileReader reader = new FileReader(pプロパティファイル)) {
            prop.load(reader);
        }

        // 送信先アドレス
        set_送信先アドレス(get送信先アドレスリスト(prop));
        // 送信元アドレス
        set_送信元アドレス(prop.getProperty(KEY_送信元アドレス));
        // SMTPサーバー
        set_SMTPサーバー(prop.getProperty(KEY_SMTPサーバー));

        // SSLを使うか否か
        // Only the exact lowercase text "true" enables SSL, so "TRUE" or "yes" gives false. A
        // missing key throws NullPointerException here.
        set_useSSL(prop.getProperty(KEY_useSSL).equals("true"));

        // ポート番号
        set_ポート番号(Integer.parseInt(prop.getProperty(KEY_ポート番号)));
        // SMTP認証
        // Same rule as SSL: only "true" turns SMTP authentication on, and a missing key throws.
        set_SMTP認証(prop.getProperty(KEY_SMTP認証).equals("true"));
        // From
        set_From(prop.getProperty(KEY_From));

        // ID
        set_ID(prop.getProperty(KEY_ID));
        // PWD
        set_PWD(prop.getProperty(KEY_PWD));

        // インターバル
        set_インターバル(Integer.parseInt(prop.getProperty(KEY_インターバル)));
        // スクリーンショット送信
        set_スクリーンショット送信(prop.getProperty(KEY_スクリーンショット送信));

        // Unlike the boolean and integer keys, a missing string key here yields null rather than
        // an exception.
        String インストールパス = prop.getProperty(KEY_インストールパス);
        String 監視対象ファイル名 = prop.getProperty(KEY_監視対象ファイル名);
        // Example: install.path=/opt/app and sound.file=alert.wav give /opt/app/sounds/alert.wav;
        // a missing key is concatenated as the text "null".
        set_監視対象ファイル(new File(インストールパス + "/sounds/"
            + 監視対象ファイル名));

        // Missing title or body keys leave these fields null.
        set_メールタイトル(prop.getProperty(KEY_メールタイトル));

        set_メール本文(prop.getProperty(KEY_メール本文));

        // Overwrites the empty-string default set at construction.
        set_ライセンスキー(prop.getProperty(KEY_ライセンスキー));

    }

    /**
     * 送信先アドレスのカンマ区切りを配列に分解する
     * 
     * @param pProp
     */
    private List<String> get送信先アドレスリスト(final Properties pProp) {
        // A new list is built on each call, so each bean holds its own list.
        List<String> list = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(pProp.getProperty(KEY_送信先アドレス), ",");
        // Empty tokens are skipped, so "a,,b" gives two entries and an empty value gives an empty
        // list.
        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        return list;
    }

    /** 送信先アドレスを取得します。 */
    public List<String> get_送信先アドレス() {
        // Returns the stored list itself rather than a copy, so callers that modify it change this
        // bean's recipients.
        return _送信先アドレス;
    }

    /** 送信先アドレスをセットします。 
     * @param p送信先アドレス
     */
    public void set_送信先アドレス(final List<String> p送信先アドレス) {
        // Stores the caller's list reference as given, without copying it.
        _送信先アドレス = p送信先アドレス;
    }

    /** 接続先SMTPサーバーを取得します。 */
    public String get_SMTPサーバー() {
        return _SMTPサーバー;
    }

    /**  接続先SMTPサーバーをセットします。
     * @param pサーバー
     */
    public void set_SMTPサーバー(final String pサーバー) {
        _SMTPサーバー = pサーバー;
    }

    /** ポート番号を取得します。  */
    public int get_ポート番号() {
        return _ポート番号;
    }

    /** ポート番号をセットします。
     * @param pポート番号
     */
    public void set_ポート番号(final int pポート番号) {
        _ポート番号 = pポート番号;
    }

    /** SMTP認証するかを取得。 */
    public boolean is_SMTP認証() {
        return _SMTP認証;
    }

    /** 認証をするかをセットします。
     * @param p認証
     */
    public void set_SMTP認証(final boolean p認証) {
        _SMTP認証 = p認証;
    }

    /** 監視対象ファイルを取得。 */
    public File get_監視対象ファイル() {
        // Returns the File built in init or given to the setter.
        return _監視対象ファイル;
    }

    /** 監視対象ファイルをセットします。
     * @param p監視対象ファイル
     */
    public void set_監視対象ファイル(final File p監視対象ファイル) {
        _監視対象ファイル = p監視対象ファイル;
    }

    /** メールタイトルを取得します。 */
    public String get_メールタイトル() {
        return _メールタイトル;
    }

    /** メールのタイトルをセットします。
     * @param pメールタイトル
     */
    public void set_メールタイトル(final String pメールタイトル) {
        _メールタイトル = pメールタイトル;
    }

    /** メールボディ文を取得。 */
    public String get_メール本文() {
        return _メール本文;
    }

    /** メールボディ文をセットします。
     * @param pメール本文
     */
    public void set_メール本文(final String pメール本文) {
        _メール本文 = pメール本文;
    }

    /** From文字列を取得。 */
    public String get_From() {
        return _From;
    }

    /** From文字列をセットします。
     * @param pfrom  文字列
     */
    public void set_From(final String pfrom) {
        _From = pfrom;
    }

    /** SMTPログイン用アカウントのIDを取得します。 */
    public String get_ID() {
        return _ID;
    }

    /** SMTPログイン用アカウントのIDをセットします。
     * @param pID 
     */
    public void set_ID(final String pID) {
        this._ID = pID;
    }

    /** ログイン用アカウントのPWDを取得。 */
    public String get_PWD() {
        return _PWD;
    }

    /** ログインアカウントの_PWDをセットします。
     * @param p_PWD
     */
    public void set_PWD(final String p_PWD) {
        this._PWD = p_PWD;
    }

    /** 送信元アドレスを取得します。 */
    public String get_送信元アドレス() {
        return _送信元アドレス;
    }

    /** 送信元アドレスをセットします。
     * @param p送信元アドレス
     */
    public void set_送信元アドレス(final String p送信元アドレス) {
        _送信元アドレス = p送信元アドレス;
    }

    /** _useSSLを取得します。 */
    public boolean is_useSSL() {
        return _useSSL;
    }

    /** _useSSLをセットします。
     * @param p_usessl
     */
    public void set_useSSL(final boolean p_usessl) {
        _useSSL = p_usessl;
    }

    /** _インターバルを取得します。 */
    public int get_インターバル() {
        return _インターバル;
    }

    /** _インターバルをセットします。
     * @param pインターバル
     */
    public void set_インターバル(final int pインターバル) {
        _インターバル = pインターバル;
    }

    /** _スクリーンショット送信を取得します。 */
    public String get_スクリーンショット送信() {
        return _スクリーンショット送信;
    }

    /** _スクリーンショット送信をセットします。
     * @param pスクリーンショット送信
     */
    public void set_スクリーンショット送信(final String pスクリーンショット送信) {
        // The value is kept as raw text from the file; this class gives it no boolean meaning.
        _スクリーンショット送信 = pスクリーンショット送信;
    }

    /**
     * _ライセンスキーを取得します。
     */
    public String get_ライセンスキー() {
        return _ライセンスキー;
    }

    /**
     * _ライセンスキーをセットします。
     */
    public void set_ライセンスキー(final String pライセンスキー) {
        _ライセンスキー = pライセンスキー;
    }

    /**
     * スクリーンショットのファイル名を取得します。
     */
    public String get_スクリーンショットファイル名() {
        return _スクリーンショットファイル名;
    }

    /**
     * スクリーンショットファイル名をセットします。
     * 
     * @param pスクリーンショットファイル名 
     */
    public void set_スクリーンショットファイル名(
        final String pスクリーンショットファイル名) {
        // This setter is the only place in this class that assigns the screenshot file name.
        _スクリーンショットファイル名 = pスクリーンショットファイル名;
    }

}
