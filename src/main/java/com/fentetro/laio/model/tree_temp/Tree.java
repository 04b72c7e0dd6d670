/*
 * Keeps a tree of Node objects, a flat list of the nodes recorded by the tree, and a current node
 * that the parentless addNode overloads attach to. Lookups scan the flat list in insertion order
 * rather than walking links, so a node counts only once it is in that list. Each addNode links the
 * child into its parent's child list, sets its level to the parent's level plus one, and appends
 * it to the flat list. Data lookups use equals and stop at the first match (setCurrNode keeps the
 * last), so equal values make the result depend on insertion order.
 */
package com.fentetro.laio.model.tree_temp;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类只能保存唯一对象值
 */
public class Tree<T>
{
    /**
     * 当前结点
     */
    private Node<T> currentNode;
    
    /**
     * Insertion order: the root, then its pre-attached children, then each added node.
     */
    private ArrayList<Node<T>> list = new ArrayList<Tree.Node<T>>();
    
    /**
     * Leaves currentNode null, so the parentless addNode overloads and getNodeByDataAndSetCurrNode
     * throw NullPointerException until a current node exists.
     */
    public Tree()
    {
        
    }
    
    /**
     * 初始化树,传入根点,不能为空
     * 
     * @param rootNode 根结点
     */
    public Tree(Node<T> rootNode)
    {
        this.currentNode = rootNode;
        // rootNode must be non-null; the root is fixed at level 0.
        currentNode.setLevel(0);
        list.add(rootNode);
        if (rootNode.getChildNodeList() != null && rootNode.getChildNodeList().size() > 0)
        {
            // 防止子结点丢失
            List<Node<T>> childNodes = rootNode.getChildNodeList();
            // Only the root's direct children are recorded, and their levels are left as they
            // were. Deeper descendants are not in the flat list, so lookups never find them.
            for (Node<T> tNode : childNodes)
            {
                list.add(tNode);
            }
        }
        
    }
    
    /**
     * Node does not override equals, so this is an identity check: the exact instance must have
     * been recorded.
     */
    public boolean nodeExist(Node<T> node)
    {
        boolean isExit = false;
        for (Node<T> tNode : list)
        {
            if (tNode.equals(node))
            {
                isExit = true;
                break;
            }
        }
        return isExit;
    }
    
    /* ******************* 添加节点 START ************************ */

    public void addNode(Node<T> node, Node<T> superNode) throws Exception
    {
        // A different Node instance with equal data is rejected here.
        if (!nodeExist(superNode))
        {
            throw new Exception("super node is not valid");
        }
        superNode.addChildNode(node);
        int superLevel = superNode.getLevel();
        // Pre-increment gives the parent's level plus one; for example, a parent at level 2 yields
        // a child at level 3.
        node.setLevel(++superLevel);
        // Adding the same node again appends it a second time to both the child list and the flat
        // list.
        list.add(node);
    }

    public void addNode(Node<T> node, Node<T> superNode, int index) throws Exception
    {
        if (!nodeExist(superNode))
        {
            throw new Exception("super node is not valid");
        }
        // The index must be between 0 and the child count. Otherwise ArrayList throws before the
        // level is set or the node is recorded.
        superNode.addChildNode(index, node);
        int superLevel = superNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }

    /**
     * No membership check here; the child goes under whatever node is current.
     */
    public void addNode(Node<T> node)
    {
        currentNode.addChildNode(node);
        int superLevel = currentNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }

    public void addNode(Node<T> node, int index)
    {
        currentNode.addChildNode(index, node);
        int superLevel = currentNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }

    public void addNode(T data, Node<T> superNode) throws Exception
    {
        if (!nodeExist(superNode))
        {
            throw new Exception("super node is not valid");
        }
        Node<T> node = new Node<T>(data);
        superNode.addChildNode(node);
        int superLevel = superNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }
    
    public void addNode(T data, Node<T> superNode, int index) throws Exception
    {
        if (!nodeExist(superNode))
        {
            throw new Exception("super node is not valid");
        }
        Node<T> node = new Node<T>(data);
        superNode.addChildNode(index, node);
        int superLevel = superNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }

    public void addNode(T data)
    {
        Node<T> node = new Node<T>(data);
        currentNode.addChildNode(node);
        int superLevel = currentNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }

    public void addNode(T data, int index)
    {
        Node<T> node = new Node<T>(data);
        currentNode.addChildNode(index, node);
        int superLevel = currentNode.getLevel();
        node.setLevel(++superLevel);
        list.add(node);
    }
    
    /* ******************* 添加节点 END ************************ */
    
    public T getCurrentNodeData()
    {
        return currentNode != null ? currentNode.getData() : null;
    }

    public Node<T> getCurrentNode()
    {
        return currentNode;
    }

    /**
     * Returns the first node with equal data in insertion order, or null.
     */
    public Node<T> getNodeByData(@NonNull T data)
    {
        for (Node<T> tNode : list)
        {
            if (data.equals(tNode.getData()))
            {
                return tNode;
            }
        }
        return null;
    }
    
    // 当不能确定节点所在位置,某个节点的值的条件下使用非常方便
    public Node<T> getNodeByDataAndSetCurrNode(@NonNull T data)
    {
        // Searches only the current node's direct children and moves current down on a match.
        // Calling with "A" and then "A1" from the root walks to A1; a miss leaves current
        // unchanged.
        List<Node<T>> nodeList = currentNode.getChildNodeList();
        if (nodeList == null)
        {
            return null;
        }
        for (Node<T> tNode : nodeList)
        {
            T tmpData = tNode.getData();
            if (data.equals(tmpData))
            {
                currentNode = tNode;
                return tNode;
            }
        }
        return null;
    }

    public void setCurrNode(@NonNull T data)
    {
        // There is no break, so with equal data values the last match becomes current; no match
        // leaves current unchanged.
        for (Node<T> tNode : list)
        {
            if (data.equals(tNode.getData()))
            {
                currentNode = tNode;
            }
        }
    }

    /**
     * 返回树所有数据
     */
    public List<T> traverseTreeData()
    {
        // Data comes in insertion order, not tree order.
        List<T> tmpList = new ArrayList<T>();
        for (Node<T> tNode : list)
        {
            tmpList.add(tNode.getData());
        }
        return tmpList;
    }
    
    
    public void testData()
    {
        for (Node<T> tNode : list)
        {
            System.out.println(tNode.getData()+"::"+tNode.getLevel());
        }
    }
    
    /**
     * 返回指定层级的数据
     */
    public List<T> getDataListByLevel(int level)
    {
        List<T> tmpList = new ArrayList<T>();
        for (Node<T> tNode : list)
        {
            // A node whose level was never set keeps -1 and matches only a query for -1.
            if (tNode.getLevel() == level)
            {
                tmpList.add(tNode.getData());
            }
        }
        return tmpList;
    }
    
    /**
     * 返回指定数据的子节点集合
     */
    public List<T> getDataListByData(@NonNull T data)
    {
        // Only the first matching node's direct children are returned; the list is empty when
        // there is no match or no children.
        List<T> tmpList = new ArrayList<T>();
        for (Node<T> tNode : list)
        {
            if (data.equals(tNode.getData()))
            {
                List<Node<T>> chileNodeList = tNode.getChildNodeList();
                if (chileNodeList != null)
                {
                    for (Node<T> childNode : chileNodeList)
                    {
                        tmpList.add(childNode.getData());
                    }
                }
                break;
            }
        }
        return tmpList;
    }
    
    public T getSuperNodeByChild(@NonNull T child)
    {
        T parentTmp = null;
        // Returns the data of the first recorded node whose children hold equal data, or null for
        // the root or an unknown value.
        for (Node<T> tNode : list)
        {
            List<Node<T>> childList = tNode.getChildNodeList();
            if(childList != null && childList.size() != 0)
            {
                for(Node<T> chlidTmp : childList)
                {
                    if(child.equals(chlidTmp.getData()))
                    {
                        return parentTmp = tNode.getData();
                    }
                }
            }
        }
        return parentTmp;
    }
    
    public static void main(String[] args) throws Exception
    {
    }

    /**
     * childNodeList stays null until the first child is added.
     */
    public static class Node<t>
    {
        private t data;

        private List<Node<t>> childNodeList;

        /**
         * -1 marks a node with no assigned level.
         */
        private int level = -1;

        public Node(t data)
        {
            this.data = data;
        }

        public Node(t data, int level)
        {
            this.data = data;
            this.level = level;
        }

        public Node(t data, List<Node<t>> childNodes)
        {
            this.data = data;
            // The list is stored as given, so later changes by the caller show up in this node.
            this.childNodeList = childNodes;
        }

        /**
         * This node takes superLevel, and each given child takes superLevel plus one. childNodes
         * must be non-null.
         */
        public Node(t data, List<Node<t>> childNodes, int superLevel)
        {
            this.data = data;
            this.level = superLevel;

            int level = superLevel + 1;
            for (Node<t> tNode : childNodes)
            {
                tNode.setLevel(level);
            }
            this.childNodeList = childNodes;
        }

        public int getLevel()
        {
            return level;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public List<Node<t>> getChildNodeList()
        {
            return childNodeList;
        }

        public void addChildNode(Node<t> node)
        {
            if (childNodeList == null)
            {
                childNodeList = new ArrayList<Node<t>>();
            }
            childNodeList.add(node);

        }

        public void addChildNode(int index, Node<t> node)
        {
            if (childNodeList == null)
            {
                childNodeList = new ArrayList<Node<t>>();
            }
            childNodeList.add(index, node);
        }

        public t getData()
        {
            return data;
        }

    }
}
