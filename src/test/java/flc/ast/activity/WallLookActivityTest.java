/*
 * Tests WallLookActivity against a local StkResourceServer that serves images under /img/. Liking
 * stores and removes a WallItem through SPUtil, and downloading writes a PNG to Pictures along
 * with a RecordEntry. A failing download re-enables the button without adding a record, and the
 * preview dialog opens PreviewActivity in lock or home style. The viewer is given its list of
 * three wallpapers through static fields before launch.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static flc.ast.fragment.WallpaperFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.SPUtil;
import stark.common.server.StkResourceServer;
import tonghua.luyin.lanpu.R;
import wallpaper.model.RecordEntry;
import wallpaper.model.WallItem;

@RunWith(RobolectricTestRunner.class)
public class WallLookActivityTest {
    private StkResourceServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // start(0) binds a free port, and base points at its image path.
        server = new StkResourceServer(1, 3);
        base = "http://127.0.0.1:" + server.start(0) + "/img/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the viewer as WallpaperFragment does; the last item's image is missing (404). */
    private WallLookActivity open() {
        List<WallItem> list = new ArrayList<>();
        for (String name : new String[]{"1.png", "2.png", "99.png"}) {
            // Ids are 1, 2 and 3, taken from the list size before each add.
            list.add(new WallItem(list.size() + 1, base + name, false));
        }
        // Both static fields are set before the activity is built, so each test starts from the
        // same list with isDownload false.
        WallLookActivity.isDownload = false;
        WallLookActivity.listRight = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallLookActivity.class)
                .putExtra("selName", "风景1").putExtra("selPos", 0);
        return Robolectric.buildActivity(WallLookActivity.class, intent).setup().get();
    }

    private static <T> List<T> stored(TypeToken<List<T>> type) {
        // Reads the list SPUtil stored for the given Gson type; the cast is unchecked.
        return (List<T>) SPUtil.getObject(RuntimeEnvironment.getApplication(), type.getType());
    }

    private static int heart(WallLookActivity a) {
        ImageView like = a.findViewById(R.id.ivWallLookLike);
        // Returns the resource id the like button's current drawable was created from, which tells
        // the liked and unliked hearts apart.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        // Idling first lets a toast posted to the main looper be shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void likeStoresFavouriteAndUnlikeRemovesIt() throws Exception {
        WallLookActivity a = open();
        View like = a.findViewById(R.id.ivWallLookLike);
        like.performClick();
        // 600 ms of main-looper time passes before the stored favourites are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, stored(new TypeToken<List<WallItem>>() {
        }).get(0).id);
        // aaxihuans is the liked heart and aaxihuan the unliked one, as the two asserts show.
        assertEquals(R.drawable.aaxihuans, heart(a));

        // A second tap on the same page unlikes.
        like.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(stored(new TypeToken<List<WallItem>>() {
        }).isEmpty());
        assertEquals(R.drawable.aaxihuan, heart(a));
    }

    @Test
    public void downloadSavesToPicturesAndFailureReenablesButton() throws Exception {
        // Granting the media permissions up front lets the download go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        WallLookActivity a = open();
        View down = a.findViewById(R.id.ivWallLookDownLoad);
        down.performClick();
        // The button stays disabled while the download runs; waitFor waits until it is enabled
        // again.
        assertFalse(down.isEnabled());
        waitFor(down::isEnabled);
        assertEquals("下载成功", toast());
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
        List<RecordEntry> records = stored(new TypeToken<List<RecordEntry>>() {
        });
        assertEquals(1, records.size());
        // The record keeps the image URL of page 0, not the saved file's path.
        assertEquals(base + "1.png", records.get(0).filePath);

        ((Banner<?, ?>) a.findViewById(R.id.bannerWallLook)).setCurrentItem(2);
        down.performClick();
        waitFor(down::isEnabled);
        assertEquals("下载失败", toast());
        assertEquals(1, stored(new TypeToken<List<RecordEntry>>() {
        }).size());
    }

    @Test
    public void previewStylesOpenLockOrHomeScreen() {
        WallLookActivity a = open();
        ((Banner<?, ?>) a.findViewById(R.id.bannerWallLook)).setCurrentItem(1);
        // Style2 is expected to open the lock-screen preview and Style1 the home-screen one; page
        // 1 gives 2.png as the image.
        for (int style : new int[]{R.id.tvDialogPreviewStyle2, R.id.tvDialogPreviewStyle1}) {
            a.findViewById(R.id.ivWallLookPreview).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(style).performClick();
            assertFalse(dialog.isShowing());
            boolean lock = style == R.id.tvDialogPreviewStyle2;
            assertEquals(lock, PreviewActivity.isLock);
            assertEquals(base + "2.png", PreviewActivity.imgPath);
            // The started intent is replayed into a real PreviewActivity to check which of
            // llPreviewLock and llPreviewHome is visible.
            Intent intent = shadowOf(a).getNextStartedActivity();
            PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
            assertEquals(lock, p.findViewById(R.id.llPreviewLock).getVisibility() == View.VISIBLE);
            assertEquals(!lock, p.findViewById(R.id.llPreviewHome).getVisibility() == View.VISIBLE);
        }
    }
}
