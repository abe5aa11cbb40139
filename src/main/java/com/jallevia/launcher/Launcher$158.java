/*
 * Runnable that removes from the system folder each shortcut whose intent matches an item in
 * addItems, then posts a workspace tidy. Intents are matched by comparing their toString() values.
 * For each added item, only the first matching folder entry is removed. If the folder or its info
 * is missing, nothing is removed, but the tidy is still posted.
 */
package com.jallevia.launcher;

import java.util.ArrayList;

final class Launcher$158 implements Runnable {
    final ArrayList addItems;
    final Launcher launcher;

    Launcher$158(Launcher launcher2, ArrayList arrayList) {
        this.launcher = launcher2;
        this.addItems = arrayList;
    }

    @Override
    public final void run() {
        FolderIcon folder = this.launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (folder != null) {
            FolderInfo info = folder.getFolderInfo();
            if (info != null) {
                int i = 0;
                while (i < this.addItems.size()) {
                    ShortcutInfo addInfo = (ShortcutInfo) this.addItems.get(i);
                    // Added items with a null intent are skipped, and folder entries with a null
                    // intent never match.
                    if (addInfo.intent != null) {
                        int j = 0;
                        while (j < info.contents.size()) {
                            ShortcutInfo contentInfo = info.contents.get(j);
                            if (contentInfo.intent == null || !contentInfo.intent.toString().equals(addInfo.intent.toString())) {
                                j++;
                            } else {
                                // Breaking right after the removal means the inner loop never
                                // reads the list once it has shrunk. It also means at most one
                                // entry is removed per added item.
                                folder.getFolderInfo().remove(contentInfo, false);
                                break;
                            }
                        }
                    }
                    i++;
                }
            }
        }
        // The tidy step is handed to postToHandler rather than run directly.
        Launcher.postToHandler(this.launcher, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Launcher$158.this.launcher.mWorkspace.tidyByShakeLeftUp();
            }
        });
    }
}
