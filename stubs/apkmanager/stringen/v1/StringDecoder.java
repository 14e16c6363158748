// Stand-in for the hidden-string runtime under its second name: the same method as H290d7bba.
package apkmanager.stringen.v1;

public class StringDecoder extends H290d7bba {
}
