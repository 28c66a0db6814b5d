/*
 * Body asking for the latest version by enter_id, model and client language.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestGetDevcieLastVersionBody implements Serializable {
    public String enter_id;
    public String model;
    public int client_lang;
}
