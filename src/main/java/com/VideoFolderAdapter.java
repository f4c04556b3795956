/*
 * Binds VideoFolder entries into RecyclerView rows built from the platform two-line layout. The
 * name goes on top and the count goes below it. A tap reports only the row's position to the
 * FolderClickListener given at construction, so the listener must look the folder up in the same
 * list.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row a folder, with its name and video count; a tap hands the row's position on.
 */
public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VideoFolder> folders;
    public Context context;
    public FolderClickListener listener;

    public VideoFolderAdapter(ArrayList<VideoFolder> folders, Context context, FolderClickListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoFolder folder = folders.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(folder.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(folder.count + " Videos");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when this row was bound.
                listener.onFolderClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Implemented by the screen that owns the folder list, to react to a row tap.
     */
    public interface FolderClickListener {
        void onFolderClick(int position);
    }
}
