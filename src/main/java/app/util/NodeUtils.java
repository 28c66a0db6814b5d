/*
 * Builds the app's folder paths on external storage and creates each folder the first time it is
 * asked for; it also works on lists of device nodes: lookup by id, ordering each parent before its
 * channels, a shallow copy, and serialising the list to a file in the cache folder. appName is
 * shared static state, and every path depends on its value at the time of the call.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.NorteNo.Realview.HaiqoraPlayNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the device node list (lookup, order, copy) and the app's folders on external
 * storage, which sit under a folder named after the app.
 */
public class NodeUtils {
    /** Name of the app's folder on external storage; the application sets it at start. */
    public static String appName = "YuzhiConnect";
    /** Folder of the device logs; the application sets it at start. */
    public static String devLogDir;

    private static String getRoot() {
        // With appName "App" and external storage at /storage/emulated/0, this gives
        // /storage/emulated/0/App/; if appName changes, every path returned after that points
        // under the new name.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/";
    }

    private static String dir(String name) {
        // The path always ends with a slash, so callers append a file name directly, as cacheNodes
        // does with "nodes.dat".
        String path = getRoot() + name + "/";
        File file = new File(path);
        if (!file.exists()) {
            // The path is returned whether or not mkdirs succeeds, so a folder that cannot be made
            // shows up later as an IOException when a file in it is opened.
            file.mkdirs();
        }
        return path;
    }

    /** Root of the snapshots; each node has its own folder below it. */
    public static String getImageRoot() {
        return dir("image");
    }

    /** Root of the local recordings; each node has its own folder below it. */
    public static String getRecordRoot() {
        return dir("record");
    }

    public static String getThumbnailDir() {
        return dir("thumbnail");
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    /** Folder where pictures saved for the user (such as share QR codes) go. */
    public static String getSavePath() {
        return dir("save");
    }

    /** The node of the list whose node id is nodeId, or null. */
    public static HaiqoraPlayNode findNode(List<HaiqoraPlayNode> nodes, String nodeId) {
        // Same lookup with the arguments in the other order.
        return findNodeById(nodeId, nodes);
    }

    public static HaiqoraPlayNode findNodeById(String nodeId, List<HaiqoraPlayNode> nodes) {
        // A null list or id gives null instead of throwing; when ids repeat, the first match in
        // list order wins.
        if (nodes == null || nodeId == null) {
            return null;
        }
        for (HaiqoraPlayNode node : nodes) {
            // The call is made on nodeId rather than on the node's id, so nodes whose id is null
            // are passed over without a NullPointerException.
            if (nodeId.equals(node.getNodeId())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Orders the list in place: top-level nodes keep their order, and each is followed by its
     * channels in channel-number order. Nodes whose parent is not in the list come last.
     */
    public static void sortNodes(List<HaiqoraPlayNode> nodes) {
        List<HaiqoraPlayNode> sorted = new ArrayList<>(nodes.size());
        for (HaiqoraPlayNode node : nodes) {
            String parentId = node.getParentId();
            // A node is top level when its parent id is null, empty or "0".
            if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
                sorted.add(node);
                List<HaiqoraPlayNode> children = new ArrayList<>();
                for (HaiqoraPlayNode child : nodes) {
                    // Each top-level node scans the whole list for its children, so the work grows
                    // with the square of the list size; child != node keeps a node that names
                    // itself as its parent from being placed twice.
                    if (child != node && node.getNodeId() != null && node.getNodeId().equals(child.getParentId())) {
                        int i = children.size();
                        // Insertion sort that walks back only past larger channel numbers, so
                        // equal numbers keep list order: channels 3, 1, 2 arriving in that order
                        // give [3], then [1,3], then [1,2,3].
                        while (i > 0 && children.get(i - 1).getDev_ch_no() > child.getDev_ch_no()) {
                            i--;
                        }
                        children.add(i, child);
                    }
                }
                sorted.addAll(children);
            }
        }
        // Anything not placed yet keeps its original relative order at the end: nodes whose parent
        // is not top level or not in the list, and children of a top-level node whose id is null.
        for (HaiqoraPlayNode node : nodes) {
            if (!sorted.contains(node)) {
                sorted.add(node);
            }
        }
        // The list is rewritten in place, so it must be mutable, and every holder of this list
        // sees the new order.
        nodes.clear();
        nodes.addAll(sorted);
    }

    /** A new list holding the same nodes; null gives an empty list. */
    public static List<HaiqoraPlayNode> copyNodeList(List<HaiqoraPlayNode> nodes) {
        // Shallow copy: the node objects are shared with the source list.
        return nodes == null ? new ArrayList<HaiqoraPlayNode>() : new ArrayList<>(nodes);
    }

    /** Writes the node list to the cache folder. */
    public static void cacheNodes(List<HaiqoraPlayNode> nodes) {
        try {
            // Wrapping the nodes in a new ArrayList means an ArrayList is always written, whatever
            // list type the caller passes; an element that is not Serializable makes writeObject
            // throw NotSerializableException, which is an IOException and is only printed.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCacheDir() + "nodes.dat"));
            try {
                out.writeObject(new ArrayList<>(nodes));
            } finally {
                // Closing the object stream also closes the file stream beneath it.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
