package com.rendaren.estekhdam.others;

import glide.BaseGlideModule;

/**
 * Declares no members, so its behavior is that of BaseGlideModule.
 */
public final class AppGlideModule extends BaseGlideModule {
}
