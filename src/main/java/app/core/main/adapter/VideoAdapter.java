package app.core.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.VideoInfo;

import com.velvobex.shieldkeygen.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<VideoInfo> videos;

    public VideoAdapter(Activity activity, ArrayList<VideoInfo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoInfo video = videos.get(position);
        VideoViewHolder mHolder = (VideoViewHolder) holder;
        mHolder.title.setText(video.getTitle());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoName())));
            }
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.Title);
        }
    }
}
