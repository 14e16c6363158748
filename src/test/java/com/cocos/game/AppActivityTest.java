/*
 * Drives AppActivity's static bridge methods, the ones the game script calls, under Robolectric
 * and checks what reaches the script and the system. Each script evaluation prints as "evalString:
 * ..." to System.out, which setUp redirects into a buffer. scripts() idles the main looper first,
 * so posted evaluations are flushed before the text is read. The buffer is never cleared within a
 * test, so each assertion compares all output so far; unchanged text proves a call sent nothing.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.WindowManager;

import com.cocos.pictureselector.PictureSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Taken from the static AppActivity.app, because create never returns a controller here.
     */
    private AppActivity activity;
    /**
     * Used with an auto-flushing PrintStream, so each println is in the buffer at once.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    // AppActivity.onCreate stops in isMainProcess (getSystemService with a hidden name answers null);
    // by then it has set AppActivity.app, which the script's static calls use
    @Before
    public void setUp() {
        try {
            Robolectric.buildActivity(AppActivity.class).create();
            // Reaching fail() would mean onCreate got past the point setUp relies on; the
            // AssertionError is not caught.
            fail();
        } catch (NullPointerException expected) {
        }
        activity = AppActivity.app;
        // Keeping the real stream lets tearDown restore it, so later tests don't print into this
        // buffer.
        out = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    private String scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        return printed.toString();
    }

    @Test
    public void javaCallbackBuildsTheScriptForUpToFourArgs() {
        activity.JavaCallback("f0");
        activity.JavaCallback("f2", "a", "b'c");
        activity.JavaCallback("f4", "1", "2", "3", "4");
        // Arguments are joined to the function name with no separator, and a single quote is
        // escaped, so b'c prints as b\'c.
        assertEquals("evalString: f0\nevalString: f2ab\\'c\nevalString: f41234\n", scripts());
        activity.JavaCallback("f5", "1", "2", "3", "4", "5");
        // Five arguments send no script, so the output is unchanged and a toast shows instead.
        assertEquals("evalString: f0\nevalString: f2ab\\'c\nevalString: f41234\n", scripts());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void compressBase64ImageShrinksAPictureAndRefusesBadInput() {
        // Worked numbers: a 200x100 PNG with a bound of 50 comes back 50 wide and 100*50/200 = 25
        // high, so the aspect ratio is kept.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String compressed = AppActivity.compressBase64Image(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), 80, 50);
        byte[] jpeg = Base64.decode(compressed, Base64.NO_WRAP);
        Bitmap shrunk = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(50, shrunk.getWidth());
        assertEquals(25, shrunk.getHeight());
        // Null input and text that doesn't decode to an image both return null without throwing.
        assertNull(AppActivity.compressBase64Image(null, 80, 50));
        assertNull(AppActivity.compressBase64Image("a", 80, 50));
    }

    @Test
    public void errorReportSendsBothTextsAsBase64() {
        AppActivity.errorReport("type", "message");
        String type = Base64.encodeToString("type".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String message = Base64.encodeToString("message".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Both texts are UTF-8 encoded, Base64 encoded without line breaks, and joined in one
        // script.
        assertEquals("evalString: " + type + message + "\n", scripts());
    }

    @Test
    public void changeOrientationAndIsAppInstalled() {
        AppActivity.changeOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        AppActivity.changeOrientation(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Answers from the packages Robolectric's package manager knows, and this app's own
        // package is among them.
        assertTrue(AppActivity.isAppInstalled(activity.getPackageName()));
        assertFalse(AppActivity.isAppInstalled("no.such.app"));
    }

    // The media store: each insert gets a file of its own in the test's cache
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared by every provider instance: a file's index in this list is the id in the URI
         * insert returns.
         */
        static final List<File> written = new ArrayList<>();
        /**
         * When set, insert answers null, the path where the store gives no place to write.
         */
        static boolean refuse;

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            // Files are named by count, so the first insert gets media-0 and returns a URI ending
            // in /0.
            written.add(new File(getContext().getCacheDir(), "media-" + written.size()));
            return ContentUris.withAppendedId(uri, written.size() - 1);
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the URI's id back to its file and creates it for writing.
            return ParcelFileDescriptor.open(written.get((int) ContentUris.parseId(uri)),
                    ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void savePicToXCWritesToTheGalleryAfterThePermissionAnswer() throws Exception {
        // Registering under MediaStore's authority routes the activity's media inserts to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream file = new FileOutputStream(picture)) {
            file.write(new byte[] {1, 2, 3});
        }
        try {
            AppActivity.savePicToXC(picture.getPath());
            fail();
        } catch (IllegalArgumentException hiddenPermission) {
        }
        // The save happens in this answer: even with result -1 the bytes are copied into the first
        // provider file and an empty script is sent.
        activity.onRequestPermissionsResult(0x385, new String[] {""}, new int[] {-1});
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(MediaProvider.written.get(0).toPath()));
        assertEquals("evalString: \n", scripts());
        MediaProvider.refuse = true;
        try {
            AppActivity.savePicToXC(picture.getPath());
            fail();
        } catch (IllegalArgumentException hiddenPermission) {
        }
        activity.onRequestPermissionsResult(0x385, new String[] {""}, new int[] {-1});
        // The output is unchanged, so a refused insert sends no script.
        assertEquals("evalString: \n", scripts());
    }

    @Test
    public void permissionUtilsAsksOnlyForWhatIsMissing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // CAMERA is granted and RECORD_AUDIO isn't, so the check returns false and requests only
        // the missing one, with code 7.
        assertFalse(PermissionUtils.checkPermissionFirst(activity, 7, both));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(1, request.requestedPermissions.length);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // With everything granted it returns true.
        assertTrue(PermissionUtils.checkPermissionFirst(activity, 7, new String[] {Manifest.permission.CAMERA}));
        // With a permission missing, the second check starts an activity whose data URI carries
        // the package name as its scheme-specific part.
        assertFalse(PermissionUtils.checkPermissionSecond(activity, 8, both));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    // The rest of the script's calls, as far as each goes with the hidden strings as they are
    @Test
    public void theScriptsOtherCallsRunThroughTheirOwnCode() {
        assertEquals("", AppActivity.getVersionCode());
        assertEquals("", AppActivity.getPkgName());
        assertEquals(Build.VERSION.RELEASE, AppActivity.getSystemVersion());
        // Brand and model are joined with no separator.
        assertEquals(Build.BRAND + Build.MODEL, AppActivity.getDeviceModel());
        assertNull(AppActivity.getDeviceIdEx());
        AppActivity.virbose(0.1f);
        assertFalse(AppActivity.isVpnConnected());
        assertFalse(AppActivity.checkSimulator());
        try {
            AppActivity.isWifiProxy();
            fail();
        } catch (IllegalArgumentException hiddenPropertyName) {
        }
        assertTrue(AppActivity.setClipboard("copied"));
        AppActivity.setKeepScreenOnEx();
        // The idle runs any work these two calls posted to the main thread before the clipboard
        // and window flags are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("copied", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("", AppActivity.getClipboardText());
        AppActivity.getSpreadCode();
        AppActivity.reportEffectPoint("level", "3");
        AppActivity.reportEffectPointDetail("level", "3", "k=v");
        AppActivity.reportRegister();
        AppActivity.sysShareContent("text", "hello", null, "Share");
        // Sharing text with no file path starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        try {
            AppActivity.sysShareContent("", "hello", "/no/file.png", "Share");
            fail();
        } catch (IllegalArgumentException hiddenFileProviderAuthority) {
        }
        AppActivity.openAlbumAndCamera(false, 0, 0, 0, 0);
        // The album and camera call starts PictureSelectorActivity for a result.
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra("bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(new Intent(activity, PictureSelectorActivity.class), -1, picked);
        // A picked bitmap handed back sends no script right away.
        assertEquals("", scripts());
        activity.onActivityResult(688, -1, null);
        // onActivityResult with this code and null data sends one empty script.
        assertEquals("evalString: \n", scripts());
        try {
            Robolectric.buildService(KAService.class).create();
            fail();
        } catch (NullPointerException hiddenServiceName) {
        }
    }

    @Test
    public void kiwiInitAndServerToLocal() {
        // Before kiwiInit succeeds this returns empty text. An empty key makes kiwiInit answer
        // "-1" and a non-empty one "0". After that, host and port come back joined without the
        // colon.
        assertEquals("", AppActivity.kiwiServerToLocal("example.com:9000"));
        assertEquals("-1", AppActivity.kiwiInit(""));
        assertEquals("0", AppActivity.kiwiInit("secret"));
        assertEquals("example.com9000", AppActivity.kiwiServerToLocal("example.com:9000"));
    }
}
