/*
 * A tree node for a nested, expandable selection list. Each node has a title, an arbitrary value,
 * a level and a list of child nodes. Only leaves hold real selection: a parent counts as selected
 * when any leaf below it is selected, and selectCount caches per-node leaf counts that
 * getSelelctCount refreshes. changeExpand is the click action; it toggles expansion and, on a
 * leaf, also toggles selection. isSelectEnable enforces maxSelect, and getSelectData walks the
 * tree to collect the values of selected nodes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.expan;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;

import java.util.ArrayList;
import java.util.List;

public class Expan {
    private boolean isExpand;
    private String title;
    private Object value;
    private List<Expan> childs = new ArrayList<Expan>();
    private int level;
    private boolean isSelect = false;

    private int unExpandImageId = R.mipmap.ic_expand;
    private int expandImageId = R.mipmap.ic_un_expand;
    private int parentSelectImageId = R.mipmap.ic_parent_select;
    private int unSelectImageId = R.mipmap.ic_un_select;
    private int childSelectImageId = R.mipmap.ic_child_select;
    /**
     * Default 1 gives single-choice behaviour: isSelectEnable clears the previous pick instead of
     * refusing a new one.
     */
    private int maxSelect = 1;
    /**
     * Cache written only by getSelelctCount and resetSelectStatus; it is stale until
     * getSelelctCount runs again.
     */
    private int selectCount = 0;

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Counts the selected leaves under this node. With maxSelect 1 and one leaf already chosen,
     * the whole subtree is cleared, so the next pick replaces the old one and the method returns
     * true. Otherwise it returns whether there is room left: with maxSelect 3 and 3 leaves
     * selected it returns false.
     */
    public boolean isSelectEnable() {
        int selectCount = getSelelctCount(this);
        if (maxSelect == 1 && selectCount == 1) {
            resetSelectStatus(this);
            selectCount = 0;
        }
        return selectCount < maxSelect;
    }

    /**
     * Clears isSelect and selectCount on the node and every descendant, and leaves expansion state
     * untouched.
     */
    private void resetSelectStatus(Expan expan) {
        if (expan != null) {
            if (!Xutils.isEmpty(expan.childs)) {
                for (Expan e : expan.childs) {
                    e.selectCount = 0;
                    e.isSelect = false;
                    resetSelectStatus(e);
                }
            }
            expan.isSelect = false;
            expan.selectCount = 0;
        }
    }

    /**
     * Post-order count of selected leaves that stores each node's result in its selectCount. A
     * leaf gives 1 or 0, and a parent gives the sum over its children and ignores its own
     * isSelect. For example, a parent over leaves [selected, unselected, selected] gets 2.
     */
    private int getSelelctCount(Expan expan) {
        if (expan != null) {
            int selectCount = 0;
            if (!Xutils.isEmpty(expan.childs)) {
                for (Expan e : expan.childs) {
                    e.selectCount = getSelelctCount(e);
                    selectCount += e.selectCount;
                }
                expan.selectCount = selectCount;
            } else {
                expan.selectCount = expan.isSelect ? 1 : 0;
            }
            return expan.selectCount;
        }
        return 0;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getParentSelectImageId() {
        return parentSelectImageId;
    }

    public void setParentSelectImageId(int parentSelectImageId) {
        this.parentSelectImageId = parentSelectImageId;
    }

    public int getChildSelectImageId() {
        return childSelectImageId;
    }

    public void setChildSelectImageId(int childSelectImageId) {
        this.childSelectImageId = childSelectImageId;
    }

    public int getUnSelectImageId() {
        return unSelectImageId;
    }

    public void setUnSelectImageId(int unSelectImageId) {
        this.unSelectImageId = unSelectImageId;
    }

    /**
     * Picks the arrow drawable from the current expansion state; the adapter only shows it for
     * nodes that have children.
     */
    public int getIcon() {
        if (isExpand) {
            return expandImageId;
        }
        return unExpandImageId;
    }

    public int getExpandImageId() {
        return expandImageId;
    }

    public void setExpandImageId(int expandImageId) {
        this.expandImageId = expandImageId;
    }

    public int getUnExpandImageId() {
        return unExpandImageId;
    }

    public void setUnExpandImageId(int unExpandImageId) {
        this.unExpandImageId = unExpandImageId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Toggling a leaf flips its selection as well, so one click both expands and selects it.
     * Collapsing a node also collapses every descendant, so reopening it shows only one level.
     */
    public void changeExpand() {
        isExpand = !isExpand;
        if (getChildCount() == 0) {
            isSelect = !isSelect;
        }
        if (!isExpand) {
            resetChildExpand(this);
        }
    }

    /**
     * Overwrites the stored isSelect with the value derived from the children. After this a
     * parent's own field can be true, which getSelectData then picks up. Selected parents and
     * leaves use different images.
     */
    public int getSelectIcon() {
        isSelect = isSelect();
        if (isSelect) {
            if (getChildCount() > 0) {
                return parentSelectImageId;
            } else {
                return childSelectImageId;
            }
        }
        return unSelectImageId;
    }

    private void resetChildExpand(Expan expan) {
        if (expan != null) {
            expan.isExpand = false;
            if (!Xutils.isEmpty(expan.childs)) {
                for (Expan e : expan.childs) {
                    resetChildExpand(e);
                }
            }
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelect() {
        return getChildSelectStatus(this);
    }

    /**
     * A node without children answers from its own field. A parent returns true as soon as any
     * descendant leaf is selected, depth-first, and does not look at its own field.
     */
    private boolean getChildSelectStatus(Expan expan) {
        if (expan != null) {
            if (Xutils.isEmpty(expan.childs)) {
                return expan.isSelect;
            } else {
                for (Expan e : expan.childs) {
                    if (getChildSelectStatus(e)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<Expan> getChilds() {
        return childs;
    }

    /**
     * Follows List.get, so an out-of-range position throws.
     */
    public Expan getChild(int childPosition) {
        return childs.get(childPosition);
    }

    public void setChilds(List<Expan> childs) {
        this.childs = childs;
    }

    /**
     * Gson serialises the whole subtree, including the image resource ids.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public int getChildCount() {
        return childs == null ? 0 : childs.size();
    }

    public List<Object> getSelectData() {
        List<Object> selectData = new ArrayList<>();
        loadSelectData(this, selectData);
        return selectData;
    }

    /**
     * Pre-order walk that adds the value of every node whose stored isSelect is true, parents
     * included, in tree order; values may be null.
     */
    private void loadSelectData(Expan expan, List<Object> selectData) {
        if (expan != null) {
            if (expan.isSelect) {
                selectData.add(expan.value);
            }
            if (!Xutils.isEmpty(expan.childs)) {
                for (Expan e : expan.childs) {
                    loadSelectData(e, selectData);
                }
            }
        }
    }
}
