/*
 * Turns a RecyclerView into a three-column vertical grid of the repository's media. The
 * constructor adds item spacing, installs a MediaAdapter built on the shared thumbnail loader, and
 * hands it the repository's allMedia list. It then stores a DraftBinding on the repository and
 * attaches the click, scroll and touch listeners. The repository must already be built, because
 * its allMedia list is read here.
 */
package app.drafts;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.decoration.SpacingItemDecoration;
import video.cutter.videocompress.myvideo.MediaInfo;
import video.cutter.videocompress.slideshow.media.WrapContentGridLayoutManager;

public class DraftController {
    public MediaAdapter adapter;
    public RecyclerView recyclerView;
    public MediaRepository repository;

    public DraftController(RecyclerView recyclerView, EffectPopup panel,MediaRepository mediaRepository,ExecutorHolder thumbLoader){
        this.recyclerView = recyclerView;
        SpacingItemDecoration spacingItemDecoration=new SpacingItemDecoration();
        this.recyclerView.addItemDecoration(spacingItemDecoration);
        this.repository = mediaRepository;
        this.adapter = new MediaAdapter(thumbLoader);
        this.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.recyclerView.getContext(), 3,RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setMediaList(mediaRepository.allMedia);
        // Set only after the adapter exists, so code reading repository.binding finds a controller
        // whose adapter is ready.
        this.repository.binding = new DraftBinding(this, panel);
        this.adapter.setOnItemClickListener(new MediaSelectListener(this));
        this.recyclerView.addOnScrollListener(new ScrollListener(this));
        this.recyclerView.setOnTouchListener(new PassThroughTouchListener(this));
    }

    public static MediaAdapter getAdapter(DraftController controller) {
        return controller.adapter;
    }

    /**
     * An empty list does nothing; otherwise only its first item is passed to the adapter's
     * selectItem.
     */
    public final void addFirstMedia(List<MediaInfo> data){
        if (data.size() == 0) {
            return;
        }
        MediaInfo item = data.get(0);
        this.adapter.selectItem(item);
    }


}
