package com.Player;

/**
 * Filled and read by the native encoder only; no Java caller reads its fields.
 */
public class TFrameInfo {
}
