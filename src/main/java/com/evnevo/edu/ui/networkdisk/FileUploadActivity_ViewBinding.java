/*
 * Binds FileUploadActivity's title text and connects five clickable views to its close and
 * upload-choice methods, on top of the base header bindings. The constructor calls the parent
 * binding first and then adds this class's own views. unbind clears this class's field, detaches
 * its five listeners, and only then hands over to the parent's unbind. A second unbind throws
 * IllegalStateException, because target is nulled on the first call.
 */
package com.evnevo.edu.ui.networkdisk;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class FileUploadActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private FileUploadActivity target;

    private View spaceClickView;
    private View backClickView;
    private View uploadVideoClickView;
    private View uploadPhotoClickView;
    private View uploadOfficeClickView;

    /**
     * Binds against the window's decor view, so ids anywhere in the activity's layout can be
     * found.
     */
    public FileUploadActivity_ViewBinding(FileUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileUploadActivity_ViewBinding(final FileUploadActivity target, View source) {
        // The parent binding runs first, so the base header views are in place before this class
        // adds its own.
        super(target, source);
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // These views have no matching field in the activity and only trigger methods, so each is
        // kept here solely to remove its listener later.
        view = Utils.findRequiredView(source, R.id.spaceView, "method 'onSpaceCLick'");
        spaceClickView = view;
        // Debouncing keeps a double tap from calling finish or launching a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpaceCLick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_back, "method 'backClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_video, "method 'uploadVideoClick'");
        uploadVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadVideoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_photo, "method 'uploadPhotoClick'");
        uploadPhotoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadPhotoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_office, "method 'uploadOfficeClick'");
        uploadOfficeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadOfficeClick();
            }
        });
    }

    @Override
    public void unbind() {
        FileUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // title is the only view field this binding owns; all other clicks were method-only.
        target.title = null;

        spaceClickView.setOnClickListener(null);
        spaceClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        uploadVideoClickView.setOnClickListener(null);
        uploadVideoClickView = null;
        uploadPhotoClickView.setOnClickListener(null);
        uploadPhotoClickView = null;
        uploadOfficeClickView.setOnClickListener(null);
        uploadOfficeClickView = null;

        // Called last so the parent clears its own bindings after this subclass has released
        // everything it added.
        super.unbind();
    }
}
