package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the iwf PhotoPicker entry point: builder() collects the options and start(...)
 * opens PhotoPickerActivity for a result. The picker offers the images in the device's pictures
 * folder; on "done" it returns RESULT_OK with the chosen file paths as a String ArrayList under
 * KEY_SELECTED_PHOTOS, and returns RESULT_CANCELED with no data when left with back.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showGif;

        /** Most photos that may be chosen; values below 1 count as 1. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Whether .gif files are offered. */
        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** This picker has no camera tile; it only chooses existing pictures. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** This picker has no full-size preview. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(getIntent(context), requestCode);
        }

        private Intent getIntent(Context context) {
            return new Intent(context, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, Math.max(1, photoCount))
                    .putExtra(EXTRA_SHOW_GIF, showGif);
        }
    }
}
