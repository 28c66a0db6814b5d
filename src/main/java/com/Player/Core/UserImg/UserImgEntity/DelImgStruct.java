package com.Player.Core.UserImg.UserImgEntity;

/**
 * Filled and read by the native SDK only; no Java caller reads its fields.
 */
public class DelImgStruct {
}
