/*
 * Serializable holder for the roomIds list, sent as a request body.
 */
package app.camera.client.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a request that names rooms by id.
 */
public class RoomIdListBody implements Serializable {
    public List<String> roomIds;
}
