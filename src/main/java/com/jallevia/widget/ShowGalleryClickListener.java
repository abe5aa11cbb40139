/*
 * Tap handler for the photo widget. With storage read permission it loads the photo list when it
 * is empty, picks a random current photo and tries to open that photo in a viewer through a
 * FileProvider content URI. If there is no current photo or the viewer launch throws, it falls
 * back to the gallery app intent. Without permission it requests read and write storage
 * permissions through the widget's context.
 */
package com.jallevia.widget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;

import java.io.File;
import java.util.Random;

final class ShowGalleryClickListener implements View.OnClickListener {
    final PhotoWidget holder;

    ShowGalleryClickListener(PhotoWidget widget) {
        this.holder = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without read access the widget asks for
        // storage permissions instead of opening anything.
        if (ContextCompat.checkSelfPermission(this.holder.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (this.holder.photoPaths == null || this.holder.photoPaths.size() == 0) {
                // Only a null or empty list is reloaded; an existing list and current photo are
                // kept as they are.
                this.holder.photoPaths = PhotoWidget.loadImagePaths(this.holder.context);
                if (this.holder.photoPaths != null && this.holder.photoPaths.size() > 0) {
                    this.holder.currentPath = this.holder.photoPaths.get(new Random().nextInt(this.holder.photoPaths.size()));
                }
            }
            if (!TextUtils.isEmpty(this.holder.currentPath)) {
                String str = this.holder.currentPath;
                Intent intent = new Intent("android.intent.action.VIEW");
                // The path must lie within the paths configured for this FileProvider authority
                // for the content URI to be built.
                intent.setDataAndType(FileProvider.getUriForFile(this.holder.context, "com.model.x.launcher.fileprovider", new File(str)), "image/*");
                // The flags grant both read and write URI permission to the receiving viewer.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    this.holder.context.startActivity(intent);
                    // Returning after a successful launch skips the gallery fallback.
                    return;
                } catch (Exception e) {
                }
            }
            // Fall back to the gallery app when the current photo cannot be shown
            try {
                // The gallery intent gets the new-task flag before starting, and any failure here
                // is caught so the tap simply does nothing.
                Intent galleryIntent = AppUtil.getGalleryIntent(this.holder.context.getPackageManager());
                galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.holder.context.startActivity(galleryIntent);
            } catch (Exception e3) {
            }
        } else if (Utilities.ATLEAST_MARSHMALLOW) {
            String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // The result goes to the context's activity under request code 3328; the tap itself
            // opens nothing.
            ActivityCompat.requestPermissions(this.holder.context, strArr, 3328);
        }
    }
}
