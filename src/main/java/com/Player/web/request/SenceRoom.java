package com.Player.web.request;

import java.io.Serializable;

/**
 * One entry of a scene's scene_items. Nothing in the app builds one yet, so it carries no fields
 * and is written as {}.
 */
public class SenceRoom implements Serializable {
}
