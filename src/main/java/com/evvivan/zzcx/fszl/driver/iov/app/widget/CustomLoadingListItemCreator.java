/*
 * Supplies the footer row that the paginate library shows at the end of a RecyclerView while more
 * items load. onCreateViewHolder inflates the load-more layout into a ViewHolder, whose
 * constructor binds the progress bar and text view through ButterKnife. Nothing is bound per
 * position.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.paginate.recycler.LoadingListItemCreator;
import com.evvivan.zzcx.fszl.driver.R;

public class CustomLoadingListItemCreator implements LoadingListItemCreator {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // We don't need to bind any data
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.progress_view)
        ProgressBar progressView;

        public ViewHolder(final View view) {
            super(view);
            // This fills tvContent and progressView from the inflated view by their ids.
            ButterKnife.inject(this, view);
        }
    }
}
