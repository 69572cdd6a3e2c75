package com.rendaren.estekhdam.others;

/**
 * Declares no members, so its behavior is that of Glide's AppGlideModule.
 */
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
