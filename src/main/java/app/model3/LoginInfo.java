/*
 * Plain mutable bean with a label, a node id and a selection flag, each with a getter and setter
 * and no logic of its own.
 */
package app.model3;

/**
 * One entry of a filter list (a device or an alarm type): its label, the device's node id when
 * it stands for a device, and whether it is the chosen entry.
 */
public class LoginInfo {
    private String name;
    private String nodeId;
    /**
     * False until it is set; nothing in this class keeps only one entry of a list selected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
