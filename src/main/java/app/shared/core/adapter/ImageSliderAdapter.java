package app.shared.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.shared.core.banner.BannerItem;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.velvobex.shieldkeygen.R;

import java.util.ArrayList;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderHolder> {
    public Context context;
    public ArrayList<BannerItem> banners;
    public boolean fromServer;

    public ImageSliderAdapter(Context context, ArrayList<BannerItem> banners, boolean fromServer) {
        this.context = context;
        this.banners = banners;
        this.fromServer = fromServer;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        Glide.with(context)
                .load(banners.get(position).getUrl())
                .placeholder(R.drawable.app_icon_)
                .skipMemoryCache(fromServer)
                .into(holder.imageView);
    }

    public static class SliderHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;

        public SliderHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
