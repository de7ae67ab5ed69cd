/*
 * A plain adapter showing AppData items as an icon plus a name, with names longer than four
 * characters cut to one ellipsized line.
 */
package com.valdera.jz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdera.R;
import com.valdera.jz.bean.AppData;

import java.util.List;

public class ToolKitApplistAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and never replaced; the caller must notify the adapter after changing it.
     */
    private List<AppData> appList;
    private Context context;
    private LayoutInflater inflater;

    public ToolKitApplistAdapter(Context context, List<AppData> appList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.appList = appList;

    }

    @NonNull
    public ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_toolkit_applist, parent, false);
        ViewHolder holder = new ViewHolder(root);
        holder.iconView = root.findViewById(R.id.iv_toolicon);
        holder.nameView = root.findViewById(R.id.tv_toolnaem);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    public void bindItem(@NonNull ViewHolder holder, int position) {
        final AppData appData = appList.get(position);
        holder.iconView.setImageDrawable(appData.getIcon());
        // Names longer than 4 chars are limited to one line, 3 ems wide, ending in an ellipsis.
        // Example: a 6-char name shows about 3 chars and then "…". Shorter names show whole.
        if (appData.getName().length() > 4) {
            holder.nameView.setMaxLines(1);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            holder.nameView.setMaxEms(3);
        } else {
            // Holders are recycled, so a row that last showed a long name would keep its one-line,
            // 3-em limit unless reset; setMaxWidth replaces the em limit.
            holder.nameView.setMaxLines(Integer.MAX_VALUE);
            holder.nameView.setEllipsize(null);
            holder.nameView.setMaxWidth(Integer.MAX_VALUE);
        }
        holder.nameView.setText(appData.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindItem is never reached for it.
        return appList == null ? 0 : appList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
