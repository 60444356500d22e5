package app.common.helper.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextUtils2 {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
