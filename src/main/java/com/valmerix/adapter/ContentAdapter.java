/*
 * Works in one of two modes, set by the constructor: course items (ContentItem) or up-next pages
 * (ContentPageList). A non-null nextPages selects the page mode in binding, counting and taps;
 * otherwise items are bound. In course mode allItems keeps the full list, while items, contentList
 * and contentDataItems all point at the list currently shown, which filterDone replaces. Each
 * course row takes its icon and info line from its type, and its state icon from isPaid first,
 * then isDone.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ContentClickListener;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * Rows of content: a course's items (documents, videos, flashcards, tests, dynamic tests, live
 * classes) in the course tabs, or the "up next" pages on the content page. A course item shows a
 * lock while it is paid and the course is not purchased, and a tick once viewed or attempted.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    /** The content page's handler for a tap on an "up next" row. */
    public interface OnNextClickListener {
        void onNextClick(View view, int position);
    }

    /** Told how many rows a filter left. */
    public ContentClickListener contentClickListener;
    /** The course items on screen (after any filter); the course tabs read them under these names. */
    public ArrayList<ContentItem> items, contentList, contentDataItems;
    /**
     * The unfiltered list from the course constructor. filterDone always filters from it, so
     * switching between done and not done never loses rows.
     */
    private ArrayList<ContentItem> allItems;
    /**
     * When true, no course row is locked.
     */
    private boolean isPurchased;
    private ItemClickListener itemClickListener;

    /**
     * Non-null only through the page constructor, and it decides the mode everywhere else.
     */
    private ArrayList<ContentPageList> nextPages;
    private OnNextClickListener nextClickListener;
    private boolean darkMode;
    private boolean countdownFinished;

    private final Activity activity;

    public ContentAdapter(boolean isPurchased, Activity activity, ArrayList<ContentItem> contentList,
                          ItemClickListener listener) {
        this.isPurchased = isPurchased;
        this.activity = activity;
        this.allItems = contentList;
        // All three public names start as the same reference as allItems, so before any filter the
        // owner's later changes to its list reach every one of them.
        this.items = this.contentList = this.contentDataItems = contentList;
        this.itemClickListener = listener;
    }

    /** The content page's "up next" list: nextList are the rows; the course's whole list is not shown. */
    public ContentAdapter(Activity activity, boolean isDarkMode, String courseName,
                          ArrayList<ContentPageList> nextList, ArrayList<ContentPageList> allPages,
                          OnNextClickListener listener) {
        // In this mode items and allItems stay null; filterDone reads allItems.
        this.activity = activity;
        this.darkMode = isDarkMode;
        this.nextPages = nextList;
        this.nextClickListener = listener;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /** Once the content page's countdown ends, the first row is marked as the one that comes next. */
    public void setCountdownFinished(boolean countdownFinished) {
        this.countdownFinished = countdownFinished;
    }

    /** Viewed (or read: status "1") documents and videos, attempted tests. */
    public static boolean isDone(ContentItem item) {
        // Any one of the three markers makes a row done; for example, a video with status "1" that
        // is not marked viewed still counts.
        return item.isViewed() || item.isAttempted() || "1".equals(item.getStatus());
    }

    /** Shows only the done (true) or not done (false) items and tells the listener how many remain. */
    public void filterDone(boolean done) {
        // A new list is built on each call, so the owner's list is never changed. For example,
        // five items with two viewed give two rows for true and three for false.
        ArrayList<ContentItem> shown = new ArrayList<>();
        for (ContentItem item : allItems) {
            if (isDone(item) == done) {
                shown.add(item);
            }
        }
        // All three names are reassigned, so callers reading any of them see the filtered rows.
        items = contentList = contentDataItems = shown;
        notifyDataSetChanged();
        // The count is passed even when it is zero, which lets the owner show its empty state.
        if (contentClickListener != null) {
            contentClickListener.updateEmptyState(shown.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The mode is chosen on each bind by nextPages alone.
        if (nextPages != null) {
            bindNextPage(holder, nextPages.get(position));
        } else {
            bindItem(holder, items.get(position));
        }
        // Set on every bind, replacing the listener a recycled row had before.
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time; NO_POSITION means the row is leaving the list, so the tap is
            // ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // In page mode the next-page listener takes the tap, in course mode the item listener
            // does, and with neither set a tap does nothing.
            if (nextClickListener != null) {
                nextClickListener.onNextClick(v, pos);
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, v);
            }
        });
    }

    private void bindItem(ViewHolder holder, ContentItem item) {
        holder.title.setText(item.getTitle());
        // A null type becomes an empty string so the equalsIgnoreCase checks can run; such an item
        // then reads as a document.
        String type = item.getContentType() == null ? "" : item.getContentType();
        boolean paid;
        // Item type 2 is a test, 3 a dynamic test and 4 a live class. Any other type is a
        // document, video or flashcard, going by its content type.
        switch (item.getItemType()) {
            case 2:
                holder.icon.setImageResource(R.drawable.icon_test_new);
                holder.info.setText(activity.getString(R.string.item_test, item.getQuestionCount()));
                paid = isPaid(item);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.icon_test_new);
                holder.info.setText(activity.getString(R.string.item_dynamic_test, type));
                // A dynamic test is locked whenever the course is not purchased, whatever its
                // price.
                paid = !isPurchased;
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.icon_video_new);
                holder.info.setText(R.string.item_live_class);
                paid = isPaid(item);
                break;
            default:
                // Content types "c" and "v" in either case count as video, and "f" as flashcard;
                // for example, "V" shows the video icon and label.
                boolean video = type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v");
                holder.icon.setImageResource(video ? R.drawable.icon_video_new : R.drawable.icon_doc_new);
                holder.info.setText(video ? R.string.item_video
                        : type.equalsIgnoreCase("f") ? R.string.item_flashcard : R.string.item_document);
                paid = isPaid(item);
        }
        // The lock takes precedence over the tick, so a paid item the user has already viewed
        // still shows the lock.
        if (paid) {
            holder.state.setImageResource(R.drawable.ic_lock);
        } else if (isDone(item)) {
            holder.state.setImageResource(R.drawable.ic_green_tick);
        } else {
            holder.state.setImageDrawable(null);
        }
    }

    /**
     * A price above zero locks the item unless the course is purchased. A price that does not
     * parse, such as an empty, non-numeric or null one, counts as free.
     */
    private boolean isPaid(ContentItem item) {
        try {
            return Integer.parseInt(item.getPrice()) > 0 && !isPurchased;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void bindNextPage(ViewHolder holder, ContentPageList page) {
        holder.title.setText(page.getTitle());
        String type = page.getType() == null ? "" : page.getType();
        boolean video = type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v");
        boolean test = type.equalsIgnoreCase("q");
        holder.icon.setImageResource(test ? R.drawable.icon_test_new : video ? R.drawable.icon_video_new : R.drawable.icon_doc_new);
        // Once the countdown has finished, the row at position 0 reads "up next" in place of its
        // type. The position is taken from the holder at bind time.
        if (countdownFinished && holder.getBindingAdapterPosition() == 0) {
            holder.info.setText(R.string.up_next);
        } else if (test) {
            holder.info.setText(activity.getString(R.string.item_test, page.getQuestionCount()));
        } else {
            holder.info.setText(video ? R.string.item_video
                    : type.equalsIgnoreCase("f") ? R.string.item_flashcard : R.string.item_document);
        }
        // The title colour follows dark mode. setDarkMode does not redraw, so rows change only
        // once they are rebound.
        int text = darkMode ? R.color.white : R.color.black;
        holder.title.setTextColor(ContextCompat.getColor(activity, text));
        // Page rows never show a lock or a tick.
        holder.state.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        // Page mode counts the pages; in course mode a null items list counts as empty.
        if (nextPages != null) {
            return nextPages.size();
        }
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView info;
        final ImageView state;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivItemIcon);
            title = view.findViewById(R.id.tvItemTitle);
            info = view.findViewById(R.id.tvItemInfo);
            state = view.findViewById(R.id.ivItemState);
        }
    }
}
