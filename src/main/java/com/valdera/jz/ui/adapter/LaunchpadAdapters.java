/*
 * RecyclerView adapter for the launcher grid of AppData entries. bindItem fills each row with
 * icon, name and a delete button shown only in edit mode. For Precatinfo entries it takes the icon
 * from a drawable or URL and may queue an automatic download, and loading entries get a staged
 * progress animation. Long-pressing any icon turns on edit mode for the whole grid, while taps and
 * delete presses go to the two listener interfaces. setApps keeps the list by reference, so the
 * add, replace, remove and move methods also change the caller's list.
 */
package com.valdera.jz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lody.virtual.client.core.VirtualCore;
import com.valdera.R;
import com.valdera.jz.bean.AddAppButton;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.core.TaskRunner;
import com.valdera.jz.download.bean.MyApkDownloadInfo;
import com.valdera.jz.widgets.LauncherIconView;
import com.valdera.jz.widgets.LauncherItemView;

import java.util.List;

import common.DownloadHelper;
import common.DownloadManager;

public class LaunchpadAdapters extends RecyclerView.Adapter<LaunchpadAdapters.ViewHolder> {

    /**
     * Null until setApps; getItemCount treats null as empty, but the edit methods need it set.
     */
    private List<AppData> apps;
    /**
     * Public and read only at bind time, so a change from outside shows after refresh or another
     * notify.
     */
    public boolean editMode = false;
    private LayoutInflater inflater;
    private OnItemActionListener itemActionListener;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(LaunchpadAdapters.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public LaunchpadAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LaunchpadAdapters(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItem(AppData launchPadItem) {
        // Inserts just ahead of the last entry, keeping that entry at the end: with 4 items the
        // new one goes to index 3 and the old last moves to 4. The list must not be empty, since
        // size - 1 would be -1.
        int pos = (apps.size() - 1);
        apps.add(pos, launchPadItem);
        notifyItemInserted(pos);
    }

    public void replaceItem(int pos, AppData launchPadItem) {
        apps.set(pos, launchPadItem);
        notifyItemChanged(pos);
    }

    public void removeItem(AppData launchPadItem) {
        // Only an item actually found triggers a full refresh; an absent item changes nothing.
        if (apps.remove(launchPadItem)) {
            notifyDataSetChanged();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public LaunchpadAdapters.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LaunchpadAdapters.ViewHolder(inflater.inflate(R.layout.item_launcher_my_app, null));
    }

    public void bindItem(final LaunchpadAdapters.ViewHolder holder, final int position) {
        final AppData launchPadItem = apps.get(position);
        // The delete button appears only in edit mode and never on the AddAppButton entry.
        if (editMode) {
            if (!(launchPadItem instanceof AddAppButton)) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        if (launchPadItem instanceof Precatinfo) {
            Precatinfo precatinfo = (Precatinfo) launchPadItem;
            // A loaded drawable is preferred; otherwise the icon is taken from ImageUrl.
            if (precatinfo.icon != null) {
                holder.iconView.setPreappImageDrawable(precatinfo.icon);
                holder.iconView.setText(launchPadItem.getName());
            } else {
                holder.iconView.setPreappImageDrawable(precatinfo.ImageUrl);
                holder.iconView.setText(launchPadItem.getName());
            }

            // IsAutoInstall == 1 starts the download when the row is bound, once until the app is
            // installed. The queue entry is the save dir and save name joined with no separator,
            // so getSaveDir must end with one.
            if (precatinfo.IsAutoInstall == 1 && !DownloadManager.getInstance().hasTask(precatinfo.PackageName)
                    && !VirtualCore.get().isAppInstalled(precatinfo.PackageName)) {
                MyApkDownloadInfo downloadInfo = DownloadHelper.createDownloadInfo(precatinfo.PackageUrl, precatinfo.AppName, precatinfo.PackageName, null);
                holder.iconView.setDownloadInfo(downloadInfo);
                downloadInfo.onClick(holder.iconView.stateHelper);
                DownloadManager.getInstance().addTask(downloadInfo.packageName, downloadInfo.getSaveDir() + downloadInfo.getSaveName());

            }
        } else {
            holder.iconView.setImageDrawable(launchPadItem.getIcon());
            holder.iconView.setText(launchPadItem.getName());
        }

        holder.iconView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The first long press turns edit mode on and rebinds every row so all delete
                // buttons show; returning true consumes the press so no click follows it.
                if (!editMode) {
                    editMode = true;
                    notifyDataSetChanged();
                }
                return true;
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemActionListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves and removals
                    // made since binding.
                    itemActionListener.onItemAction(holder.getAdapterPosition(), launchPadItem);
                }
            }
        });
        holder.iconView.setOnClickListener(view -> onItemClicked(launchPadItem, holder.getAdapterPosition(), holder, view));

        // Loading entries animate to 40 and, 300 ms later, to 80; others jump to 100 without
        // animation.
        if (launchPadItem.isLoading()) {
            startIconAnimation(holder.iconView.getIconView());
        } else {
            holder.iconView.getIconView().setProgress(100, false);
        }
    }

    private void onItemClicked(AppData data, int position, ViewHolder holder, View itemView) {
        // Both listeners may fire for one tap: the click listener first, then the action listener
        // with the icon view.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, data);
        }
        if (itemActionListener != null) {
            Log.e("点击", data.getName());
            itemActionListener.onItemActionWithView(position, data, holder.iconView);
        }
    }

    private void startIconAnimation(final LauncherIconView icon) {
        icon.setProgress(40, true);
        TaskRunner.getInstance().runAsync(() -> {
            pauseBriefly();
        }).thenAccept(unused -> finishIconAnimation(icon,unused));
    }

    private static void pauseBriefly() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void finishIconAnimation(final LauncherIconView icon, Void nothing) {
        icon.setProgress(80, true);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /**
     * Sets the new items to the adapter.
     * @param items the new items.
     */
    public void setApps(List<AppData> items) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        apps = items;
        notifyDataSetChanged();
    }

    public List<AppData> getApps() {
        return apps;
    }

    /**
     * Sets the new action listener to the adapter.
     * @param listener the new action listener.
     */
    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    /**
     * Sets the new click listener to the adapter.
     * @param listener the new click listener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Refresh item information.
     */
    public void refreshItem(AppData item) {
        // Matching uses equals; an item not in the list is ignored.
        int index = apps.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Move item in the list to position {@param toPosition} from position {@param fromPosition}.
     * @param fromPosition the old position of the item.
     * @param toPosition the new position of the item.
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Removes then reinserts, so toPosition counts in the shortened list: moving index 1 to 3
        // in A,B,C,D,E gives A,C,D,B,E.
        AppData fromItem = apps.remove(fromPosition);
        apps.add(toPosition, fromItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The ViewHolder class for launchpad items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        LauncherItemView iconView;
        ImageView deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            // Both views come from the item_launcher_my_app layout inflated in createHolder.
            iconView = itemView.findViewById(R.id.item_view);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * The listener interface for receiving action events.
     */
    public interface OnItemActionListener {
        void onItemAction(int location, AppData launchPadItem);

        void onItemActionWithView(int location, AppData launchPadItem, LauncherItemView itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(int location, AppData appData);

    }
}
