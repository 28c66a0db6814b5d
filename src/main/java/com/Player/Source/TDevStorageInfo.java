package com.Player.Source;

/**
 * Filled and read by the native SDK only; no Java caller reads its fields.
 */
public class TDevStorageInfo {
}
