/*
 * Callback for receiving a loaded list of play nodes and one selected node.
 */
package app.player.adapter;

import com.NorteNo.Realview.HaiqoraPlayNode;

import java.util.List;

/*
 * 描述          ：设备节点回调
 *
 */
public interface            PlayNodeCallback {

    public void onNodesLoaded(List<HaiqoraPlayNode> nodes);

    public void onNodeSelected(HaiqoraPlayNode node);
}
