package com.Player.web.request;

import java.io.Serializable;

/**
 * Deleting the account sends an empty body; the session in the header names the account.
 */
public class RequestLogoutUserAccountBody implements Serializable {
}
