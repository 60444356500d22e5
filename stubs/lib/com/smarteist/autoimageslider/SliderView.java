// Stands in for the auto image slider library's SliderView (not served by any registry here): shows
// one page of its adapter at a time and, while auto-cycling, moves to the next page every scroll time.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public SliderViewAdapter adapter;
    public SliderViewAdapter.ViewHolder holder;
    public int position, step = 1, scrollTimeInSec = 2;
    public boolean autoCycle;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle || adapter == null || adapter.getCount() == 0) return;
            int count = adapter.getCount();
            showPage(((position + step) % count + count) % count);
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        removeAllViews();
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    public void showPage(int page) {
        position = page;
        if (page < adapter.getCount()) adapter.onBindViewHolder(holder, page);
    }

    public void setAutoCycleDirection(int direction) {
        step = direction == LAYOUT_DIRECTION_RTL ? -1 : 1;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) handler.removeCallbacks(next);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, scrollTimeInSec * 1000L);
    }
}
