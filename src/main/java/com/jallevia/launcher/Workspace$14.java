/*
 * Per-page animation update that cross-fades one CellLayout's background alpha between the
 * workspace's old and new alpha arrays at this page's index.
 */
package com.jallevia.launcher;

final class Workspace$14 extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int index;
    final CellLayout cellLayout;

    Workspace$14(Workspace workspace, int index, CellLayout cellLayout) {
        this.workspace = workspace;
        this.index = index;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void onAnimationUpdate(float oldWeight, float newWeight) {
        // Skips the update when index is past the end of either array, e.g. index 5 with arrays of
        // length 5.
        if (this.index >= this.workspace.mOldBackgroundAlphas.length || this.index >= this.workspace.mNewBackgroundAlphas.length) {
            return;
        }
        // Weighted blend: with weights 0.25 and 0.75, old 0.2 and new 1.0, the alpha is 0.05 +
        // 0.75 = 0.8.
        this.cellLayout.setBackgroundAlpha(oldWeight * this.workspace.mOldBackgroundAlphas[this.index] + newWeight * this.workspace.mNewBackgroundAlphas[this.index]);
    }
}
