/*
 * Binds each VideoItem to a row inflated from item_videoview. The row's VideoPlayerStandard
 * receives the video's path and title. Glide loads a center-cropped thumbnail from that same path
 * into the player's thumbnail view and falls back to jc_error_normal when loading fails.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belralix.saxplayer.Module.VideoPlayerStandard;
import com.belralix.saxplayer.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The videos of one folder, each row an inline player.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<VideoItem> videos;
    public Context context;

    public VideoListAdapter(List<VideoItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass wraps the row, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoview, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        VideoPlayerStandard player = holder.itemView.findViewById(R.id.videoplayer);
        // The title goes as the single extra argument, which setUp reads as objects[0]. The 1
        // marks a list row.
        player.setUp(video.getPath(), 1, video.getTitle());
        // The thumbnail is taken from the video file itself, not from a separate image.
        Glide.with(context).load(video.getPath()).centerCrop().error(R.drawable.jc_error_normal).into(player.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
