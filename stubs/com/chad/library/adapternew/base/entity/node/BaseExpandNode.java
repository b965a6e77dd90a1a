// Stand-in for BRVAH 3.x BaseExpandNode (package renamed to adapternew): a node that can be expanded to show its children.
package com.chad.library.adapternew.base.entity.node;

public abstract class BaseExpandNode extends BaseNode {

    private boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
