/*
 * Header plus an advice body, turned into JSON by the inherited toJsonString.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddAdvice extends RequestCommon implements Serializable {
    public RequestAddAdviceBody b;
}
