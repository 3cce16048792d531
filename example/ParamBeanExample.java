/*
 * Loads a settings file through ParamBean.getInstance under the key "example" and prints each
 * setting as a "key = value" line on standard output.
 */
import java.io.File;

import kix.appl.share.ParamBean;

/**
 * 設定ファイルを ParamBean で読み込み、保持している値を1行ずつ表示する例。
 */
public class ParamBeanExample {

    public static void main(final String[] args) throws Exception {
        // The file path comes from args[0], so running without an argument fails here before
        // anything loads. The tests show getInstance keeps one bean per key string, so later calls
        // with "example" return this same object.
        ParamBean bean = ParamBean.getInstance(new File(args[0]), "example");

        System.out.println(ParamBean.KEY_送信先アドレス + " = " + bean.get_送信先アドレス());
        System.out.println(ParamBean.KEY_送信元アドレス + " = " + bean.get_送信元アドレス());
        System.out.println(ParamBean.KEY_SMTPサーバー + " = " + bean.get_SMTPサーバー());
        System.out.println(ParamBean.KEY_useSSL + " = " + bean.is_useSSL());
        System.out.println(ParamBean.KEY_ポート番号 + " = " + bean.get_ポート番号());
        System.out.println(ParamBean.KEY_SMTP認証 + " = " + bean.is_SMTP認証());
        System.out.println(ParamBean.KEY_From + " = " + bean.get_From());
        System.out.println(ParamBean.KEY_ID + " = " + bean.get_ID());
        System.out.println(ParamBean.KEY_PWD + " = " + bean.get_PWD());
        System.out.println(ParamBean.KEY_インターバル + " = " + bean.get_インターバル());
        System.out.println(ParamBean.KEY_スクリーンショット送信 + " = " + bean.get_スクリーンショット送信());
        // This line and the last one print a fixed label instead of a KEY_ constant. The tests
        // show this value is a File built from the install path, a "sounds" directory and the file
        // name.
        System.out.println("sound file = " + bean.get_監視対象ファイル());
        System.out.println(ParamBean.KEY_メールタイトル + " = " + bean.get_メールタイトル());
        System.out.println(ParamBean.KEY_メール本文 + " = " + bean.get_メール本文());
        System.out.println(ParamBean.KEY_ライセンスキー + " = " + bean.get_ライセンスキー());
        // Nothing here sets the screenshot file name, and the tests show it is null just after
        // loading, so this prints null.
        System.out.println("screenshot file name = " + bean.get_スクリーンショットファイル名());
    }
}
