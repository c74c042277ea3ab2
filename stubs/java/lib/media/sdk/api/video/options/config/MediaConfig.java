package lib.media.sdk.api.video.options.config;

import lib.media.sdk.api.video.options.camera.CameraType;
import lib.media.sdk.api.video.options.camera.FlashType;
import lib.media.sdk.api.video.options.common.CropMode;
import lib.media.sdk.api.video.options.common.VideoQuality;
import lib.media.sdk.api.video.options.encoder.VideoCodec;

/**
 * Stand-in for the media SDK's option types (not available here): the picker's settings, which
 * ChooseMediaActivity.launch and MediaMP3Activity.launch pass on as extras. The defaults are the
 * ones ChooseMediaActivity gives when an extra is missing.
 */
public class MediaConfig {
    // gallery
    public int sortMode = 2;
    public int minVideoDuration = 2 * 1000;
    public int maxVideoDuration = 2000 * 1000;
    public boolean needRecord = true;
    public String[] allowedExtensions;
    public int thumbnailSize;
    public int mediaSource;
    public boolean multiSelect;

    // output
    public int videoResolution = 3;
    public int videoRatio = 2;
    public VideoQuality videoQuality = VideoQuality.SSD;
    public VideoCodec videoCodec = VideoCodec.H264_HARDWARE;
    public int videoGop = 250;
    public int videoFramerate = 30;
    public CropMode cropMode;
    public int maxWidth;
    public int maxHeight;
    public boolean cropUseGpu;

    // crop and record
    public int minCropDuration = 2 * 1000;
    public int defaultDuration;
    public int startPosition;
    public int recordMode = 2;
    public String[] filterList;
    public int beautyLevel = 80;
    public boolean beautyStatus = true;
    public CameraType cameraType = CameraType.FRONT;
    public FlashType flashType = FlashType.ON;
    public boolean needClip = true;
    public int minDuration = 2000;
    public int maxDuration = 15000;
}
