/*
 * A mutable holder for one HaiqoraPlayNode reference, which setNode can swap at any time; the
 * constructor stores whatever it is given, null included.
 */
package app.model4;

import com.NorteNo.Realview.HaiqoraPlayNode;

public class NodeHolder {

    private HaiqoraPlayNode node;

    public NodeHolder(HaiqoraPlayNode node) {
        this.node = node;
    }

    public HaiqoraPlayNode getNode() {
        return node;
    }

    public void setNode(HaiqoraPlayNode node) {
        this.node = node;
    }
}
