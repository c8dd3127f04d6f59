// Stands in for JiaoZiVideoPlayer's JZMediaManager (obfuscated cn.jzvd.b): the shared media's play state.
package cn.jzvd;

public class b {
    public static boolean playing;

    /** pause */
    public static void e() {
        playing = false;
    }

    /** start */
    public static void f() {
        playing = true;
    }
}
