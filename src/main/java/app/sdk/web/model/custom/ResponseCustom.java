/*
 * Serializable reply type that adds one untyped public field, b, to ResponseCommon.
 */
package app.sdk.web.model.custom;

import com.Player.web.response.ResponseCommon;

import java.io.Serializable;

/**
 * A legacy reply of a vendor-specific command; its body is free JSON.
 */
public class ResponseCustom extends ResponseCommon implements Serializable {
    public Object b;
}
