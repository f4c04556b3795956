/*
 * Lists video files in a RecyclerView, one embedded player per row, and opens one shared info
 * dialog for a tapped or long-pressed row. The dialog is built once in the constructor and
 * refilled from the row at the given position on every showItemDialog call; it then offers OK,
 * share and delete. Deleting removes the file, drops the entry from the same list the adapter
 * reads rows and counts from, redraws all rows and notifies the listener. Sharing hands the file
 * to other apps through a FileProvider content URI.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belralix.saxplayer.Module.VideoPlayer;
import com.belralix.saxplayer.Module.VideoPlayerStandard;
import com.belralix.saxplayer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class InternalVideoAdapter extends RecyclerView.Adapter<InternalVideoAdapter.VideoViewHolder> {
    /**
     * One dialog for the adapter's whole lifetime; its views and button listeners are looked up
     * and replaced on each showItemDialog call.
     */
    public Dialog dialog;
    public FrameLayout frameLayout;
    public InternalListChangeListener listener;
    public Context context;
    public List<InternalVideo> videos;
    /**
     * Overwritten by every onBindViewHolder call, so these hold the values of the row bound last.
     */
    public String videoPath;
    public String videoName;
    public TextView sizeView;
    public TextView titleView;
    public TextView locationView;
    public TextView durationView;

    public InternalVideoAdapter(List<InternalVideo> videos,Context context,InternalListChangeListener listener) {
        this.videos = videos;
        this.context = context;
        // The dialog gets its layout once here, with no title bar, and is cancelable so the back
        // key closes it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.info_page);
        frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
        this.listener = listener;
    }

    /**
     * Formats milliseconds with minutes and seconds zero-padded and hours shown only when
     * non-zero, dropping fractions of a second. For example, 3725000 gives hours 1, minutes 2 and
     * seconds 5, so "1:02:05", while 65000 gives "01:05".
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String durationStr = "";
        if (hours > 0) {
            durationStr = hours + ":";
        }
        if (minutes < 10) {
            durationStr += "0";
        }
        durationStr += minutes + ":";

        if (seconds < 10) {
            durationStr += "0";
        }
        durationStr += seconds;

        return durationStr;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoview, parent, false));
    }

    /**
     * Fills the shared dialog from videos.get(position) and rewires its three buttons. Each
     * listener captures position, so it acts on whatever entry sits at that index when the button
     * is pressed.
     */
    public final void showItemDialog(int position) {
        VideoPlayer.releaseAllVideos();

        TextView btnOk = dialog.findViewById(R.id.btnOK);
        TextView btnShare = dialog.findViewById(R.id.btnShare);
        TextView btnDelete = dialog.findViewById(R.id.btnDelete);
        // Looked up again on every call; the dialog's content view never changes, so the same
        // views come back each time.
        durationView = dialog.findViewById(R.id.txtDuration);
        locationView = dialog.findViewById(R.id.txtLocation);
        titleView = dialog.findViewById(R.id.txtTitle);
        sizeView = dialog.findViewById(R.id.txtSize);

        // The "" + prefix turns each value into a String for setText; the size is shown as its raw
        // value with no unit.
        durationView.setText("" + formatDuration(videos.get(position).getDuration()));
        locationView.setText("" + videos.get(position).getPath());
        titleView.setText("" + videos.get(position).getTitle());
        sizeView.setText("" + videos.get(position).getSize());
        // Closes the info dialog first, then asks for confirmation in a separate AlertDialog; only
        // its positive button touches the file.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Delete Selected Item ?");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Tries three deletions in turn, each only if the file still exists: a
                        // plain delete, a delete through the canonical path, and
                        // Context.deleteFile by bare name, which reaches only the app's private
                        // files directory.
                        File file = new File(videos.get(position).getPath());
                        file.delete();
                        if (file.exists()) {
                            try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            if (file.exists()) {
                                context.deleteFile(file.getName());
                            }
                        }
                        new CustomMediaScanner(context, file, null);
                        // The entry is removed whether or not the file is really gone. Every row
                        // is redrawn because later positions shift down by one, and the listener
                        // is told last.
                        videos.remove(position);
                        notifyDataSetChanged();
                        listener.onItemRemoved();
                    }

                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // This dialog parameter shadows the adapter's field, so cancel closes the
                        // confirmation AlertDialog.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // The authority, package name plus ".provider", must match a FileProvider declared
                // for the app and the path must lie in its configured paths, or getUriForFile
                // throws IllegalArgumentException.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(videos.get(position).getPath())));
                // Lets the app picked from the chooser read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));
            }
        });
        // if button is clicked, close the custom dialog
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public InternalVideo getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Binding reads the same list the delete action edits, so removals show after
        // notifyDataSetChanged.
        InternalVideo video = getVideo(position);
        videoPath = video.getPath();
        videoName = video.getName();
        // Without a stored name, a title is made from the current time in milliseconds.
        if (videoName == null) {
            videoName = "video" + System.currentTimeMillis();
        }
        holder.player.setUp(videoPath, 1,
                videoName, videos);
        // Long-pressing the thumbnail and tapping the row both open the same info dialog for this
        // position.
        holder.player.thumbImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showItemDialog(position);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        // Glide loads the thumbnail from the file path, center-crops it, shows the error drawable
        // if loading fails and skips the fade-in.
        RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(context).load(video.getPath());
        thumbnailRequestBuilder.centerCrop();
        thumbnailRequestBuilder.error(R.drawable.jc_error_normal);
        thumbnailRequestBuilder.dontAnimate();
        thumbnailRequestBuilder.into(holder.player.thumbImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("CLICK==");
                showItemDialog(position);
            }
        });
    }

    /**
     * Called after an entry is deleted and removed from the list, so the owner can update anything
     * tied to the item count.
     */
    public interface InternalListChangeListener {
        void onItemRemoved();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoPlayerStandard player;

        public VideoViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.videoplayer);
            // Hides this view inside every row's player as soon as the holder is created.
            player.findViewById(R.id.llNativeMedium).setVisibility(View.GONE);
        }

    }
}
