/*
 * Wraps a HaiqoraPlayNode with an optional delay and priority, set through chainable withDelay and
 * withPriority calls that modify and return this same object.
 */
package app.model4;

import com.NorteNo.Realview.HaiqoraPlayNode;

public class PlayNodeRequest {

    public HaiqoraPlayNode node;

    /**
     * hasDelay tells a requested zero delay apart from none, since delay defaults to 0;
     * hasPriority does the same for priority.
     */
    public boolean hasDelay;
    public int delay;

    public boolean hasPriority;
    public int priority;

    public PlayNodeRequest(HaiqoraPlayNode node) {
        this.node = node;
    }

    public HaiqoraPlayNode getNode() {
        return node;
    }

    public int getPriority() {
        return priority;
    }

    public PlayNodeRequest withDelay(int delayMsec) {
        hasDelay = true;
        delay = delayMsec;
        return this;
    }

    public PlayNodeRequest withPriority(int priority) {
        hasPriority = true;
        this.priority = priority;
        return this;
    }
}
