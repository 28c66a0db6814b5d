/*
 * Body of ResponseAddNode; fastjson skips any other fields the reply carries.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseAddNodeBody implements Serializable {
    /**
     * Id of the device that was added.
     */
    public String dev_id;
}
