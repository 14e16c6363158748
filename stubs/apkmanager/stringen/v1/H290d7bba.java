// Stand-in for the runtime of the tool that hid this app's strings: it decodes nothing and
// returns its argument unchanged, so every hidden string stays "".
package apkmanager.stringen.v1;

public class H290d7bba {
    public static String _se_v1(String s) {
        return s;
    }
}
