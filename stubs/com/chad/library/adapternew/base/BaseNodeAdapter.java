// Stand-in for BRVAH 3.x BaseNodeAdapter (package renamed to adapternew): shows a node tree flat, each node type bound by its provider; expanded nodes show their children.
package com.chad.library.adapternew.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows a node tree as a flat list: setList and expandOrCollapse walk nodes depth first, skipping
 * the children of a collapsed BaseExpandNode, and each row is created, bound and clicked through
 * the provider registered for its type.
 */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {

    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0, new ArrayList<>());
    }

    /** Registers a provider for its node type. */
    public void addNodeProvider(BaseNodeProvider provider) {
        provider.attach(this, null);
        providers.put(provider.getItemViewType(), provider);
    }

    /** The node type of the item at this position. */
    protected abstract int getItemType(List<? extends BaseNode> data, int position);

    @Override
    public void setList(Collection<? extends BaseNode> list) {
        List<BaseNode> flat = new ArrayList<>();
        if (list != null) {
            for (BaseNode node : list) {
                flatten(node, flat);
            }
        }
        setNewData(flat);
    }

    /**
     * Adds no footer node, unlike BRVAH 3.x, whose flattening also adds the footer of a node
     * implementing NodeFooterImp.
     */
    private static void flatten(BaseNode node, List<BaseNode> out) {
        out.add(node);
        if (node instanceof BaseExpandNode && !((BaseExpandNode) node).isExpanded()) {
            return;
        }
        List<BaseNode> children = node.getChildNode();
        if (children != null) {
            for (BaseNode child : children) {
                flatten(child, out);
            }
        }
    }

    /** Expands or collapses the node at this position. */
    public void expandOrCollapse(int position) {
        BaseNode node = getItem(position);
        if (!(node instanceof BaseExpandNode)) {
            return;
        }
        BaseExpandNode expandNode = (BaseExpandNode) node;
        List<BaseNode> shown = new ArrayList<>();
        if (expandNode.getChildNode() != null) {
            for (BaseNode child : expandNode.getChildNode()) {
                flatten(child, shown);
            }
        }
        if (expandNode.isExpanded()) {
            expandNode.setExpanded(false);
            for (int i = 0; i < shown.size() && position + 1 < mData.size(); i++) {
                mData.remove(position + 1);
            }
            notifyItemChanged(position + getHeaderLayoutCount());
            notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), shown.size());
        } else {
            expandNode.setExpanded(true);
            shown.clear();
            for (BaseNode child : expandNode.getChildNode() == null ? new ArrayList<BaseNode>() : expandNode.getChildNode()) {
                flatten(child, shown);
            }
            mData.addAll(position + 1, shown);
            notifyItemChanged(position + getHeaderLayoutCount());
            notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), shown.size());
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(mData, position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        provider.attach(this, parent.getContext());
        return createBaseViewHolder(parent, provider.getLayoutId());
    }

    /** As the library's provider adapters: with no item click listener set, a click on a row goes to its provider. */
    @Override
    protected void bindViewClickListener(com.chad.library.adapter.base.BaseViewHolder holder) {
        super.bindViewClickListener(holder);
        if (getOnItemClickListener() == null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (position >= 0 && position < mData.size()) {
                    providers.get(holder.getItemViewType()).onClick((BaseViewHolder) holder, v, mData.get(position), position);
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        BaseNodeProvider provider = providers.get(holder.getItemViewType());
        if (provider != null) {
            provider.convert(holder, item);
        }
    }
}
