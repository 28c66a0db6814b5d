/*
 * Public fields with no logic; nodes holds one map per probed address.
 */
package app.client;

import java.util.List;
import java.util.Map;

/**
 * Result of one probe round over the addresses a domain resolves to: how many addresses there
 * were, how many register, login and device-list steps failed, and one map per address.
 */
public class NodeInfo {
    public int addressCount;
    public int registFailCount;
    public int loginFailCount;
    public int nodeListFailCount;
    public List<Map<String, Object>> nodes;
}
