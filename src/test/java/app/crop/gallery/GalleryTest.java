/*
 * Robolectric tests of the crop and compress galleries, opened by clicking a tile on the home
 * screen. Each test seeds the media store with test videos or a fake images cursor, opens a
 * gallery, and waits until its SelectionListeners reports clickable. It then checks the grid rows,
 * the folder popup, switching folders, refused gif and image picks, and the JSON folder cache
 * written on destroy. The last test calls addMedia directly, with no activity.
 */
package app.crop.gallery;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.media.storage.util.StorageUtils;
import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;
import video.cutter.videocompress.crop.ChooseMediaActivity;
import video.cutter.videocompress.crop.MediaMP3Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Clicks a home tile with read permission and returns the gallery that it starts, loaded. */
    private static <T extends android.app.Activity> ActivityController<T> openFromHome(int tile, Class<T> gallery) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CompressHome home = Robolectric.buildActivity(CompressHome.class).setup().get();
        // Zeroed before each click that must take effect, so that no earlier click's time counts
        // against it.
        ClickGuard.lastClickTime = 0;
        home.findViewById(tile).performClick();
        // The tile must have started exactly the gallery class the caller expects.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(gallery.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(gallery, started).setup();
        // Both galleries expose their loader as mediaLoader. clickable turns true only in
        // onPostExecute, after every item has been filed, so waiting on it means loading and the
        // first refresh are done.
        final SelectionListeners loader = gallery == ChooseMediaActivity.class
                ? ((ChooseMediaActivity) controller.get()).mediaLoader : ((MediaMP3Activity) controller.get()).mediaLoader;
        TestMedia.idleUntil(() -> loader.clickable);
        return controller;
    }

    /** The non-empty texts of the given view id in the list's laid-out rows, in adapter order. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Hidden or empty texts are skipped, so the record header row adds nothing. For
            // example, three rows (header and two videos) yield just ["0:02", "0:03"].
            if (text != null && text.getVisibility() == View.VISIBLE && text.length() > 0) out.add(text.getText().toString());
        }
        return out;
    }

    /** The laid-out row of the list at an adapter position. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the test fails there with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void galleryShowsFoldersSwitchesThemAndSavesTheChoice() throws Exception {
        // A two-second video in the test folder plus a three-second copy in its clips subfolder
        // gives two folders of one item each.
        File a = TestMedia.video("gallery", 2, "320x240");
        File clipsDir = new File(a.getParentFile(), "clips");
        clipsDir.mkdirs();
        File b = new File(clipsDir, "clip-3s-320x240.mp4");
        Files.copy(TestMedia.video("clip", 3, "320x240").toPath(), b.toPath(), StandardCopyOption.REPLACE_EXISTING);
        TestMedia.storeVideosWithThumbnail(a, b);

        ActivityController<ChooseMediaActivity> controller = openFromHome(R.id.trim_video_layout, ChooseMediaActivity.class);
        ChooseMediaActivity gallery = controller.get();
        // Three rows: the record header, then the two videos.
        TestMedia.idleUntil(() -> gallery.mediaRecyclerView.getChildCount() == 3);
        // The record header, then both videos with their lengths.
        assertEquals(Arrays.asList("0:02", "0:03"), texts(gallery.mediaRecyclerView, R.id.draft_duration));
        assertEquals("All media", gallery.titleView.getText().toString());
        // The first video's media-store thumbnail shows in its tile.
        TestMedia.idleUntilBitmap(row(gallery.mediaRecyclerView, 1), R.id.thumbnail);

        // The title opens the folder list: "all" first with both, then one row per folder.
        gallery.findViewById(R.id.topPanel).performClick();
        // The popup's content view is the folder list itself.
        RecyclerView dirs = (RecyclerView) gallery.topPanelHelper.popupWindow.getContentView();
        TestMedia.idleUntil(() -> dirs.getChildCount() == 3);
        assertTrue(gallery.topPanelHelper.popupWindow.isShowing());
        // Folder names are the second-to-last path segment, as addMedia splits them; "All media"
        // labels the id -1 folder, which comes first.
        assertEquals(Arrays.asList("All media", a.getParentFile().getName(), "clips"), texts(dirs, R.id.video_dir_name));
        // The "all" count 2 comes from setAllCount(allItems.size()); each real folder holds one
        // item.
        assertEquals(Arrays.asList("2", "1", "1"), texts(dirs, R.id.video_file_count));
        TestMedia.idleUntilBitmap(row(dirs, 0), R.id.thumb_image);
        // A tap outside closes the list (the popup dismisses itself); the title opens it again.
        gallery.topPanelHelper.popupWindow.dismiss();
        // Dismissing the popup must also deactivate the title.
        assertTrue(!gallery.findViewById(R.id.topPanel).isActivated());
        gallery.findViewById(R.id.topPanel).performClick();
        assertTrue(gallery.topPanelHelper.popupWindow.isShowing());

        // Position 2 is clips, after "all" and the parent folder.
        row(dirs, 2).performClick();
        // Two rows: the header plus the single clip.
        TestMedia.idleUntil(() -> gallery.mediaRecyclerView.getChildCount() == 2);
        assertTrue(!gallery.topPanelHelper.popupWindow.isShowing());
        assertEquals("clips", gallery.titleView.getText().toString());
        assertEquals(Arrays.asList("0:03"), texts(gallery.mediaRecyclerView, R.id.draft_duration));
        // The folder's first video is the selected tile, not the record tile before it.
        assertTrue(row(gallery.mediaRecyclerView, 1).isActivated() && !row(gallery.mediaRecyclerView, 0).isActivated());

        // Leaving writes the chosen folder with its items as JSON in the app folder.
        File saved = new File(StorageUtils.getAppDir(gallery), "media_dir.dir");
        // Deleted first, so that a later non-zero length proves a fresh write.
        saved.delete();
        // Destroy leads to release, which writes on the thread pool; hence the wait that follows.
        controller.pause().stop().destroy();
        TestMedia.idleUntil(() -> saved.length() > 0);
        String json = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        // The file must name the clips folder and list only b. The JSON is the failure message, so
        // a failure prints what was written.
        assertTrue(json, json.contains("\"name\":\"clips\"") && json.contains(b.getName()) && !json.contains(a.getName()));
    }

    /** No videos, and a gif and a jpeg in the images table (a store cursor is read once). */
    private static void storeGifAndImage() {
        // Called with no files, so the video table lists nothing and only images reach the grid.
        TestMedia.storeVideos();
        RoboCursor images = new RoboCursor();
        images.setColumnNames(Arrays.asList("_id", "_data", "mime_type"));
        // The columns match queryMedia's image projection. The fake cursor returns its rows in the
        // given order: gif at row 1, jpeg at row 2, after the header.
        images.setResults(new Object[][]{{7, "/sdcard/Pictures/a.gif", "image/gif"}, {8, "/sdcard/Pictures/b.jpg", "image/jpeg"}});
        // Only the images URI gets this cursor; the thumbnail queries are left to whatever the
        // resolver returns for them.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images);
    }

    @Test
    public void gifAndImagePicksAreRefused() throws Exception {
        // Crop gallery: a gif gets a toast, an image is dropped; neither opens the crop screen.
        storeGifAndImage();
        ChooseMediaActivity crop = openFromHome(R.id.trim_video_layout, ChooseMediaActivity.class).get();
        TestMedia.idleUntil(() -> crop.mediaRecyclerView.getChildCount() == 3);
        ClickGuard.lastClickTime = 0;
        row(crop.mediaRecyclerView, 1).performClick();
        assertEquals("GIF files are not supported", ShadowToast.getTextOfLatestToast());
        ClickGuard.lastClickTime = 0;
        // Toasts are reset, so a null latest toast proves the jpeg pick showed none.
        ShadowToast.reset();
        row(crop.mediaRecyclerView, 2).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());

        // Compress gallery: the image gets its own toast.
        storeGifAndImage();
        MediaMP3Activity compress = openFromHome(R.id.videocrop, MediaMP3Activity.class).get();
        TestMedia.idleUntil(() -> compress.mediaRecyclerView.getChildCount() == 3);
        ClickGuard.lastClickTime = 0;
        // Row 2 is the jpeg, which this gallery refuses with a toast.
        row(compress.mediaRecyclerView, 2).performClick();
        assertEquals("please select correct file !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(compress).getNextStartedActivity());
    }

    @Test
    public void itemsAreFiledByParentFolderBehindTheAllFolder() {
        // A null serializer is enough, since addMedia never touches it.
        SelectionListeners model = new SelectionListeners(RuntimeEnvironment.getApplication(), null);
        // Trace: x (id 10) creates the -1 folder with flags 10 and then DCIM; y creates Movies; z
        // joins DCIM. That leaves [all, DCIM(2), Movies(1)].
        String[] paths = {"/m/DCIM/x.mp4", "/m/Movies/y.mp4", "/m/DCIM/z.mp4"};
        for (int i = 0; i < paths.length; i++) {
            MediaItem item = new MediaItem();
            item.id = 10 + i;
            // Only title is set, because addMedia files by splitting it on "/".
            item.title = paths[i];
            model.addMedia(item);
        }
        assertEquals(3, model.dirs.size());
        assertEquals(-1, model.dirs.get(0).id);
        // The "all" folder keeps the first item's id in flags, not in id.
        assertEquals(10, model.dirs.get(0).flags);
        assertEquals(3, model.allItems.size());
        assertEquals("DCIM", model.dirs.get(1).name);
        assertEquals(2, model.dirs.get(1).count);
        // Items keep their insertion order within a folder.
        assertEquals(Arrays.asList(10, 12), Arrays.asList(model.itemsOf(model.dirs.get(1)).get(0).id, model.itemsOf(model.dirs.get(1)).get(1).id));
        assertEquals("Movies", model.dirs.get(2).name);
        assertEquals(1, model.dirs.get(2).count);
    }
}
