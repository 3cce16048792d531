/*
 * Tests ParamBean against throwaway settings files. Each test writes a complete file through
 * 設定ファイル, optionally with some keys overridden or removed, and loads it with getInstance. The
 * tests check that every key is read, that one bean is shared per key string, that a failed load
 * is not kept, that setter and list changes reach every holder of a key, and the parsing rules for
 * recipients and the SSL and authentication flags.
 */
package kix.appl.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ParamBean のテスト。getInstance の保持表は static なので、テストごとに別のキーを使う。
 */
public class ParamBeanTest {

    /**
     * Gives each test a fresh temporary directory that is removed afterwards, so every file from
     * 設定ファイル is new and files never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * 全キーを持つ設定ファイルを書く。"key=value" は値を置き換え、"key" だけならそのキーを除く。
     */
    private File 設定ファイル(final String... p変更) throws Exception {
        // The defaults set every key, so a test only passes the entries it wants to change.
        Properties prop = new Properties();
        prop.setProperty(ParamBean.KEY_送信先アドレス, "a@example.com,b@example.com");
        prop.setProperty(ParamBean.KEY_送信元アドレス, "from@example.com");
        prop.setProperty(ParamBean.KEY_SMTPサーバー, "localhost");
        prop.setProperty(ParamBean.KEY_useSSL, "true");
        prop.setProperty(ParamBean.KEY_ポート番号, "2525");
        prop.setProperty(ParamBean.KEY_SMTP認証, "true");
        prop.setProperty(ParamBean.KEY_From, "Watcher");
        prop.setProperty(ParamBean.KEY_ID, "user");
        prop.setProperty(ParamBean.KEY_PWD, "pass");
        prop.setProperty(ParamBean.KEY_インターバル, "30");
        prop.setProperty(ParamBean.KEY_スクリーンショット送信, "yes");
        prop.setProperty(ParamBean.KEY_インストールパス, "/opt/app");
        prop.setProperty(ParamBean.KEY_監視対象ファイル名, "alert.wav");
        prop.setProperty(ParamBean.KEY_メールタイトル, "Title");
        prop.setProperty(ParamBean.KEY_メール本文, "Body");
        prop.setProperty(ParamBean.KEY_ライセンスキー, "LICENSE-TEXT");
        // Only the first '=' splits an entry, so a replacement value may itself contain '='. For
        // example, KEY_SMTPサーバー + "=other" sets that key to "other", while a bare KEY_useSSL has
        // no '=' and removes the key.
        for (String 変更 : p変更) {
            int i = 変更.indexOf('=');
            if (i < 0) {
                prop.remove(変更);
            } else {
                prop.setProperty(変更.substring(0, i), 変更.substring(i + 1));
            }
        }
        File file = tmp.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            prop.store(out, null);
        }
        return file;
    }

    @Test
    public void 設定ファイルの全キーを読み込む() throws Exception {
        // Loading the unchanged defaults must give each value back. This includes the port and
        // interval as ints and the recipient string split into a two-element list.
        ParamBean bean = ParamBean.getInstance(設定ファイル(), "load");

        assertEquals(Arrays.asList("a@example.com", "b@example.com"), bean.get_送信先アドレス());
        assertEquals("from@example.com", bean.get_送信元アドレス());
        assertEquals("localhost", bean.get_SMTPサーバー());
        assertTrue(bean.is_useSSL());
        assertEquals(2525, bean.get_ポート番号());
        assertTrue(bean.is_SMTP認証());
        assertEquals("Watcher", bean.get_From());
        assertEquals("user", bean.get_ID());
        assertEquals("pass", bean.get_PWD());
        assertEquals(30, bean.get_インターバル());
        assertEquals("yes", bean.get_スクリーンショット送信());
        assertEquals(new File("/opt/app/sounds/alert.wav"), bean.get_監視対象ファイル());
        assertEquals("Title", bean.get_メールタイトル());
        assertEquals("Body", bean.get_メール本文());
        assertEquals("LICENSE-TEXT", bean.get_ライセンスキー());
    }

    @Test
    public void キーごとに一つのBeanを共有する() throws Exception {
        ParamBean first = ParamBean.getInstance(設定ファイル(), "share");
        // The key "share" is already held, so the changed file is never read and the first bean,
        // with "localhost", comes back. A new key string does read its own file.
        ParamBean again = ParamBean.getInstance(
            設定ファイル(ParamBean.KEY_SMTPサーバー + "=other"), "share");
        ParamBean other = ParamBean.getInstance(
            設定ファイル(ParamBean.KEY_SMTPサーバー + "=other"), "share-other");

        assertSame(first, again);
        assertEquals("localhost", again.get_SMTPサーバー());
        assertEquals("other", other.get_SMTPサーバー());
    }

    @Test
    public void 読込に失敗したキーは保持されず次の呼び出しで読み直す() throws Exception {
        try {
            ParamBean.getInstance(設定ファイル(ParamBean.KEY_ポート番号 + "=smtp"), "retry");
            fail();
        } catch (NumberFormatException e) {
            // 期待どおり
        }
        try {
            ParamBean.getInstance(設定ファイル(ParamBean.KEY_useSSL), "retry");
            fail();
        } catch (NullPointerException e) {
            // mail.smtp.ssl が無いと読込に失敗する
        }

        assertEquals(2525, ParamBean.getInstance(設定ファイル(), "retry").get_ポート番号());
    }

    @Test
    public void 実行時の変更は同じキーの全保持者に見える() throws Exception {
        ParamBean bean = ParamBean.getInstance(設定ファイル(), "change");
        assertNull(bean.get_スクリーンショットファイル名());

        bean.set_インターバル(5);
        bean.set_スクリーンショットファイル名(ParamBean.SCREENFILENAME + "1.png");
        bean.get_送信先アドレス().add("c@example.com");

        ParamBean holder = ParamBean.getInstance(設定ファイル(), "change");
        assertEquals(5, holder.get_インターバル());
        // The expected name shows SCREENFILENAME is "screenshot_alertwatcher_", to which the
        // setter call appended "1.png".
        assertEquals("screenshot_alertwatcher_1.png", holder.get_スクリーンショットファイル名());
        assertEquals(3, holder.get_送信先アドレス().size());
    }

    @Test
    public void 送信先は空要素を除いて分け_SSLと認証は小文字のtrueだけで有効() throws Exception {
        ParamBean bean = ParamBean.getInstance(設定ファイル(ParamBean.KEY_送信先アドレス + "=a@x,,, b@y",
            ParamBean.KEY_useSSL + "=TRUE", ParamBean.KEY_SMTP認証 + "=yes"), "rules");

        // "a@x,,, b@y" is split on commas, and the two empty pieces are dropped but spaces are
        // kept. "TRUE" and "yes" both read as false.
        assertEquals(Arrays.asList("a@x", " b@y"), bean.get_送信先アドレス());
        assertFalse(bean.is_useSSL());
        assertFalse(bean.is_SMTP認証());
    }
}
