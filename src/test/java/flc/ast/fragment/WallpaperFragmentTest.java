/*
 * Robolectric tests that host WallpaperFragment in a plain FragmentActivity against a local
 * StkResourceServer, whose address goes into the stk.api.host system property. They cover tag
 * loading, tag switching, refresh and load-more paging, the no-network image, and opening
 * WallLookActivity from a grid tap. waitFor is also used by the tool tests: it polls a condition
 * while both advancing the main looper and sleeping real time, so that work on other threads has
 * time to finish.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import flc.ast.activity.WallLookActivity;
import flc.ast.adapter.WallLeftAdapter;
import flc.ast.adapter.WallRightAdapter;
import stark.common.basic.utils.SPUtil;
import stark.common.server.StkResourceServer;
import tonghua.luyin.lanpu.R;
import wallpaper.model.WallItem;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
    private StkResourceServer server;
    private FragmentActivity host;

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms of looper time plus 20 ms of real sleep, about
        // 5 s of wall time, before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private View show(int tags) throws Exception {
        server = new StkResourceServer(tags, 20);
        // start(0) returns the port the server chose, and the property is set before the fragment
        // is created.
        System.setProperty("stk.api.host", "http://127.0.0.1:" + server.start(0));
        return host();
    }

    private View host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperFragment f = new WallpaperFragment();
        // commitNow attaches the fragment synchronously, so requireView already has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.requireView();
    }

    private static void assertNoNet(View v) throws InterruptedException {
        View noNet = v.findViewById(R.id.ivWallpaperNoNet);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.llWallpaperData).getVisibility());
    }

    private static void tap(RecyclerView rv, int pos) {
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping the server after each test keeps either from reaching
        // the next test.
        System.clearProperty("stk.api.host");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tagsLoadThenTagTapRefreshAndLoadMore() throws Exception {
        View v = show(2);
        RecyclerView left = v.findViewById(R.id.rvWallLeftList);
        WallLeftAdapter tags = (WallLeftAdapter) left.getAdapter();
        WallRightAdapter grid = (WallRightAdapter) ((RecyclerView) v.findViewById(R.id.rvWallRightList)).getAdapter();
        // The first page holds 15 items starting at id 1, with the first of the two tags checked.
        waitFor(() -> grid.getData().size() == 15);
        assertEquals(2, tags.getData().size());
        assertTrue(tags.getItem(0).checked);
        assertEquals(1, grid.getItem(0).getId());

        // Tapping the second tag is expected to reload the grid from id 21 and to move the check
        // mark to that tag.
        tap(left, 1);
        waitFor(() -> grid.getItem(0).getId() == 21);
        assertFalse(tags.getItem(0).checked);
        assertTrue(tags.getItem(1).checked);

        SmartRefreshLayout refresh = v.findViewById(R.id.refreshWallpaper);
        // Load more appends 5 items to reach 20, the last being id 40, so the grid now holds ids
        // 21 to 40.
        refresh.autoLoadMore();
        waitFor(() -> grid.getData().size() == 20);
        assertEquals(40, grid.getItem(19).getId());

        // Refresh waits until the load-more state has ended.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // Refresh replaces the list with the first 15 items of the still-checked tag, again
        // starting at id 21.
        waitFor(() -> grid.getData().size() == 15);
        assertEquals(21, grid.getItem(0).getId());
    }

    @Test
    public void failedOrEmptyTagListShowsNoNetImage() throws Exception {
        assertNoNet(show(0));
        // The server is stopped and set to null so tearDown skips it. The property still names its
        // port, so the fresh fragment's request fails and the same image is expected.
        server.stop();
        server = null;
        assertNoNet(host());
    }

    @Test
    public void gridTapOpensViewerOnItem() throws Exception {
        View v = show(2);
        RecyclerView right = v.findViewById(R.id.rvWallRightList);
        waitFor(() -> right.getAdapter().getItemCount() == 15);
        // An item without a thumbnail before the tapped one must not shift the viewer's pages.
        ReflectionHelpers.setField(((WallRightAdapter) right.getAdapter()).getItem(1), "thumbnail_url", null);
        // The tap is expected to pass selPos 2 and all 15 items to the viewer, even though item 1
        // has no thumbnail.
        tap(right, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WallLookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("selPos", -1));
        assertEquals(15, WallLookActivity.listRight.size());

        // A liked list holding only the wallpaper with id 3 is saved before the viewer opens.
        SPUtil.putObject(host, Collections.singletonList(new WallItem(3, "", false)),
                new TypeToken<List<WallItem>>() {
                }.getType());
        WallLookActivity look = Robolectric.buildActivity(WallLookActivity.class, intent).setup().get();
        assertEquals("风景1", ((TextView) look.findViewById(R.id.tvWallLookTitle)).getText().toString());
        // The tapped wallpaper (id 3) is the liked one, so its page shows the filled heart.
        ImageView like = look.findViewById(R.id.ivWallLookLike);
        assertEquals(R.drawable.aaxihuans, shadowOf(like.getDrawable()).getCreatedFromResId());
        ((com.youth.banner.Banner<?, ?>) look.findViewById(R.id.bannerWallLook)).setCurrentItem(3);
        assertEquals(R.drawable.aaxihuan, shadowOf(like.getDrawable()).getCreatedFromResId());
    }
}
