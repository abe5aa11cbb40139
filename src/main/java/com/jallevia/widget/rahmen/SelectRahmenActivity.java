/*
 * Builds a screen in code where the user picks a photo and a frame colour for a new photo-frame
 * widget. The photo comes from an ACTION_GET_CONTENT pick and is copied into the pending frame
 * file, and the colour swatches change both frameColor and the preview's background. save()
 * refuses until a photo was copied. It then stores the colour as pending and broadcasts
 * ACTION_CREATE_WIDGET. RahmenWidgetExtras.onWidgetAdded later moves the pending photo and colour
 * to the id the widget is placed under.
 */
package com.jallevia.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jallevia.launcher.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes a photo-frame widget: the user picks a photo and a frame colour; the photo is copied
 * into the app as the pending frame and the workspace is asked to place the widget.
 */
public class SelectRahmenActivity extends Activity {

    private static final int REQUEST_PHOTO = 1;
    /**
     * The first entry is the starting colour and is the same white that frameColorOf returns when
     * a widget has no saved colour.
     */
    static final int[] FRAME_COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF8D6E63, 0xFFFFD54F};

    private int widgetId;
    private boolean fromWidgetList;
    private int frameColor = FRAME_COLORS[0];
    /**
     * Set only once a copy has finished without an exception.
     */
    private boolean photoPicked;
    private ImageView preview;

    /**
     * @param widgetId       the id the widget will be placed under
     * @param newWidget      whether the widget is still to be placed
     * @param fromWidgetList whether it was picked from the widget list (otherwise it was dropped on
     *                       a cell, where it is then placed)
     */
    public static void start(Context context, int widgetId, boolean newWidget, boolean fromWidgetList) {
        Intent intent = new Intent(context, SelectRahmenActivity.class);
        intent.putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra("new_widget", newWidget);
        intent.putExtra("from_widget_list", fromWidgetList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is DEFAULT_WIDGET_ID, -1.
        widgetId = getIntent().getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, RahmenWidgetExtras.DEFAULT_WIDGET_ID);
        fromWidgetList = getIntent().getBooleanExtra("from_widget_list", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding leaves a band of the background colour around the photo, so the preview
        // shows the frame as the widget draws it.
        preview.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        preview.setBackgroundColor(frameColor);
        // The preview is 14 * 16 = 224 dp tall.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 14));
        Button pick = new Button(this);
        pick.setText(R.string.frame_pick_photo);
        pick.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
        root.addView(pick);
        LinearLayout colors = new LinearLayout(this);
        // Each lambda captures its own color, so a swatch always sets the colour it shows.
        for (final int color : FRAME_COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                frameColor = color;
                preview.setBackgroundColor(color);
            });
            // Zero width with weight 1 shares the row equally among the swatches, each 48 dp tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, pad * 3, 1);
            lp.setMargins(pad / 4, pad / 2, pad / 4, pad / 2);
            colors.addView(swatch, lp);
        }
        root.addView(colors);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> save());
        root.addView(ok);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other request, or a result without a URI, changes nothing, so an earlier
        // pick is kept.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The photo is copied, since access to the picked document may not last.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(RahmenWidgetExtras.pendingPhoto(this))) {
            // Copies the stream in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            photoPicked = true;
            // The preview is loaded from the picked URI rather than from the copied file.
            preview.setImageURI(data.getData());
        } catch (Exception e) {
            // If opening, reading or writing fails, a toast is shown and photoPicked keeps its
            // previous value.
            Toast.makeText(this, R.string.frame_photo_failed, Toast.LENGTH_SHORT).show();
        }
    }

    final void save() {
        if (!photoPicked) {
            Toast.makeText(this, R.string.frame_pick_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        // The colour has to be stored as pending before the broadcast, because onWidgetAdded moves
        // whatever the pending key holds.
        RahmenWidgetExtras.savePending(this, frameColor);
        Intent intent = new Intent(RahmenWidgetExtras.ACTION_CREATE_WIDGET);
        intent.putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, widgetId);
        // True when the widget was dropped on a cell rather than chosen from the widget list.
        intent.putExtra(RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, !fromWidgetList);
        sendBroadcast(intent);
        finish();
    }
}
