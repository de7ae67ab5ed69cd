/*
 * A drag-select adapter that shows AppInfo rows, each with an icon, a name and an install button.
 * Rows are grouped by the first character of their letters field. Only the first row with a given
 * character shows a header: a title, or the hot-app block when letters is exactly "6". Items that
 * share a first character must sit next to each other for the header to head their group. Install
 * clicks and selectability are handed to an AppActionListener set by the caller.
 */
package com.valdera.jz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdera.R;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.widgets.DragSelectRecyclerViewAdapter;

import java.util.List;

public class AppListAdapter extends DragSelectRecyclerViewAdapter {

    /**
     * Held by reference, not copied; setData swaps the reference and refreshes every row.
     */
    private List<AppInfo> appList;
    private Context context;
    private LayoutInflater inflater;
    private AppActionListener listener;

    public AppListAdapter(Context context, List<AppInfo> appList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.appList = appList;

    }

    public AppInfo getItem(int index) {

        return appList.get(index);
    }

    /**
     * Looks up each child view once and keeps it in the holder, so binding does no findViewById
     * calls.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_applist_jz, parent, false);
        ViewHolder holder = new ViewHolder(root);
        holder.iconView = root.findViewById(R.id.im_icon);
        holder.installButton = root.findViewById(R.id.tv_install);
        holder.letterView = root.findViewById(R.id.tv_letter);
        holder.nameView = root.findViewById(R.id.tv_name);
        holder.titleLayout = root.findViewById(R.id.ll_title);
        holder.hotAppLayout = root.findViewById(R.id.ll_hotapp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A char code, for example letters "abc" gives 'A' = 65.
        int letter = getSectionLetter(position);
        final AppInfo appInfo = appList.get(position);
        holder.letterView.setText(appInfo.letters);
        holder.nameView.setText(appInfo.name);
        holder.iconView.setImageDrawable(appInfo.icon);
        // Trace with letters ["6","6","a"]: row 0 shows the hot block, row 1 shows nothing, and
        // row 2 shows the title. Only an exact "6" counts, so "6x" gets a title.
        if (position == findPositionOfLetter(letter) && !appInfo.letters.equals("6")) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (position == findPositionOfLetter(letter) && appInfo.letters.equals("6")) {
            holder.hotAppLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hotAppLayout.setVisibility(View.GONE);
        }

        // Captures the position at bind time; clicks are dropped while no listener is set.
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppClick(appInfo, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public void setData(List<AppInfo> data) {
        this.appList = data;
        notifyDataSetChanged();
    }


    public int getSectionLetter(int position) {
        // Uppercases and takes the first char, so an empty letters string throws
        // StringIndexOutOfBoundsException.
        return appList.get(position).letters.toUpperCase().charAt(0);
    }

    /**
     * Scans linearly from the top and returns the first matching index, or -1 if none matches;
     * each bind calls it twice.
     */
    public int findPositionOfLetter(int letter) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            int code = appList.get(i).letters.toUpperCase().charAt(0);
            if (code == letter) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setOnAppActionListener(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isItemSelectable(int position) {
        // The listener must be set before the base class asks, because it is called without a null
        // check.
        return listener.isAppSelectable(position);
    }

    @Override
    public void setSelectionListener(DragSelectRecyclerViewAdapter.SelectionListener dragStateChangeListener) {
        super.setSelectionListener(dragStateChangeListener);
    }

    public interface AppActionListener {
        void onAppClick(AppInfo appInfo, int position);

        boolean isAppSelectable(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView installButton;
        LinearLayout titleLayout;
        LinearLayout hotAppLayout;
        TextView letterView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
