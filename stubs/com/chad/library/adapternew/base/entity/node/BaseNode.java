// Stand-in for BRVAH 3.x BaseNode (package renamed to adapternew): a tree node with its children.
package com.chad.library.adapternew.base.entity.node;

import java.util.List;

public abstract class BaseNode {

    /** The children, or null for a leaf. */
    public abstract List<BaseNode> getChildNode();
}
