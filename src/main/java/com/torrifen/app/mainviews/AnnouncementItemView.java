/*
 * Displays one announcement row: setData writes the creation time as a date string and sets the
 * message text with its links made clickable. UrlSpanColored is a link span that draws in a colour
 * fixed at construction, underlined, and leaves opening the URL to URLSpan's normal click
 * handling.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class AnnouncementItemView extends BaseItemView<Announcement> {

    @InjectView(R.id.date)
    TextView dateView;
    @InjectView(R.id.message_text_view)
    TextView messageTextView;

    public AnnouncementItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.item_view_announcement;
    }

    @Override
    public void setData(int position, Announcement model) {
        long createdTime = model.getCreated();
        // getCreated is treated as milliseconds and formatted by Utilities.convertMillisToDate.
        String date = Utilities.convertMillisToDate(getContext(), createdTime);
        dateView.setText(date);
        String message = model.getMessage();

        // Text and links are set only for a non-empty message; an empty one clears the row's text.
        if (!Utilities.isEmpty(message)) {
            int linkColor = color(R.color.blue_dark);
            messageTextView.setText(message);
            messageTextView.setLinkTextColor(linkColor);
            // Linkify scans the text already in the view, so it must run after setText;
            // Linkify.ALL covers web and email addresses, phone numbers and map addresses.
            Linkify.addLinks(messageTextView, Linkify.ALL);
        } else {
            // RecyclerView reuses rows for other announcements, so without clearing, the previous
            // row's message would stay visible.
            messageTextView.setText(null);
        }
    }

    public static class UrlSpanColored extends URLSpan {
        private final int linkColor;

        public UrlSpanColored(String url, int linkColor) {
            super(url);
            this.linkColor = linkColor;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the colour passed to the constructor, not the TextView's link colour.
            ds.setColor(linkColor);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            super.onClick(widget);

        }
    }

}
