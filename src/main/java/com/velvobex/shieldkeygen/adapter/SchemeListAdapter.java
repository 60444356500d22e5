package com.velvobex.shieldkeygen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.model.scheme.Scheme;

import java.util.ArrayList;

public class SchemeListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<Scheme> schemes;

    public SchemeListAdapter(Activity activity, ArrayList<Scheme> schemes) {
        this.activity = activity;
        this.schemes = schemes;
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheme_item, parent, false);
        return new SchemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchemeViewHolder mHolder = (SchemeViewHolder) holder;
        final Scheme scheme = schemes.get(position);
        mHolder.name.setText(scheme.getSchemeName());
        mHolder.description.setText(scheme.getDescription());
        mHolder.document.setText(scheme.getDocument());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scheme.getDocument() != null && !scheme.getDocument().isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme.getDocument())));
                }
            }
        });
    }

    public static class SchemeViewHolder extends RecyclerView.ViewHolder {
        public TextView name, description, document;

        public SchemeViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.SchemeName);
            description = (TextView) itemView.findViewById(R.id.Description);
            document = (TextView) itemView.findViewById(R.id.Document);
        }
    }
}
