/*
 * Robolectric tests of the My media screen and its player. One long test goes from the home tile
 * through the grid, the folder popup, ShortVideoPlay and its back dialog, to the folder cache
 * written on destroy. Others check that an unreadable file is refused, call
 * MediaRepository.addMedia directly to check grouping, bind DraftViewHolder to check its duration
 * label, and run SaveCacheTask synchronously for the "all" folder and for no folder.
 */
package app.drafts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.media.support.MediaLoaderSupport;
import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;
import video.cutter.videocompress.myvideo.MediaInfo;
import video.cutter.videocompress.myvideo.MyMediaActivity;
import video.cutter.videocompress.myvideo.ShortVideoPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMediaTest {

    /** Home's tile → grid with durations → folder popup → pick → ShortVideoPlay → leave saves the folder. */
    @Test
    public void listsByFolderOpensPickAndSavesFolder() throws Exception {
        // main is a 2 s 320x240 video. The 320x180 one is copied into a Camera subfolder beside
        // main, and the copy is skipped when it already exists. Only main and the copy go into the
        // store.
        File main = TestMedia.video("mine", 2, "320x240");
        File wide = TestMedia.video("wide", 3, "320x180");
        File camera = new File(main.getParentFile(), "Camera/" + wide.getName());
        camera.getParentFile().mkdirs();
        if (!camera.exists()) Files.copy(wide.toPath(), camera.toPath());
        TestMedia.storeVideosWithThumbnail(main, camera);

        CompressHome home = Robolectric.buildActivity(CompressHome.class).create().get();
        home.findViewById(R.id.my_video_layout).performClick();
        // The intent the home tile started is what builds My media.
        ActivityController<MyMediaActivity> controller = Robolectric.buildActivity(
                MyMediaActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MyMediaActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.gallery_media);
        // This grid has no header row: two tiles for two videos.
        TestMedia.idleUntil(() -> grid.getChildCount() == 2);
        // This texts helper does not filter, so every tile must carry a duration view.
        assertEquals("[0:02, 0:03]", texts(grid, R.id.draft_duration).toString());
        // The first video's media-store thumbnail shows in its tile.
        TestMedia.idleUntilBitmap(grid.getChildAt(0), R.id.draft_thumbnail);
        // A pick moves the highlight from the first tile to the picked one.
        grid.getChildAt(1).performClick();
        assertEquals(ShortVideoPlay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Waits for the relayout, so the view holders show the moved highlight.
        TestMedia.idleUntil(() -> !grid.isLayoutRequested());
        assertFalse(grid.findViewHolderForAdapterPosition(0).itemView.isActivated());
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isActivated());

        // The folder popup: all media first, then a row per folder with its count.
        activity.findViewById(R.id.topPanel).performClick();
        // The most recent popup the application showed is taken as the folder list.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView dirs = (RecyclerView) popup.getContentView();
        TestMedia.idleUntil(() -> dirs.getChildCount() == 3);
        // The middle name is main's parent folder; Camera follows because its video was filed
        // second.
        assertEquals("[All media, videocompress-test, Camera]", texts(dirs, R.id.video_dir_name).toString());
        assertEquals("[2, 1, 1]", texts(dirs, R.id.video_file_count).toString());
        TestMedia.idleUntilBitmap(dirs.getChildAt(0), R.id.thumb_image);
        // Row 2 is Camera.
        dirs.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        // One tile is left: the Camera copy of the 320x180 video.
        TestMedia.idleUntil(() -> grid.getChildCount() == 1);
        assertEquals("[0:03]", texts(grid, R.id.draft_duration).toString());

        // A pick opens the player with the path and the video's width over height.
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(camera.getPath(), play.getStringExtra("video_path"));
        // Width over height of that video: 320 / 180 ≈ 1.778.
        assertEquals(320f / 180f, play.getFloatExtra("key_param_video_ratio", 0), 0.001f);

        ShortVideoPlay player = Robolectric.buildActivity(ShortVideoPlay.class, play).setup().get();
        assertEquals(camera.getPath(), shadowOf(player.videoView).getVideoPath());
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) player.videoView.getLayoutParams();
        // The player makes its height (int)(width / ratio). For example, a width of 320 gives 180.
        assertEquals((int) (size.width * 180f / 320f), size.height);
        player.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView rate = dialog.findViewById(R.id.tvSave);
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();
        // Rate starts a store view for this package.
        assertEquals("market://details?id=" + player.getPackageName(),
                shadowOf(player).getNextStartedActivity().getDataString());
        // With no store app nothing opens and the dialog still closes.
        shadowOf(player.getApplication()).checkActivities(true);
        player.onBackPressed();
        Dialog noStore = ShadowDialog.getLatestDialog();
        noStore.findViewById(R.id.tvSave).performClick();
        assertFalse(noStore.isShowing());
        // Checking is switched off again, so later starts are not affected.
        shadowOf(player.getApplication()).checkActivities(false);
        player.onBackPressed();
        TextView exit = ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel);
        assertEquals("Exit", exit.getText().toString());
        // Exit must end the player.
        exit.performClick();
        assertTrue(player.isFinishing());

        // Leaving My media writes the chosen folder and its videos.
        controller.pause().stop().destroy();
        // This is the same media_dir.dir name the gallery test reads, here in the external files
        // directory.
        File cache = new File(activity.getExternalFilesDir(null), "media_dir.dir");
        TestMedia.idleUntil(() -> cache.length() > 0);
        String json = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
        // The cache must start with a folder object.
        assertTrue(json, json.startsWith("{\"folder\":{") && json.contains("\"name\":\"Camera\""));
        // Only the Camera folder's video belongs in it, not main.
        assertTrue(json, json.contains(camera.getPath()) && !json.contains(main.getPath()));
    }

    /** A listed video that can't be read (a broken file) opens nothing and says so. */
    @Test
    public void unreadablePickIsRefused() throws Exception {
        // A file with a video-like name and text contents; it is listed, but it cannot be read as
        // a video.
        File broken = new File(TestMedia.video("mine", 2, "320x240").getParentFile(), "broken-2s-320x240.mp4");
        Files.write(broken.toPath(), "not a video".getBytes("UTF-8"));
        TestMedia.storeVideos(broken);
        // Started directly, without going through the home screen.
        MyMediaActivity activity = Robolectric.buildActivity(MyMediaActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gallery_media);
        TestMedia.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // A refused pick gives this toast and starts nothing.
        assertEquals("please select correct file !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Folders by parent directory behind one bucket -1 entry; items counted per folder. */
    @Test
    public void addMediaGroupsByDirectory() {
        MediaRepository repository = new MediaRepository(RuntimeEnvironment.getApplication(), new MediaLoaderSupport());
        MediaInfo a = media(1, "/sdcard/DCIM/a.mp4");
        MediaInfo b = media(2, "/sdcard/Movies/b.mp4");
        MediaInfo c = media(3, "/sdcard/DCIM/c.mp4");
        repository.addMedia(a);
        repository.addMedia(b);
        repository.addMedia(c);

        List<FolderInfo> folders = repository.folders;
        assertEquals(3, folders.size());
        assertEquals(-1, folders.get(0).bucketId);
        // The "all" entry keeps the first media's id (1) as parentId.
        assertEquals(1, folders.get(0).parentId);
        assertEquals("DCIM", folders.get(1).name);
        assertEquals(2, folders.get(1).count);
        assertEquals("Movies", folders.get(2).name);
        assertEquals(1, folders.get(2).count);
        // Each folder's list keeps add order: a and then c for DCIM.
        assertEquals(List.of(a, c), repository.mediaByFolder.get(folders.get(1)));
        assertEquals(List.of(b), repository.mediaByFolder.get(folders.get(2)));
    }

    /** m:ss from rounded seconds; a zero duration hides the label. */
    @Test
    public void durationLabel() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DraftViewHolder holder = new DraftViewHolder(View.inflate(app,
                R.layout.logicbyte_import_item_qupai_gallery_my_media, null), new ExecutorHolder(app));
        // 125600 ms is 125.6 s, which rounds to 126 and shows as 2:06.
        holder.bind(media(1, "/sdcard/DCIM/a.mp4", 125600), false);
        assertEquals("2:06", holder.durationView.getText().toString());
        holder.bind(media(2, "/sdcard/DCIM/b.mp4", 59500), false);
        // 59500 ms is 59.5 s, which rounds up to 60 and shows as 1:00; truncating would give 0:59.
        assertEquals("1:00", holder.durationView.getText().toString());
        // A zero duration hides the whole label layout.
        holder.bind(media(3, "/sdcard/DCIM/c.mp4", 0), false);
        assertEquals(View.GONE, holder.durationLayout.getVisibility());
    }

    /** The "all" folder, like no folder, leaves media_dir.dir empty. */
    @Test
    public void saveCacheSkipsAllFolder() throws Exception {
        MediaRepository repository = new MediaRepository(RuntimeEnvironment.getApplication(), new MediaLoaderSupport());
        repository.addMedia(media(1, "/sdcard/DCIM/a.mp4"));
        // The cache file sits under the repository's folderPath.
        File cache = new File(repository.folderPath, "media_dir.dir");
        cache.delete();
        // Index 0 is the -1 "all" folder that addMedia put first.
        repository.currentFolder = repository.folders.get(0);
        // Calling doInBackground directly runs the save on the test thread, so its result can be
        // checked at once.
        new SaveCacheTask(repository).doInBackground();
        assertTrue(cache.exists());
        // The file is created, but nothing is written for the "all" folder.
        assertEquals(0, cache.length());
        repository.currentFolder = null;
        new SaveCacheTask(repository).doInBackground();
        assertEquals(0, cache.length());
    }

    private static MediaInfo media(int id, String path) {
        // A non-zero default, so the duration label stays visible.
        return media(id, path, 1000);
    }

    private static MediaInfo media(int id, String path, int duration) {
        MediaInfo media = new MediaInfo();
        media.id = id;
        media.path = path;
        media.duration = duration;
        return media;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // There is no null check, so a child that lacks the id fails the test.
            texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
