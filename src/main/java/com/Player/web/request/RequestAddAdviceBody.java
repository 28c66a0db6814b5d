/*
 * Two free-text fields for an advice request, with no checks here.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestAddAdviceBody implements Serializable {
    public String content;
    public String contact;
}
