/*
 * Body holding only the custom_flag that the public account query sends.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetPublicAccountInfoBody implements Serializable {
    public String custom_flag;
}
