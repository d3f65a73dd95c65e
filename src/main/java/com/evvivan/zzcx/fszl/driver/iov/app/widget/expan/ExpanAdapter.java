/*
 * Shows an Expan tree as nested expandable lists. The top-level groups are the root's children.
 * Each group has a single child row, which is an AutoExpandableListView with its own ExpanAdapter
 * over that group's node, so each extra tree level adds one more nested list. Group rows draw an
 * indented title, an expand arrow and a selection icon. Clicks in a nested list go through the
 * ChildViewHolder's group-click listener: it asks OnChildSelectListener whether a leaf may be
 * selected, toggles the node, then calls the listener's notifyDataSetChanged so the host can
 * redraw.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.expan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class ExpanAdapter extends BaseExpandableListAdapter {
    private Expan items;

    private OnChildSelectListener onChildSelectListener;

    public ExpanAdapter(Expan data) {
        items = data;
    }

    public void setItems(Expan items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        // A null root yields no groups, so the framework never calls getGroup, which would
        // otherwise dereference items.
        return items == null ? 0 : items.getChildCount();
    }

    @Override
    public Expan getGroup(int groupPosition) {
        return items.getChild(groupPosition);
    }


    @Override
    public Expan getChild(int groupPosition, int childPosition) {
        return items.getChild(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        Expan item = getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        holder.fillData(item, groupPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child row per group, whatever the node's child count: that row is the nested
        // list holding the group's own children. For a leaf it simply has no groups.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // The nested list is built in code, not inflated. The listener is copied into the
            // holder only here, so a later setOnChildSelectListener does not reach rows that are
            // being reused.
            convertView = new AutoExpandableListView(parent.getContext());
            holder = new ChildViewHolder((ExpandableListView) convertView);
            convertView.setTag(holder);
            holder.setOnChildSelectListener(onChildSelectListener);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Passes the group node itself, whose children become the groups of the nested list.
        holder.fillData(getGroup(groupPosition), groupPosition);
        return convertView;
    }

    public void setOnChildSelectListener(OnChildSelectListener onChildSelectListener) {
        this.onChildSelectListener = onChildSelectListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public static class ParentViewHolder {
        @InjectView(R.id.img_status)
        ImageView imgStatus;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        private int iconSize = 0;

        public ParentViewHolder(View view) {
            ButterKnife.inject(this, view);
            // 20dp in pixels, used as the square bounds of the title's left drawable.
            iconSize = ViewUtils.dip2px(getContext(), 20);
        }

        public void fillData(Expan item, int groupPosition) {
            tvTitle.setText(item.getTitle());
            // Indents by level multiples of page_space; for example, level 2 with a page_space of
            // 16px gives a 32px left margin.
            int margin = (int) (item.getLevel() * getContext().getResources().getDimension(R.dimen.page_space));
            int resId;
            // Leaves get a transparent drawable of the same size, so their titles line up with
            // siblings that show an arrow.
            if (item.getChildCount() != 0) {
                resId = item.getIcon();
            } else {
                resId = R.color.transparent;
            }
            Drawable drawable = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // explicitly.
            drawable.setBounds(0, 0, iconSize, iconSize);
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            ((RelativeLayout.LayoutParams) tvTitle.getLayoutParams()).leftMargin = margin;
            // getSelectIcon also rewrites the item's stored isSelect from its children.
            imgStatus.setImageResource(item.getSelectIcon());
        }

        public Context getContext() {
            return tvTitle.getContext();
        }
    }

    public static class ChildViewHolder {

        ExpandableListView mExpanList;
        private ExpanAdapter mExpanAdapter;
        private OnChildSelectListener onChildSelectListener;

        public void setOnChildSelectListener(OnChildSelectListener onChildSelectListener) {
            this.onChildSelectListener = onChildSelectListener;
        }

        /**
         * Hides the default indicator and dividers so the nested list blends into the outer row.
         */
        public ChildViewHolder(ExpandableListView listView) {
            mExpanList = listView;
            mExpanList.setGroupIndicator(null);
            mExpanList.setDividerHeight(0);
            mExpanList.setVerticalScrollBarEnabled(false);
        }

        public Context getContext() {
            return mExpanList.getContext();
        }

        public void fillData(Expan item, int groupPosition) {
            // The listener is set again on every bind so that it refers to the node currently
            // shown. Its position argument is the nested group index, which is also the index into
            // item's children.
            mExpanList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int childPosition, long id) {
                    boolean isSel = true;
                    // Only a leaf that is about to become selected asks the listener, which then
                    // receives false. Deselecting a leaf, or toggling a parent, always goes ahead.
                    // Returning false from onSelect blocks the toggle.
                    if (item.getChild(childPosition).getChildCount() == 0) {
                        Expan child = item.getChild(childPosition);
                        if (!child.isSelect() && onChildSelectListener != null) {
                            isSel = onChildSelectListener.onSelect(child.isSelect(), child);
                        }
                    }
                    if (isSel) {
                        item.getChild(childPosition).changeExpand();
                    }
                    if (onChildSelectListener != null) {
                        onChildSelectListener.notifyDataSetChanged();
                    }
                    // Returning false leaves the ExpandableListView to do its own expand or
                    // collapse of the clicked group.
                    return false;
                }
            });
            // One adapter per holder; on reuse it is only pointed at the new node.
            if (mExpanAdapter == null) {
                mExpanAdapter = new ExpanAdapter(item);
                mExpanAdapter.setOnChildSelectListener(onChildSelectListener);
                mExpanList.setAdapter(mExpanAdapter);
            } else {
                mExpanAdapter.setItems(item);
            }
            // Copies each child's isExpand into the list, because a reused view may still show
            // another node's expanded groups.
            for (int i = 0; i < item.getChildCount(); i++) {
                Expan child = item.getChild(i);
                if (child.isExpand()) {
                    mExpanList.expandGroup(i);
                } else {
                    mExpanList.collapseGroup(i);
                }
            }
            mExpanAdapter.notifyDataSetChanged();
        }

    }

    /**
     * onSelect returns whether the leaf may become selected, for example after checking
     * isSelectEnable. notifyDataSetChanged is called after every nested click so the host can
     * refresh the outer list.
     */
    public interface OnChildSelectListener {
        boolean onSelect(boolean select, Expan item);

        void notifyDataSetChanged();
    }
}
