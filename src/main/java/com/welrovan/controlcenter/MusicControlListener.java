/*
 * Handles taps on the music control. Each callback first checks notification listener access on
 * API 19 and later and asks for it through the panel when missing; below 19 that check is skipped.
 * The state argument selects the action: state 1 leads to the audio-app chooser activity, state 2
 * to the saved player, and state 3 to playback keys, though onInfoClick treats 3 like 2. Callbacks
 * that launch the chooser then call dismissPanel.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import settings.AllSupportAudioAppActivity;

final class MusicControlListener implements MusicControlView.ControlListener {
    final ControlCenterPanel panel;

    MusicControlListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        // Access is requested only when both conditions hold; on older releases the panel expands
        // without the check.
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else {
            // Unlike the other callbacks, no state is consulted before showing musicPanel.
            this.panel.defaultPanel.setVisibility(View.GONE);
            this.panel.musicPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onIconClick(int state) {
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else if (state == 1) {
            final Intent intent = new Intent(this.panel.context, AllSupportAudioAppActivity.class);
            // The isOpenByCenter extra is set to true for the launched activity.
            intent.putExtra("isOpenByCenter", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started with startActivity directly, whereas the other branches use
            // startActivitySafely.
            this.panel.context.startActivity(intent);
            this.panel.dismissPanel();
        }
    }

    @Override
    public final void onInfoClick(int state) {
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else {
            final Intent intent = new Intent(this.panel.context, AllSupportAudioAppActivity.class);
            intent.putExtra("isOpenByCenter", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Label_0132: {
                switch (state) {
                    case 1: {
                        Utils.ActivityLauncher.startActivitySafely(this.panel.context, intent);
                        this.panel.dismissPanel();
                        break;
                    }
                    default: {
                        // Unknown states leave the labelled block without launching anything; the
                        // intent built above is dropped.
                        break Label_0132;
                    }
                    case 2:
                    case 3: {
                        final String playerPackage = Utils.MusicPlayerPrefs.getString(this.panel.context, "control_center_music_player");
                        // With no saved player package the chooser opens instead and the panel
                        // closes.
                        if (playerPackage == null) {
                            Utils.ActivityLauncher.startActivitySafely(this.panel.context, intent);
                            this.panel.dismissPanel();
                        }
                        else {
                            // This branch does not call dismissPanel itself.
                            ControlCenterPanel.openMusicPlayer(this.panel, playerPackage);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onPlayPauseClick(int state) {
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else {
            Label_0120: {
                switch (state) {
                    case 1: {
                        final Intent intent = new Intent(this.panel.context, AllSupportAudioAppActivity.class);
                        intent.putExtra("isOpenByCenter", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.ActivityLauncher.startActivitySafely(this.panel.context, intent);
                        this.panel.dismissPanel();
                        break;
                    }
                    case 2: {
                        final String playerPackage = Utils.MusicPlayerPrefs.getString(this.panel.context, "control_center_music_player");
                        // The stored package is passed to openMusicPlayer as read, and
                        // dismissPanel is not called here.
                        ControlCenterPanel.openMusicPlayer(this.panel, playerPackage);
                        break Label_0120;
                    }
                    case 3: {
                        // Playback needs a bound musicService; without one, state 3 does nothing.
                        if (this.panel.musicService != null) {
                            // Shrinks the cover to 0.8 scale over 500 ms, then sends the key event
                            // through MusicPlayComponentView.
                            this.panel.musicControl.coverView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500L).start();
                            MusicPlayComponentView.sendMediaKey(85);
                            break;
                        }
                        break Label_0120;
                    }
                }
            }
        }
    }

    @Override
    public final void onPreviousClick(final int state) {
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else if (state == 3 && this.panel.musicService != null) {
            this.panel.musicService.sendMusicKeyEvent(88);
        }
    }

    @Override
    public final void onNextClick(final int state) {
        if (!ControlCenterPanel.isNotificationListenerEnabled(this.panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(this.panel);
        }
        else if (state == 3 && this.panel.musicService != null) {
            this.panel.musicService.sendMusicKeyEvent(87);
        }
    }
}
