/*
 * Runnable that picks a random path from the photo widget's list and shows the decoded image, the
 * file's last-modified month and its base name, then reposts itself on the widget every 10
 * seconds.
 */
package com.jallevia.widget;

import android.graphics.Bitmap;

import com.welrovan.theme.store.util.BitmapLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

final class ImageSlideshowTask implements Runnable {
    final PhotoWidget holder;

    ImageSlideshowTask(PhotoWidget widget) {
        this.holder = widget;
    }

    // Shows a random photo and reschedules itself every 10 seconds
    @Override // java.lang.Runnable
    public final void run() {
        // A null or empty list, or a path whose file no longer exists, skips the display, but the
        // task still reposts below and keeps retrying.
        if (this.holder.photoPaths != null && this.holder.photoPaths.size() > 0) {
            this.holder.currentPath = this.holder.photoPaths.get(new Random().nextInt(this.holder.photoPaths.size()));
            File file = new File(this.holder.currentPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapLoader.decodeFile(this.holder.currentPath, this.holder.imageSize, this.holder.imageSize);
                this.holder.photoView.setImageBitmap(bitmap);
                String format = new SimpleDateFormat("yyyy-MM").format(new Date(file.lastModified()));
                this.holder.dateText.setText(format);
                String name = file.getName();
                // Strips only the last extension, and only when the dot is not the first
                // character: "trip.2020.jpg" becomes "trip.2020", while ".hidden" stays unchanged.
                int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf > 0) {
                    name = name.substring(0, lastIndexOf);
                }
                this.holder.nameText.setText(name);
            }
        }
        this.holder.postDelayed(this, 10000);
    }
}
