/*
 * Binds one row per FolderInfo, pairing each with the Folder stored for it in a map and handing
 * both to an OSAppLibraryOuterFolder view along with the title. The caller passes in the map and
 * the list. When the view's setData returns a different Folder, the map entry is replaced, so
 * later binds and other holders of the same map see that replacement.
 */
package com.jallevia.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter {
    private ArrayList<FolderInfo> folderInfos;
    private HashMap<FolderInfo, Folder> mFolderMap;
    private boolean isDark = false;

    public OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> infos) {
        mFolderMap = folderMap;
        folderInfos = infos;
    }

    @Override
    public int getItemCount() {
        return folderInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OSAppLibraryViewHolder holder = (OSAppLibraryViewHolder) viewHolder;

        FolderInfo info = folderInfos.get(position);
        // HashMap.get returns null when no Folder is stored for this info, and that null is passed
        // straight on to setData.
        Folder folder = mFolderMap.get(info);
        long start = System.currentTimeMillis();
        Folder newFolder = holder.folderOne.setData(folder, info);
        long time = System.currentTimeMillis() - start;
        // setData may hand back a different folder; keep the map in sync
        if (newFolder != folder) {
            mFolderMap.put(info, newFolder);
        }
        holder.folderOneTitle.setText(folderInfos.get(position).title);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OSAppLibraryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_library_folder_item, parent, false));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class OSAppLibraryViewHolder extends RecyclerView.ViewHolder {
        TextView folderOneTitle;
        OSAppLibraryOuterFolder folderOne;

        public OSAppLibraryViewHolder(View itemView) {
            super(itemView);
            folderOne
                    = itemView.findViewById(R.id.app_library_folder_item_folder_one);
            folderOneTitle = itemView.findViewById(R.id.app_library_folder_item_one_text);
        }
    }
}
